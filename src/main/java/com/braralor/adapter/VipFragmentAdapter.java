/*
 * Binds each VipModel into a row of the given layout, setting its name text and an image from the
 * drawable resource id the model holds.
 */
package com.braralor.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.VipModel;

import java.util.List;

public class VipFragmentAdapter extends BaseQuickAdapter<VipModel, CustomViewHolder> {

    public VipFragmentAdapter(@LayoutRes int layoutResId, @Nullable List<VipModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, VipModel item) {
        helper.setText(R.id.tv_name , item.getName());
        helper.setImageResource(R.id.imageView,item.getImgId());
    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        // Makes the base adapter build CustomViewHolder rows, so convert gets that holder type.
        return new CustomViewHolder(view);
    }
}
