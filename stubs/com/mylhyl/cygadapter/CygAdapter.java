/*
 * Stand-in for the CygAdapter library, which no registry serves: only the members this app calls.
 */
package com.mylhyl.cygadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list/grid adapter that inflates {@code layoutId} for each item (reusing recycled rows) and
 * hands the row's {@link CygViewHolder} and the item to {@link #onBindData}.
 */
public abstract class CygAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private final int layoutId;
    private final List<T> dataList;

    public CygAdapter(Context context, int layoutId, List<T> dataList) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    public abstract void onBindData(CygViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CygViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder = new CygViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CygViewHolder) convertView.getTag();
        }
        onBindData(holder, getItem(position), position);
        return convertView;
    }
}
