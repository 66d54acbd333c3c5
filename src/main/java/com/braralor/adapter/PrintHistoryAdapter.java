/*
 * Shows print-history rows from lv_print_history_item, with a PrintHistoryViewHolder cached in
 * each row's tag. Each row shows the title, the extraction code, the print date and the validity.
 * A valid entry shows its expiry text and hides the reprint button. An expired entry shows "已过期"
 * and a reprint button that passes the row position to OnReprintClickListener. Only the last row
 * shows bottomview.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.PrintBean;
import com.braralor.viewholder.PrintHistoryViewHolder;

import java.util.List;

public class PrintHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<PrintBean> list;

    public PrintHistoryAdapter(Context context, List<PrintBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, so the bottomview rule below is applied
     * against the new size.
     */
    public void update(Context context, List<PrintBean> list) {
        this.context = context;
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so the click handler created below can capture it.
     */
    @Override
    public View getView(final int position, View convertview, ViewGroup viewGroup) {
        PrintHistoryViewHolder viewHolder;
        // Lookups happen only for a new row; recycled rows reuse the holder from the tag.
        if (convertview == null) {
            convertview = LayoutInflater.from(context).inflate(R.layout.lv_print_history_item, null);
            viewHolder = new PrintHistoryViewHolder();
            viewHolder.tv_title = (TextView) convertview.findViewById(R.id.tv_title);
            viewHolder.tv_extractcode = (TextView) convertview.findViewById(R.id.tv_extractcode);
            viewHolder.tv_date = (TextView) convertview.findViewById(R.id.tv_date);
            viewHolder.tv_valid = (TextView) convertview.findViewById(R.id.tv_valid);
            viewHolder.bottomview = convertview.findViewById(R.id.bottomview);
            viewHolder.tv_reprint = (TextView) convertview.findViewById(R.id.tv_reprint);

            convertview.setTag(viewHolder);
        } else {
            viewHolder = (PrintHistoryViewHolder) convertview.getTag();
        }

        // With three items, only position 2 shows bottomview; all other rows hide it, including
        // recycled ones that were last before.
        if (position == list.size() - 1) {
            viewHolder.bottomview.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomview.setVisibility(View.GONE);
        }

        viewHolder.tv_title.setText(list.get(position).getTitle());
        viewHolder.tv_extractcode.setText("提取码：" + list.get(position).getCode());
        viewHolder.tv_date.setText(list.get(position).getCreateDate()+"  打印");
        // Captured at bind time, so the click handler acts on the validity of the item shown in
        // this row.
        final boolean isvalid = list.get(position).isValid();
        if (isvalid) {
            // The expiry date string is shown as it is, followed by "前面有效".
            viewHolder.tv_valid.setText(list.get(position).getExpiresDate()+"前面有效");
            viewHolder.tv_reprint.setVisibility(View.GONE);
        } else {
            viewHolder.tv_valid.setText("已过期");
            viewHolder.tv_reprint.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, replacing the one a recycled row had for its
        // earlier position.
        viewHolder.tv_reprint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Only expired rows forward the click; on valid rows the button is also hidden.
                if (!isvalid){
                    onReprintClickListener.onReprintClick(position);
                }

            }
        });

        return convertview;
    }

    //删除的接口
    onDeleteClickListener onDeleteClickListener;

    public onDeleteClickListener getOnDeleteClickListener() {
        return onDeleteClickListener;
    }

    public void setOnDeleteClickListener(onDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public interface onDeleteClickListener {
        void onDeleteClick(int position);
    }

    /**
     * Must be set before an expired row's reprint button is tapped, since the click handler calls
     * it directly.
     */
    private OnReprintClickListener onReprintClickListener;

    /**
     * Replaces any earlier reprint listener; rows bound after this call use the new one.
     */
    public void setOnReprintClickListener(OnReprintClickListener onReprintClickListener) {
        this.onReprintClickListener = onReprintClickListener;
    }

    //重新打印的接口
    public interface OnReprintClickListener {
        /**
         * Receives the position of the expired entry whose reprint button was clicked.
         */
        void onReprintClick(int position);
    }
}
