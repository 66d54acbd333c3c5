/*
 * Shows subjects as grid cells of names, marking selected ones with a red rounded border and white
 * text and the rest with a gray border and gray text. Cells are recycled through a
 * WindowGridViewHolder kept as the view tag. update swaps both context and list before redrawing.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.WindowSubjects;
import com.braralor.viewholder.WindowGridViewHolder;

import java.util.List;

public class WindowGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<WindowSubjects> list;

    public WindowGridViewAdapter(Context context, List<WindowSubjects> list) {
        this.context = context;
        this.list = list;
    }

    public void update(Context context, List<WindowSubjects> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        WindowGridViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the cell layout's root layout params are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.window_gv_item, null);
            holder = new WindowGridViewHolder();
            holder.tv_subject_name = (TextView)convertView.findViewById(R.id.tv_subject_name);
            convertView.setTag(holder);
        } else {
            holder = (WindowGridViewHolder) convertView.getTag();
        }

        // Both branches set background and text color, so a recycled cell never keeps the previous
        // subject's look. Selection lives in the WindowSubjects items, so a change shows only
        // after update or another notify.
        holder.tv_subject_name.setText(list.get(position).getName());
        if (list.get(position).isSelected()) {
            holder.tv_subject_name.setBackgroundResource(R.drawable.red_border_round_angle_btn_bg);
            holder.tv_subject_name.setTextColor(context.getResources().getColor(R.color.mywhitecolor));
        }else{
            holder.tv_subject_name.setBackgroundResource(R.drawable.gray_border_round_angle_btn_bg);
            holder.tv_subject_name.setTextColor(context.getResources().getColor(R.color.gray_font_color_3));

        }

        return convertView;
    }
}
