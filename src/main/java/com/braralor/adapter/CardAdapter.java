/*
 * Binds CardDataItem rows to a recycler list through BaseQuickAdapter and makes CustomViewHolder
 * holders for each item view. convert writes nothing to the holder, so rows show only what their
 * layout defines.
 */
package com.braralor.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.model.CardDataItem;

import java.util.List;

public class CardAdapter extends BaseQuickAdapter<CardDataItem, CustomViewHolder> {

    public CardAdapter(@LayoutRes int layoutResId, @Nullable List<CardDataItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, CardDataItem item) {

    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }
}
