/*
 * Lists the subjects of the current project for paper analysis. Each row shows the globally stored
 * project name, the subject name and a cover whose colour cycles by row position. Taps on the row
 * container are reported through the base adapter's child-click mechanism.
 */
package com.braralor.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.model.PaperAnalyseBean;

import java.util.List;

public class ExamAnalyseRcycleAdapter extends BaseQuickAdapter<PaperAnalyseBean.SubjectsBean, CustomViewHolder> {


    public ExamAnalyseRcycleAdapter(int layoutResId, List<PaperAnalyseBean.SubjectsBean> list) {
        super(layoutResId, list);

    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }

    @Override
    protected void convert(CustomViewHolder holder, PaperAnalyseBean.SubjectsBean item) {
        // Registers rl_ppa_item with the base adapter's child-click listener, which the host has
        // to set in order to react.
        holder.addOnClickListener(R.id.rl_ppa_item);
        // The project name comes from ApplicationController, not from the item, so every row shows
        // the same name.
        holder.setText(R.id.tv_pp_name, ApplicationController.getInstance().getProjectName())
                .setText(R.id.tv_subject, item.getSubjectName());
        ImageView cover = holder.getView(R.id.iv_pp_cover);
        // Covers cycle blue, yellow, pink; position 4 gives 4 % 3 = 1, which is yellow. A negative
        // position matches no case, because Java's % keeps the sign, and leaves the previous image
        // in place.
        switch (holder.getAdapterPosition() % 3) {
            case 0:
                cover.setImageResource(R.mipmap.ppa_blue_bg);
                break;
            case 1:
                cover.setImageResource(R.mipmap.ppa_yellow_bg);
                break;
            case 2:
                cover.setImageResource(R.mipmap.ppa_pink_bg);
                break;
        }
    }

}
