/*
 * Binds each TodayMessageModel into a row of the given layout, with name and summary as text, the
 * thumbnail loaded into the image view, and up to three keyword tags. The base quick adapter
 * inflates rows from the layout id and calls convert for each bound position. createBaseViewHolder
 * makes it build CustomViewHolder instances, so convert can use that holder's image-loading
 * helpers.
 */
package com.braralor.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.TodayMessageModel;

import java.util.List;

public class TodayMessageAdapterNew extends BaseQuickAdapter<TodayMessageModel, CustomViewHolder> {
    private int size;

    /**
     * The list must be non-null because its size is read here; the count is taken once and is not
     * refreshed if the list later changes.
     */
    public TodayMessageAdapterNew(int layoutResId, List<TodayMessageModel> data) {
        super(layoutResId, data);
        size = data.size();
    }

    @Override
    protected void convert(CustomViewHolder helper, TodayMessageModel item) {
        // Each branch below reads getKeywords() again, so it must return a non-null list for every
        // item.
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_content, item.getSummary());
        helper.setImageToImageView(R.id.iv_img, item.getThumbnail(), 9);
        // At most three keyword tags are shown. Each branch sets the visibility of all three tags,
        // so a recycled row hides the ones it doesn't use. With more than three keywords the first
        // three are shown; with none, all three tags are hidden.
        if (item.getKeywords().size() == 1) {
            helper.setText(R.id.tv_tag_1, (CharSequence) item.getKeywords().get(0));
            helper.setVisible(R.id.tv_tag_1, true);
            helper.setVisible(R.id.tv_tag_2, false);
            helper.setVisible(R.id.tv_tag_3, false);
        } else if (item.getKeywords().size() == 2) {
            helper.setText(R.id.tv_tag_1, (CharSequence) item.getKeywords().get(0));
            helper.setText(R.id.tv_tag_2, (CharSequence) item.getKeywords().get(1));
            helper.setVisible(R.id.tv_tag_1, true);
            helper.setVisible(R.id.tv_tag_2, true);
            helper.setVisible(R.id.tv_tag_3, false);
        } else if (item.getKeywords().size() >= 3) {
            helper.setText(R.id.tv_tag_1, (CharSequence) item.getKeywords().get(0));
            helper.setText(R.id.tv_tag_2, (CharSequence) item.getKeywords().get(1));
            helper.setText(R.id.tv_tag_3, (CharSequence) item.getKeywords().get(2));
            helper.setVisible(R.id.tv_tag_1, true);
            helper.setVisible(R.id.tv_tag_2, true);
            helper.setVisible(R.id.tv_tag_3, true);
        } else {
            helper.setVisible(R.id.tv_tag_1, false);
            helper.setVisible(R.id.tv_tag_2, false);
            helper.setVisible(R.id.tv_tag_3, false);
        }
    }

    /**
     * Returning CustomViewHolder here is what gives convert a holder with setImageToImageView and
     * the other helpers it calls.
     */
    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }
}
