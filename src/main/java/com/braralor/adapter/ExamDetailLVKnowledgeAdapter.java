/*
 * Feeds a list widget with one text row per knowledge point, showing that point's name. The caller
 * passes a context and a list at construction and may swap both later through update, which also
 * asks the widget to redraw; each row view is inflated once and then reused through a holder
 * stored in its tag.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.jsonbean.KPointBean;

import java.util.List;

public class  ExamDetailLVKnowledgeAdapter extends BaseAdapter {

    private Context context;
    private List<KPointBean> list;

    public ExamDetailLVKnowledgeAdapter(Context context, List<KPointBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Both fields are replaced before notifyDataSetChanged so the redraw reads the new list; the
     * list must not be null, since getCount calls size on it.
     */
    public void update(Context context, List<KPointBean> list) {
        this.context = context;
        this.list = list;
        this.notifyDataSetChanged();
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

        ExamKnowledgeViewHolder holder = null;

        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.lv_knowlege_point_item, null);
            holder = new ExamKnowledgeViewHolder();

            holder.tv_point_distribution = (TextView) contentView.findViewById(R.id.tv_point_distribution);
            contentView.setTag(holder);
        } else {
            holder = (ExamKnowledgeViewHolder) contentView.getTag();
        }

        holder.tv_point_distribution.setText(list.get(i).getPointName());

        return contentView;
    }

    class ExamKnowledgeViewHolder {
        TextView tv_point_distribution;//知识点分布
    }
}
