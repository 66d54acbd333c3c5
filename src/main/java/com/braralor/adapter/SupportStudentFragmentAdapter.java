package com.braralor.adapter;

import android.view.View;

import com.braralor.R;
import com.braralor.model.SupportStudentFragmentModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Scholar tips of one channel (SupportStudentFragment / SupportStudentFragment1, ListScholarTip).
 * A row shows the tip's title and intro; a tapped row opens CompositionActivity with its id.
 */
public class SupportStudentFragmentAdapter extends BaseQuickAdapter<SupportStudentFragmentModel.DataBean.ListBean, CustomViewHolder> {

    public SupportStudentFragmentAdapter(int layoutResId, List<SupportStudentFragmentModel.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, SupportStudentFragmentModel.DataBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_content, item.getIntro());
    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }
}
