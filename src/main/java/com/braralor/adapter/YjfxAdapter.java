/*
 * Binds card items as a stacked deck where only the last three cards in the list are visible. Each
 * time a card is bound, it posts the remaining card count on the default EventBus.
 */
package com.braralor.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.CardDataItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YjfxAdapter extends BaseQuickAdapter<CardDataItem, CustomViewHolder> {
    private List<CardDataItem> data;

    public YjfxAdapter(int layoutResId, List<CardDataItem> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(CustomViewHolder helper, CardDataItem item) {
        //发送卡片个数
        EventBus.getDefault().post(data.size() - item.getPosition());
        // With five cards, positions 4, 3 and 2 get alpha 1.0, 0.75 and 0.55, and positions 0 and
        // 1 are fully transparent; every branch sets alpha, so recycled views are reset.
        if (helper.getAdapterPosition() == data.size() - 1) {
            //第一张卡片完全显示
            helper.setAlpha(R.id.card_top_layout, 1.0f);
        } else if (helper.getAdapterPosition() == data.size() - 2) {
//            第二张卡片显示0.75
            helper.setAlpha(R.id.card_top_layout, 0.75f);
        } else if (helper.getAdapterPosition() == data.size() - 3) {
//            第3张卡片显示0.55
            helper.setAlpha(R.id.card_top_layout, 0.55f);
        } else {
//            其他卡片均不显示
            helper.setAlpha(R.id.card_top_layout, 0.0f);
        }
    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }
}
