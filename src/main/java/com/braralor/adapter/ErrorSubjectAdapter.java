/*
 * Shows one ListView row per subject with its name, wrong-question count and knowledge-point
 * count. Rows are reused through an ErrorSubjectViewHolder kept in the view tag. The list is
 * supplied after construction, either by update, which also redraws, or by setList, which does
 * not. One of them must run before the ListView asks for the count.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.ErrorSubjectBean;
import com.braralor.viewholder.ErrorSubjectViewHolder;

import java.util.List;

public class ErrorSubjectAdapter extends BaseAdapter {
    private Context context;
    private List<ErrorSubjectBean> list;
    private ErrorSubjectViewHolder errorSubjectViewHolder;

    public ErrorSubjectAdapter(Context context) {
        this.context = context;
    }

    public void update(Context context, List<ErrorSubjectBean> list) {
        this.context = context;
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged, or use update, for the
     * rows to change.
     */
    public void setList(List<ErrorSubjectBean> list) {
        this.list = list;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflating with a null parent means the row root's layout parameters are not resolved
        // against the ListView.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.lv_error_subject_item, null);
            errorSubjectViewHolder = new ErrorSubjectViewHolder();
            errorSubjectViewHolder.img_subject_cover = (ImageView) view.findViewById(R.id.img_subject_cover);
            errorSubjectViewHolder.error_subject_name = (TextView) view.findViewById(R.id.error_subject_name);
            errorSubjectViewHolder.error_count = (TextView) view.findViewById(R.id.error_count);
            errorSubjectViewHolder.error_point_count = (TextView) view.findViewById(R.id.error_point_count);
            errorSubjectViewHolder.error_jump_btn = (TextView) view.findViewById(R.id.error_jump_btn);
            view.setTag(errorSubjectViewHolder);
        } else {
            errorSubjectViewHolder = (ErrorSubjectViewHolder) view.getTag();
        }
        // Every bind rewrites the texts, so a recycled row never keeps another subject's values;
        // counts are joined into strings such as 错题数3道.
        errorSubjectViewHolder.error_subject_name.setText(list.get(i).getSubjectName());
        errorSubjectViewHolder.error_count.setText("错题数" + list.get(i).getWrongQuestCount() + "道");
        errorSubjectViewHolder.error_point_count.setText("知识点" + list.get(i).getPointCount() + "个");
        return view;
    }
}
