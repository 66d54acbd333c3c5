/*
 * Lists subject scores, one row per ListSubjectScoreBean, inflated from frag_subjects_item. Each
 * row shows the subject name and the score followed by "分". A MySubjectsViewHolder kept in the
 * row's tag avoids repeated lookups. The list is fixed at construction, and there is no method to
 * replace it.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.jsonbean.MainSoreBean;
import com.braralor.viewholder.MySubjectsViewHolder;

import java.util.List;

public class MySubjectsAdapter extends BaseAdapter {
    private Context context;
    private List<MainSoreBean.ListSubjectScoreBean> list;

    public MySubjectsAdapter(Context context, List<MainSoreBean.ListSubjectScoreBean> list) {
        this.context = context;
        this.list = list;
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
        // The position is used as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup viewGroup) {
        MySubjectsViewHolder viewHolder;
        // Only a new row is inflated and given a holder; a recycled row reuses the holder in its
        // tag.
        if (convertview == null) {
            convertview = LayoutInflater.from(context).inflate(R.layout.frag_subjects_item, null);
            viewHolder = new MySubjectsViewHolder();
            viewHolder.frag_subject_name = (TextView) convertview.findViewById(R.id.frag_subject_name);
            viewHolder.frag_subject_score = (TextView) convertview.findViewById(R.id.frag_subject_score);
            convertview.setTag(viewHolder);
        } else {
            viewHolder = (MySubjectsViewHolder) convertview.getTag();
        }

        // Both texts are set for every position because a recycled row still shows the previous
        // item.
        viewHolder.frag_subject_name.setText(list.get(position).getSubjectName());
        // The score is joined to "分" as a string, so a score of 88 shows as "88分".
        viewHolder.frag_subject_score.setText(list.get(position).getScore()+ "分");

        return convertview;
    }
}
