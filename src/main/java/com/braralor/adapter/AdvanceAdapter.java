/*
 * Binds each AdvanceBean to a row showing its name in tv_name and its image resource in imageView,
 * using CustomViewHolder so the helper calls can be chained.
 */
package com.braralor.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.AdvanceBean;

import java.util.List;

public class AdvanceAdapter extends BaseQuickAdapter<AdvanceBean, CustomViewHolder> {

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public AdvanceAdapter(@LayoutRes int layoutResId, @Nullable List<AdvanceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, AdvanceBean item) {
        helper.setText(R.id.tv_name,item.getName()).setImageResource(R.id.imageView,item.getImgRrs());
    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }
}
