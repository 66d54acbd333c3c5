/*
 * Supplies views for a Gallery in which the selected item is drawn larger than the rest.
 * setAdapter must be called before the first getView, since the context it stores is used to
 * inflate every view.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import com.braralor.R;
import com.braralor.model.TuijianClassModel;

import java.util.List;

public class HomeTopAdapter extends BaseAdapter{
    private Context context;
    private List<TuijianClassModel> list;


    public void setAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<TuijianClassModel> list) {
        this.list = list;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    /**
     * 设置选中的position,并通知刷新
     *
     * @param selectItem
     */
    public void setSelectItem(int selectItem) {
        // Redraws only when the selection actually changes, so repeated calls with the same
        // position cost nothing.
        if (this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }
    }

    private int selectItem;

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call and the recycled one is not used; the selected
        // position gets 300 by 300 pixels and every other one 150 by 150.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_gallery_item, null);
        ViewHolder holder = new ViewHolder();
        holder.rl_top = (RelativeLayout) contentView.findViewById(R.id.rl_top);
         contentView.setTag(holder);
        /* 所有被选中的Item,都要改变宽高 **/
        if (selectItem == i) { //位置相等,Item设置大一点
            contentView.setLayoutParams(new Gallery.LayoutParams(300, 300));
        } else {
            contentView.setLayoutParams(new Gallery.LayoutParams(150, 150));
        }
        return contentView;
    }

    class ViewHolder {
        RelativeLayout rl_top;
    }

    @Override
    public int getCount() {
        // The Gallery is told it has Integer.MAX_VALUE positions; getView reads no list entry, so
        // any position it asks for can be served.
        return Integer.MAX_VALUE;
    }
}
