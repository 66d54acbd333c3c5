/*
 * Binds each hot paper entry to a BaseQuickAdapter row, showing its year, subject name and paper
 * name. The createBaseViewHolder override makes the library build CustomViewHolder rows, which is
 * the type convert receives.
 */
package com.braralor.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.MiddleRecommendQuestionModel;
import com.braralor.utils.DateUtil;

import java.util.List;

/*
热门试卷
 */
public class HotPaperAdapter extends BaseQuickAdapter<MiddleRecommendQuestionModel.ResultBean.DataBean.ListBean, CustomViewHolder>{
    public HotPaperAdapter(int layoutResId, List<MiddleRecommendQuestionModel.ResultBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }

    @Override
    protected void convert(CustomViewHolder helper, MiddleRecommendQuestionModel.ResultBean.DataBean.ListBean item) {

        String subjectName = item.getSubjectName();
        String createTime = DateUtil.getYear(item.getCreateTime());
        String title = item.getName();

        helper.setText(R.id.tv_year, createTime);
        helper.setText(R.id.tv_subject, subjectName);
        helper.setText(R.id.tv_ppname, title);

        // Registers rl_hot for child clicks, so taps on it go to the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.rl_hot);
    }
}
