/*
 * Binds promotional goods into BaseQuickAdapter rows through CustomViewHolder. Each row shows the
 * name, the suitable grade, the price, the cover image and a recommend tag. The buy button is
 * registered as a child view, so the host receives its taps through the adapter's child-click
 * listener.
 */
package com.braralor.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.PromoteGoodsBean;

import java.util.List;

public class PromoteAdapter extends BaseQuickAdapter<PromoteGoodsBean.PromoteGoods, CustomViewHolder> {
    public PromoteAdapter(@LayoutRes int layoutResId, @Nullable List<PromoteGoodsBean.PromoteGoods> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, PromoteGoodsBean.PromoteGoods item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_range, "合适人群：" + item.getFitGradeName());
        helper.setText(R.id.tv_price, "¥ " + item.getNormalFormatPrice());
        helper.setImgCover(R.id.iv_cover, item.getGoodsCover());
        // Only 0 hides the recommend tag; any other value, including a negative one, shows it.
        if (item.getIsRecommend() == 0) {
            helper.setVisible(R.id.covertag, false);
        } else {
            helper.setVisible(R.id.covertag, true);
        }
        // Registers goBuy with the library so its taps reach the item-child click listener
        // together with the item's position.
        helper.addOnClickListener(R.id.goBuy);
    }

    /**
     * Makes the library build CustomViewHolder, which provides the setImgCover used above.
     */
    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }
}
