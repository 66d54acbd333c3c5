/*
 * Shows each school's name in one row, reusing rows through the tag. It keeps the list object it
 * was given rather than a copy, which is why edits made to that list in place show after
 * notifyDataSetChanged.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.jsonbean.SchoolBean;

import java.util.List;

/**
 * School names of ChooseSchoolActivity. The activity filters the list it passed in place and
 * then calls notifyDataSetChanged.
 */
public class ChooseSchoolAdapter extends BaseAdapter {
    private Context context;
    private List<SchoolBean> list;

    public ChooseSchoolAdapter(Context context, List<SchoolBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of failing.
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_school_name;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_school, parent, false);
            tv_school_name = (TextView) convertView.findViewById(R.id.tv_school_name);
            // The row has just one view to cache, so the TextView itself is stored as the tag
            // instead of a holder.
            convertView.setTag(tv_school_name);
        } else {
            tv_school_name = (TextView) convertView.getTag();
        }
        tv_school_name.setText(list.get(position).getSchoolName());
        return convertView;
    }
}
