/*
 * Feeds a grid or list with one text cell per exam subject, showing the subject name. The list can
 * be replaced through update, and cells are reused through a holder saved in each view's tag.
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

/*
科目
 */
public class ExamSubjectsAdapter extends BaseAdapter {

    private Context context;
    private List<SubjectBean> subjectBeanList;

    public ExamSubjectsAdapter(Context context, List<SubjectBean> subjectBeanList) {
        this.context = context;
        this.subjectBeanList = subjectBeanList;
    }

    /**
     * Keeps the current context and swaps only the list before redrawing; passing null is allowed
     * here because getCount then reports 0 rows.
     */
    public void update(List<SubjectBean> subjectBeanList) {
        this.subjectBeanList = subjectBeanList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget draws no cells instead of failing before any
        // data arrives; getItem and getView still need a non-null list.
        return subjectBeanList == null ? 0 : subjectBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return subjectBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {

        SubjectsViewHolder holder = null;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.gv_subjects_item, null);
            holder = new SubjectsViewHolder();
            holder.exam_subject = (TextView) contentView.findViewById(R.id.exam_subject);
            contentView.setTag(holder);
        } else {
            holder = (SubjectsViewHolder) contentView.getTag();
        }
        String subjectName = subjectBeanList.get(i).getSubjectName();
        holder.exam_subject.setText(subjectName);
        return contentView;
    }


    class SubjectsViewHolder {
        TextView exam_subject;
    }
}
