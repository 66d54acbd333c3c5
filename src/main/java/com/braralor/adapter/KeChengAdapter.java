/*
 * Binds each course entry to a BaseQuickAdapter row built as CustomViewHolder, showing title,
 * lesson count, total minutes, price, view count and a background image address. Numbers are shown
 * with fixed Chinese labels and units.
 */
package com.braralor.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.KechengModel;

import java.util.List;

public class KeChengAdapter extends BaseQuickAdapter<KechengModel.DataBean.ListBean, CustomViewHolder>{
    public KeChengAdapter(@LayoutRes int layoutResId, @Nullable List<KechengModel.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }

    @Override
    protected void convert(CustomViewHolder helper, KechengModel.DataBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getName());//标题
        // A course with 12 sub-courses lasting 90 minutes shows 课程数：12节 and 总时长：90分钟, and price 99
        // shows ¥99.
        helper.setText(R.id.tv_xiaojie, "课程数：" + item.getSubCourseNum() + "节");//课程数
        helper.setText(R.id.tv_total_time, "总时长：" + item.getDuration() + "分钟");//总时长
        helper.setText(R.id.tv_money, "¥" + item.getPrice());//金额
        helper.setText(R.id.tv_look_num, item.getView() +"人已观看");//观看人数
        helper.setImageToUrl(R.id.iv_img, item.getBackground1());
    }

}
