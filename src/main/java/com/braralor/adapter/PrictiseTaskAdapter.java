/*
 * Lists practice tasks from lv_prictise_task_item, with a PrictiseTaskViewHolder cached in each
 * row's tag. Each row has a content area and a btnDelete button. A click on either is forwarded by
 * position to one of the two callback interfaces. Both listeners must be set through their setters
 * before any row is tapped, because the click handlers call them directly. update replaces the
 * list and context and redraws.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.jsonbean.PrictiseTaskBean;
import com.braralor.viewholder.PrictiseTaskViewHolder;

import java.util.List;

public class PrictiseTaskAdapter extends BaseAdapter {
    private Context context;
    private List<PrictiseTaskBean.PTasksBean> list;


    public PrictiseTaskAdapter(Context context, List<PrictiseTaskBean.PTasksBean> list) {
        this.context = context;
        this.list = list;
    }

    public void update(Context context, List<PrictiseTaskBean.PTasksBean> list) {
        this.context = context;
        this.list = list;
        // The whole list is rebound, so positions handed to the listeners afterwards refer to the
        // new list.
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
        // The position is used as the id; the callbacks also identify rows by position.
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup viewGroup) {
        PrictiseTaskViewHolder viewHolder;
        // Views are looked up only for a newly inflated row; recycled rows use the holder kept in
        // the tag.
        if (convertview == null) {
            convertview = LayoutInflater.from(context).inflate(R.layout.lv_prictise_task_item, null);
            viewHolder = new PrictiseTaskViewHolder();
            viewHolder.tv_tasktitle = (TextView) convertview.findViewById(R.id.tv_tasktitle);
            viewHolder.tv_ptask_tag = (TextView) convertview.findViewById(R.id.tv_ptask_tag);
            viewHolder.tv_dates = (TextView) convertview.findViewById(R.id.tv_dates);
            viewHolder.tv_plandays = (TextView) convertview.findViewById(R.id.tv_finish_days);
            viewHolder.tv_jump = (TextView) convertview.findViewById(R.id.tv_jump);
            viewHolder.tv_tag_sub = (TextView) convertview.findViewById(R.id.tv_tag_sub);

            viewHolder.tv_target = (TextView) convertview.findViewById(R.id.tv_target);
            viewHolder.btnDelete = (Button) convertview.findViewById(R.id.btnDelete);
            viewHolder.content = (RelativeLayout) convertview.findViewById(R.id.content);


            convertview.setTag(viewHolder);
        } else {
            viewHolder = (PrictiseTaskViewHolder) convertview.getTag();
        }
        // An empty type name shows the fixed label "自定义练习". equals is called on getTypeName(), so
        // it must not return null.
        if (list.get(position).getTypeName().equals("")) {
            viewHolder.tv_ptask_tag.setText("自定义练习");
        } else {
            viewHolder.tv_ptask_tag.setText(list.get(position).getTypeName());
        }

        viewHolder.tv_tasktitle.setText(list.get(position).getTitle());
        viewHolder.tv_dates.setText(list.get(position).getCreateDate());

        // Listeners are attached again on every bind so that a recycled row reports its current
        // position, not the one it was first built for.
        viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The adapter removes nothing itself; the handler must change the data and call
                // update.
                onDeleteClickListener.onDeleteClick(position);
            }
        });
        viewHolder.content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clicking the row content reports the position to the second callback.
                onSwipeMenuLayoutListener.onSwipeMenuLayout(position);
            }
        });
        return convertview;
    }


    //删除的接口
    onDeleteClickListener onDeleteClickListener;

    /**
     * Returns the delete callback, or null if none has been set.
     */
    public onDeleteClickListener getOnDeleteClickListener() {
        return onDeleteClickListener;
    }

    /**
     * Must be called before the first btnDelete tap, which invokes this listener.
     */
    public void setOnDeleteClickListener(onDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Receives the position of the row whose btnDelete was clicked.
     */
    public interface onDeleteClickListener {
        void onDeleteClick(int position);
    }

    //展开的接口
    onSwipeMenuLayoutListener onSwipeMenuLayoutListener;

    /**
     * Returns the content-click callback, or null if none has been set.
     */
    public onSwipeMenuLayoutListener getOnSwipeMenuLayoutListener() {
        return onSwipeMenuLayoutListener;
    }

    /**
     * Must be set before any content area is tapped.
     */
    public void setOnSwipeMenuLayoutListener(onSwipeMenuLayoutListener onSwipeMenuLayoutListener) {
        this.onSwipeMenuLayoutListener = onSwipeMenuLayoutListener;
    }

    /**
     * Receives the position of the row whose content area was clicked.
     */
    public interface onSwipeMenuLayoutListener {
        void onSwipeMenuLayout(int position);
    }

}
