/*
 * ListView adapter for notification messages: each row shows a title, intro and creation date, and
 * only the last row shows its bottom view. Rows are recycled through a holder kept in the view's
 * tag, and update replaces context and list before a redraw.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.jsonbean.PushMessageBean;
import com.braralor.viewholder.MessageViewHolder;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Context context;
    private List<PushMessageBean.ListNotificationBean> list;

    public MessageAdapter(Context context, List<PushMessageBean.ListNotificationBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps the context and data, then notifyDataSetChanged triggers getCount and getView again.
     * The new list must not be null, because getCount calls size on it.
     */
    public void update(Context context, List<PushMessageBean.ListNotificationBean> list) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageViewHolder messageViewHolder = null;
        // Holder views are looked up only on first inflation. A recycled convertView carries its
        // holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_message_item, null);
            messageViewHolder = new MessageViewHolder();
            messageViewHolder.tv_msg_title = convertView.findViewById(R.id.tv_msg_title);
            messageViewHolder.tv_msg_des = convertView.findViewById(R.id.tv_msg_des);
            messageViewHolder.tv_msg_date = convertView.findViewById(R.id.tv_msg_date);
            messageViewHolder.tv_msg_jump = convertView.findViewById(R.id.tv_msg_jump);
            messageViewHolder.bottomview = convertView.findViewById(R.id.bottomview);
            convertView.setTag(messageViewHolder);
        } else {
            messageViewHolder = (MessageViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches so that a recycled last row that moves up loses its
        // bottom view. With 5 items, only position 4 shows it.
        if (position == list.size() - 1) {
            messageViewHolder.bottomview.setVisibility(View.VISIBLE);
        } else {
            messageViewHolder.bottomview.setVisibility(View.GONE);
        }
        messageViewHolder.tv_msg_title.setText(list.get(position).getTitle());
        messageViewHolder.tv_msg_des.setText(list.get(position).getIntro());
        messageViewHolder.tv_msg_date.setText(list.get(position).getCreateDate());
        return convertView;
    }

}
