/*
 * Binds composition results for a BaseQuickAdapter list. Each row shows the item's title and
 * intro, plus its collect, view and like counts, each followed by a Chinese unit suffix.
 */
package com.braralor.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.Composition;

import java.util.List;

public class CompositionAdapter extends BaseQuickAdapter<Composition.DataBean.ResultBean,CustomViewHolder> {

    public CompositionAdapter(@LayoutRes int layoutResId, @Nullable List<Composition.DataBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, Composition.DataBean.ResultBean item) {
        helper.setText(R.id.tv_name,item.getTitle());
        helper.setText(R.id.tv_content,item.getIntro());
        helper.setText(R.id.tv_collect_num,item.getCollect()+"人收藏");
        helper.setText(R.id.tv_read_num,item.getView()+"人阅读");
        helper.setText(R.id.tv_zan_num,item.getLike()+"人点赞");
    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }
}
