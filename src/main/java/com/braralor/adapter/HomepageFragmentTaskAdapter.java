/*
 * Fills the home page task list, one row per task, each holding a nested list of task details.
 * Every row gets a divider unless it is the first, and its nested list is built from the same two
 * default-constructed TaskDetail objects made in the constructor, so each row shows two detail
 * rows.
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
import com.braralor.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class HomepageFragmentTaskAdapter extends BaseAdapter{

    private List<Task> list;
    private Context context;
    /**
     * Shared by every row's nested adapter; filled once in the constructor and not changed
     * anywhere else in this class.
     */
    private List<Task.TaskDetail> taskDetails = new ArrayList<>();

    public HomepageFragmentTaskAdapter(Context context, List<Task> list) {
        this.list = list;
        this.context = context;
        for (int i = 0; i < 2; i++) {
            Task.TaskDetail taskDetail = new Task.TaskDetail();
            taskDetails.add(taskDetail);
        }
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

        ViewHolder holder = null;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.lv_homepage_task_item, null);
            holder = new ViewHolder();
            holder.task_type = (TextView) contentView.findViewById(R.id.task_type);
            holder.tv_ptask_tag = (TextView) contentView.findViewById(R.id.tv_ptask_tag);
            holder.lv_task_detail = (MyListView) contentView.findViewById(R.id.lv_task_detail);

            holder.path_divider = contentView.findViewById(R.id.path_divider);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // Hiding the divider on row 0 keeps a line from appearing above the first task, while rows
        // 1 and on show it as a separator.
        if (i == 0) {
            holder.path_divider.setVisibility(View.GONE);
        } else {
            holder.path_divider.setVisibility(View.VISIBLE);
        }
        // A fresh nested adapter is created on each bind, even for a reused row, so the inner list
        // is redrawn from taskDetails every time.
        HomepageTaskDetailAdapter taskDetailAdapter = new HomepageTaskDetailAdapter(context, taskDetails);
        holder.lv_task_detail.setAdapter(taskDetailAdapter);
        return contentView;
    }

    class ViewHolder{
        TextView task_type;
        TextView tv_ptask_tag;

        MyListView lv_task_detail;
        View path_divider;
    }
}
