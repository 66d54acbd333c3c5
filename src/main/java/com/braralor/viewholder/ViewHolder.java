/*
 * Generic holder for BaseAdapter rows: getInstance either inflates a new row and tags it with a
 * fresh holder, or pulls the holder back from a recycled row's tag. getView finds each child view
 * by id once and caches it in a SparseArray. setText builds on that cache and returns the holder,
 * so calls can be chained. getConvertView gives the row to return from an adapter's getView.
 */
package com.braralor.viewholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Baseadapter的ViewHolder
 */

public class ViewHolder {

    /**
     * 获取ViewHolder对象
     */
    public static ViewHolder getInstance(Context context, View convertView, ViewGroup parent, int resId, int position) {
        if (convertView == null) {                  // 只有convertView为null才需要重新创建新对象
            return new ViewHolder(context, parent, resId, position);
        }
        // The recycled row must carry a tag set by this class, otherwise the cast fails.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;                    // 记录当前位置
        return holder;
    }

    /**
     * 构造器
     */
    private ViewHolder(Context context, ViewGroup parent, int resId, int position) {
        this.position = position;
        this.data = new SparseArray<>();
        // Inflated against the parent without attaching to it, so the root gets layout params of
        // the parent's type.
        this.convertView = LayoutInflater.from(context).inflate(resId, parent, false);
        this.convertView.setTag(this);                // 设置Tag
    }

    /**
     * 获取子控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int resId) {
        View childView = data.get(resId);
        // A lookup that finds nothing is not cached, so a missing id is searched again on each
        // call.
        if (childView == null) {    // 为null才需要加入data
            childView = this.convertView.findViewById(resId);
            data.put(resId, childView);
        }
        return (T) childView;
    }

    /**
     * 获取缓存视图
     */
    public View getConvertView() {
        return convertView;
    }

    /**
     * 显示文本
     * @return 持有者对象
     */
    public ViewHolder setText(int resId, String text) {
        TextView textView = getView(resId);
        textView.setText(text);
        // Returning this allows chains such as setText(a, x).setText(b, y).
        return this;
    }

    private SparseArray<View> data;            // 保存子控件的数组
    private View convertView;                   // 缓存视图
    private int position;                       // 记录当前的位置
}
