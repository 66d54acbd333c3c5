/*
 * Fills one row per class post with its author, first tag, creation date, title, intro, view count
 * and like count. A like icon shows whether the post is liked.
 */
package com.braralor.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.ParentClassModel;
import com.braralor.utils.Utils;

import java.util.List;

public class KetangAdapter extends BaseQuickAdapter<ParentClassModel.ResultBean.DataBean.ListBean, CustomViewHolder> {
    public KetangAdapter(@LayoutRes int layoutResId, @Nullable List<ParentClassModel.ResultBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, ParentClassModel.ResultBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_user,item.getAuthor());
        // Only the first tag is shown, so each item needs a non-empty tag list, because get(0)
        // throws on an empty one.
        helper.setText(R.id.tv_tag,item.getTags().get(0));
        // The creation time is turned into a string and passed to Utils.timeStamp2Date with a
        // year-month-day pattern.
        helper.setText(R.id.tv_time, Utils.timeStamp2Date(item.getCreateTime()+"","yyyy-MM-dd"));
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_desc,item.getIntro());
        helper.setText(R.id.tv_viewcounts,item.getView()+"");
        helper.setText(R.id.tv_followcount,item.getLike()+"");
        if (item.isIsLike()){
            helper.setImageResource(R.id.iv_zan,R.drawable.ic_zan);
        }else{
            helper.setImageResource(R.id.iv_zan, R.drawable.ic_cancel_zan);
        }
        // Registers the like icon for child clicks, so taps on it reach the adapter's item-child
        // click listener rather than the row's item click.
        helper.addOnClickListener(R.id.iv_zan);
    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }

}
