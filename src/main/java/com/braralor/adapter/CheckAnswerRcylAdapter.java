/*
 * Binds answer-publication entries to recycler rows through BaseQuickAdapter. It writes the
 * project name, publish date, publish time and subject into four text views of the row layout
 * given to the constructor.
 */
package com.braralor.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.CABean;

import java.util.List;

public class CheckAnswerRcylAdapter extends BaseQuickAdapter<CABean.ResultModel.DataBean.ListBean,CustomViewHolder> {


    public CheckAnswerRcylAdapter(int layoutResId, List<CABean.ResultModel.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, CABean.ResultModel.DataBean.ListBean item) {
        String projectName = item.getProjectName();
        String publishDate = item.getPublishDate();
        String publishTime = item.getPublishTime();
        String subjectName = item.getSubjectName();

        // Each setText returns the holder, which allows the chain. The row layout must contain all
        // four ids.
        helper.setText(R.id.examname,projectName)
                .setText(R.id.tv_date,publishDate)
                .setText(R.id.tv_time,publishTime)
                .setText(R.id.tv_subject,subjectName);

    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }
}
