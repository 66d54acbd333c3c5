package com.braralor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braralor.viewholder.ViewHolder;

import java.util.List;

/**
 * BaseAdapter for a list of items that all use one row layout. Subclasses (usually anonymous)
 * fill a row in {@link #update}; rows and their child views are recycled through
 * {@link ViewHolder}.
 *
 * @param <T> the item type
 */
public abstract class UniversalAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> data;
    private final int layoutRes;

    /**
     * @param data      the items; the list is used as given, not copied
     * @param layoutRes the row layout
     */
    public UniversalAdapter(Context context, List<T> data, int layoutRes) {
        this.context = context;
        this.data = data;
        this.layoutRes = layoutRes;
    }

    /**
     * Replaces the items with the given list (used as given) and redraws.
     */
    public void updateData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The list currently shown.
     */
    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, layoutRes, position);
        update(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * Fills one row.
     *
     * @param holder   gives the row's child views by id
     * @param item     the item at position
     * @param position the row's position
     */
    public abstract void update(ViewHolder holder, T item, int position);
}
