/*
 * Lists error types by name and percent in a ListView, reusing rows through an ErrorTypeViewHolder
 * held in the view tag. The list arrives after construction through setList, which does not
 * redraw, or through update, which does.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.ErrorTypeBean;
import com.braralor.viewholder.ErrorTypeViewHolder;

import java.util.List;

public class ErrorTypeAdapter extends BaseAdapter {
    private List<ErrorTypeBean> list;
    private Context context;
    private ErrorTypeViewHolder errorTypeViewHolder;

    public ErrorTypeAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ErrorTypeBean> list) {
        this.list = list;
    }

    public void update(Context context, List<ErrorTypeBean> list) {
        this.context = context;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Needs a list from setList or update first, since the constructor leaves it unset.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.lv_error_type, null);
            errorTypeViewHolder = new ErrorTypeViewHolder();

            errorTypeViewHolder.type_name = (TextView) view.findViewById(R.id.type_name);
            errorTypeViewHolder.type_percent = (TextView) view.findViewById(R.id.type_percent);
            view.setTag(errorTypeViewHolder);
        } else {
            errorTypeViewHolder = (ErrorTypeViewHolder) view.getTag();
        }
        // Both texts are reset on every bind so a recycled row shows only the current item's name
        // and percent.
        errorTypeViewHolder.type_name.setText(list.get(i).getName());
        errorTypeViewHolder.type_percent.setText(list.get(i).getPercent());
        return view;
    }
}
