/*
 * Applies the same row binding as CompositionAdapter to SupportStudent list items. It fills the
 * title, intro and the collect, view and like counts, each with a Chinese suffix, using the same
 * item layout ids.
 */
package com.braralor.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.SupportStudent;

import java.util.List;

public class CompositionsAdapter extends BaseQuickAdapter<SupportStudent.DataBean.ListBean,CustomViewHolder> {

    public CompositionsAdapter(@LayoutRes int layoutResId, @Nullable List<SupportStudent.DataBean.ListBean> data) {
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
