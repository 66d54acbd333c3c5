/*
 * Binds one purchased order per row with its name and its pay price after a ¥ sign. Purchase and
 * expiry lines are built from the part of each time string before its first space, and a line is
 * hidden when its time is missing.
 */
package com.braralor.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.MyBuyedAdvanceBean;

import java.util.List;

public class MyBuyAdvAdapter extends BaseQuickAdapter<MyBuyedAdvanceBean.OrdersBean, CustomViewHolder> {
    public MyBuyAdvAdapter(@LayoutRes int layoutResId, @Nullable List<MyBuyedAdvanceBean.OrdersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, MyBuyedAdvanceBean.OrdersBean item) {
        helper.setText(R.id.tv_pname,item.getOrderName());
        helper.setText(R.id.tv_advprice,"¥ " + item.getPayPrice());
        String createTime = item.getCreateTime();
        // A non-empty time must contain a space, since indexOf returns -1 otherwise and
        // substring(0, -1) throws. The value "A B" shows as "A" after the label.
        if(null == createTime || "".equals(createTime))helper.setVisible(R.id.tv_buytime,false);
        else{
            helper.setVisible(R.id.tv_buytime,true);
            helper.setText(R.id.tv_buytime,"购买时间：" + createTime.substring(0, createTime.indexOf(" ")));
        }
        String endTime = item.getEndTime();
        if(endTime == null || "".equals(endTime))helper.setVisible(R.id.tv_valid,false);
        else{
            helper.setVisible(R.id.tv_valid,true);
            helper.setText(R.id.tv_valid,"有效期至：" + endTime.substring(0,endTime.indexOf(" ")));
        }
    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }
}
