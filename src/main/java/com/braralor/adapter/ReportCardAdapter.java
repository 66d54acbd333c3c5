package com.braralor.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.model.ReportCard;

import java.util.List;

/**
 * List under the report-card header of ReportCardFrament. The fragment shows all scores in the
 * header and never adds a ReportCard to the list, and ReportCard has no members, so a row binds
 * nothing.
 */
public class ReportCardAdapter extends BaseQuickAdapter<ReportCard, CustomViewHolder> {

    public ReportCardAdapter(int layoutResId, List<ReportCard> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, ReportCard item) {
    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }
}
