/*
 * Binds each hot question to a BaseQuickAdapter row showing its subject, name and creation time.
 * Rows are built as CustomViewHolder through the createBaseViewHolder override, and convert fills
 * each one in. The data list given to the constructor is marked nullable, so the adapter can be
 * created before any questions are loaded.
 */
package com.braralor.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.MiddleRecommendQuestionModel;
import com.braralor.utils.Utils;

import java.util.List;

/*
热门所有试题
 */
public class HotTimuAllAdapter extends BaseQuickAdapter<MiddleRecommendQuestionModel.ResultBean.DataBean.ListBean, CustomViewHolder>{
    public HotTimuAllAdapter(@LayoutRes int layoutResId, @Nullable List<MiddleRecommendQuestionModel.ResultBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }

    /**
     * The timestamp is turned into a string and formatted as "yyyy-MM-dd HH:mm". The subject and
     * question name are shown unchanged.
     */
    @Override
    protected void convert(CustomViewHolder helper, MiddleRecommendQuestionModel.ResultBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_kemu, item.getSubjectName());
        helper.setText(R.id.tv_content, item.getName());
        helper.setText(R.id.tv_time, Utils.timeStamp2Date("" + item.getCreateTime(), "yyyy-MM-dd HH:mm"));
    }
}
