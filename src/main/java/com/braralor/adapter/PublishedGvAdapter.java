/*
 * Shows a grid of subject names, one subjects_item cell per SubjectBean. The cell's TextView is
 * cached in a SubjectHolder kept in the view's tag. The LayoutInflater is created once in the
 * constructor and reused for every cell. The list is fixed at construction, and there is no method
 * to replace it.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.SubjectBean;

import java.util.List;

public class PublishedGvAdapter extends BaseAdapter {
    private Context context;
    private List<SubjectBean> list;
    private LayoutInflater layoutInflater;

    public PublishedGvAdapter(Context context, List<SubjectBean> list) {
        this.context = context;
        this.list = list;
        // from is a static method, so calling it through the field, which is still null here,
        // works the same as LayoutInflater.from(context).
        layoutInflater = layoutInflater.from(context);//创建LayoutInflater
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
        // The position is used as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup viewGroup) {
        SubjectHolder holder = null;
        // A new cell is inflated and given a holder only when there is no view to recycle.
        if (convertview == null) {
            convertview = layoutInflater.inflate(R.layout.subjects_item, null);
            holder = new SubjectHolder();
            holder.tv_subjectName = (TextView) convertview.findViewById(R.id.subject);
            convertview.setTag(holder);
        } else {
            holder = (SubjectHolder) convertview.getTag();
        }
        // The text is set on every bind because a recycled cell still shows its previous subject.
        holder.tv_subjectName.setText(list.get(position).getSubjectName());
        return convertview;
    }

    /**
     * Being static, the holder keeps no reference to the adapter; it stores only the one TextView.
     */
    static class SubjectHolder {
        TextView tv_subjectName;
    }
}
