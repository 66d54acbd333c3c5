package com.braralor.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.model.SupportStudentFragmentModel;

import java.util.List;

/**
 * Scholar tips of one channel (SupportStudentFragment / SupportStudentFragment1, ListScholarTip).
 * A tapped row opens CompositionActivity with the item's id. The item bean holds only its id, so
 * a row binds nothing yet.
 */
public class SupportStudentFragmentAdapter extends BaseQuickAdapter<SupportStudentFragmentModel.DataBean.ListBean, CustomViewHolder> {

    public SupportStudentFragmentAdapter(int layoutResId, List<SupportStudentFragmentModel.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, SupportStudentFragmentModel.DataBean.ListBean item) {
    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }
}
