/*
 * Supplies rows for the nested task detail list, one per TaskDetail in the list it is given. Each
 * row is inflated once, and its seven text views are found and cached in a holder kept in the
 * view's tag, so later binds of the same view skip findViewById.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.Task;

import java.util.List;

public class HomepageTaskDetailAdapter extends BaseAdapter{

    private Context context;
    private List<Task.TaskDetail> list;

    /**
     * Keeps the list reference as given; HomepageFragmentTaskAdapter passes its shared two-entry
     * list, so getCount returns 2 there.
     */
    public HomepageTaskDetailAdapter(Context context, List<Task.TaskDetail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        HomepageTaskDetailViewHolder holder = null;
        // Only a newly inflated row pays for the seven lookups; a recycled row takes its holder
        // back from the tag, so that tag must hold a HomepageTaskDetailViewHolder.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.lv_homepage_task_detail_item, null);
            holder = new HomepageTaskDetailViewHolder();
            holder.exam_title = (TextView) contentView.findViewById(R.id.exam_title);
            holder.task_involving = (TextView) contentView.findViewById(R.id.task_involving);
            holder.tv_tag_sub = (TextView) contentView.findViewById(R.id.tv_tag_sub);
            holder.tv_target = (TextView) contentView.findViewById(R.id.tv_target);
            holder.tv_task_deadline = (TextView) contentView.findViewById(R.id.tv_task_deadline);
            holder.tv_date = (TextView) contentView.findViewById(R.id.tv_date);
            holder.tv_go_challenge = (TextView) contentView.findViewById(R.id.tv_go_challenge);

            contentView.setTag(holder);
        } else {
            holder = (HomepageTaskDetailViewHolder) contentView.getTag();
        }

        return contentView;
    }

    class HomepageTaskDetailViewHolder{
        TextView exam_title;
        TextView task_involving;
        TextView tv_tag_sub;
        TextView tv_target;
        TextView tv_task_deadline;
        TextView tv_date;
        TextView tv_go_challenge;
    }
}
