/*
 * ListView adapter for activity messages: each row shows a title, creation date, intro and a
 * picture loaded with Glide. Rows are recycled through a MessageActivitiesViewHolder kept in the
 * view's tag, and only the last row shows its bottom view. update swaps both context and list
 * before asking the ListView to redraw.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braralor.R;
import com.braralor.model.jsonbean.PushMessageBean;
import com.braralor.viewholder.MessageActivitiesViewHolder;

import java.util.List;

public class MessageActivitiesAdapter extends BaseAdapter {
    private Context context;
    private List<PushMessageBean.ListActivityBean> list;

    public MessageActivitiesAdapter(Context context, List<PushMessageBean.ListActivityBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the context used for inflation and image loading along with the data.
     * notifyDataSetChanged then makes the ListView call getCount and getView again.
     */
    public void update(Context context, List<PushMessageBean.ListActivityBean> list) {
        this.context = context;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, because the constructor and update store it as given and size
        // is called on it here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not follow an item when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageActivitiesViewHolder messageActivitiesViewHolder = null;

        // A fresh row is inflated and its views looked up once. Recycled rows reuse the holder
        // kept in the tag and skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_message_activities_item, null);
            messageActivitiesViewHolder = new MessageActivitiesViewHolder();
            messageActivitiesViewHolder.img_activities_msg = convertView.findViewById(R.id.img_activities_msg);
            messageActivitiesViewHolder.tv_activities_msg_title = convertView.findViewById(R.id.tv_activities_msg_title);
            messageActivitiesViewHolder.tv_activities_msg_etc = convertView.findViewById(R.id.tv_activities_msg_etc);
            messageActivitiesViewHolder.tv_msg_date = convertView.findViewById(R.id.tv_msg_date);
            messageActivitiesViewHolder.tv_msg_jump = convertView.findViewById(R.id.tv_msg_jump);
            messageActivitiesViewHolder.bottomview = convertView.findViewById(R.id.bottomview);
            convertView.setTag(messageActivitiesViewHolder);
        } else {
            messageActivitiesViewHolder = (MessageActivitiesViewHolder) convertView.getTag();
        }
        // Both branches are needed because a recycled row keeps its old visibility. With 3 items,
        // only position 2 shows bottomview.
        if (position == list.size() - 1) {
            messageActivitiesViewHolder.bottomview.setVisibility(View.VISIBLE);
        } else {
            messageActivitiesViewHolder.bottomview.setVisibility(View.GONE);
        }
        messageActivitiesViewHolder.tv_activities_msg_title.setText(list.get(position).getTitle());
        messageActivitiesViewHolder.tv_msg_date.setText(list.get(position).getCreateDate());
        messageActivitiesViewHolder.tv_activities_msg_etc.setText(list.get(position).getIntro());
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The height keeps a fixed ratio to the screen width, and integer division truncates the
        // result. A width of 1080 gives 1080 * 233 / 676 = 372.
        int itemheigth = width * 233 / 676;
        // The image is sized to the full screen width by that height, center-cropped and faded in.
        // Glide keeps its source data in the disk cache.
        Glide.with(context).load(list.get(position).getPicurl()).centerCrop().crossFade().override(width, itemheigth).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(messageActivitiesViewHolder.img_activities_msg);

        return convertView;
    }
}
