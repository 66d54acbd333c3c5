/*
 * Binds one purchased product per row: its name, its cover image and a price block that is hidden
 * when the price is zero or empty. The row view is registered for child clicks.
 */
package com.braralor.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.MyBuyBean;
import com.braralor.utils.StringUtil;

import java.util.List;

public class MyBuyAdapter extends BaseQuickAdapter<MyBuyBean.ProductRecordBean,CustomViewHolder> {
    public MyBuyAdapter(@LayoutRes int layoutResId, @Nullable List<MyBuyBean.ProductRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, MyBuyBean.ProductRecordBean item) {
        helper.setText(R.id.tv_productname,item.getGoodsName());
        String price = item.getUnitPrice() + "";
        // Only the exact text "0.00" counts as zero here. Any other string form that
        // StringUtil.isEmpty does not flag is shown as the price.
        if (("0.00".equals(price)) || StringUtil.isEmpty(price)){
            helper.setVisible(R.id.ll_price,false);
        }else{
            helper.setVisible(R.id.ll_price,true);
            helper.setText(R.id.tvprice,price);
        }
        helper.setImageToUrl(R.id.iv_product,item.getGoodsCover());
        // Taps on mybuy_view go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.mybuy_view);

    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }
}
