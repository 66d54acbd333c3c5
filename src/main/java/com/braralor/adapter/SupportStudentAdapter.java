package com.braralor.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.SupportStudent;

import java.util.List;

/**
 * Recommended articles of SupportStudentActivity (ListScholarTipArticle). Each row shows the
 * title, the intro, and the collect, read and like counts, like CompositionsAdapter does for the
 * same items.
 */
public class SupportStudentAdapter extends BaseQuickAdapter<SupportStudent.DataBean.ListBean, CustomViewHolder> {

    public SupportStudentAdapter(int layoutResId, List<SupportStudent.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, SupportStudent.DataBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_content, item.getIntro());
        helper.setText(R.id.tv_collect_num, item.getCollect() + "人收藏");
        helper.setText(R.id.tv_read_num, item.getView() + "人阅读");
        helper.setText(R.id.tv_zan_num, item.getLike() + "人点赞");
    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }
}
