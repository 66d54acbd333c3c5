package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.ReviewNoteDisplayBean;

import java.util.List;

/**
 * Subject grid of the review notebook (ReviewNoteActivity): one tile per subject that has saved
 * questions. Uses the subject tile of ChooseSubjectActivity.
 */
public class ReviewNoteDisplayAdapter extends BaseAdapter {
    private Context context;
    private List<ReviewNoteDisplayBean.ListBean> list;

    public ReviewNoteDisplayAdapter(Context context, List<ReviewNoteDisplayBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The reply's list may be null (ReviewNoteActivity passes it unchecked); that shows as empty.
     */
    public void update(List<ReviewNoteDisplayBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        TextView tv_subject;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gv_subject_item, parent, false);
            tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
            convertView.setTag(tv_subject);
        } else {
            tv_subject = (TextView) convertView.getTag();
        }
        tv_subject.setText(list.get(position).getSubjectName());
        return convertView;
    }
}
