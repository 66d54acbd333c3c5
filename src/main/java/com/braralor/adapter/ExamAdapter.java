/*
 * Binds exam projects into quick-adapter rows, writing each project's name, subject count and
 * original-paper analysis count as text.
 */
package com.braralor.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.ExamProjectBean;

import java.util.List;

public class ExamAdapter extends BaseQuickAdapter<ExamProjectBean.ProjectsBean, CustomViewHolder> {


    public ExamAdapter(@LayoutRes int layoutResId, @Nullable List<ExamProjectBean.ProjectsBean> data) {
        super(layoutResId, data);
    }

    /**
     * Returning CustomViewHolder here is what lets convert receive that type, with its Glide
     * helpers.
     */
    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }

    @Override
    protected void convert(CustomViewHolder holder, ExamProjectBean.ProjectsBean item) {
        String examName = item.getProjectName();
        // A project with 6 subjects and 2 analyses gives 科目：6科 and 原卷分析：2份.
        String projectCount = "科目：" + item.getSubjectCount() + "科";
        String paperCount = "原卷分析：" + item.getOriginalCount() + "份";
        holder.setText(R.id.tv_exam_name, examName)
                .setText(R.id.tv_subjects_count, projectCount)
                .setText(R.id.tv_analysis_count, paperCount);
    }
}
