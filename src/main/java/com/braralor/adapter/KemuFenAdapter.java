/*
 * Binds one subject score per row of a BaseQuickAdapter list. convert writes the subject name and
 * a score line with an optional rank level, then picks an icon from the subject name.
 * createBaseViewHolder supplies the CustomViewHolder declared as the adapter's holder type for
 * each inflated row.
 */
package com.braralor.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.ReportCardModel;

import java.util.List;

public class KemuFenAdapter extends BaseQuickAdapter<ReportCardModel.ListSubjectScoreBean,CustomViewHolder> {
    public KemuFenAdapter(int layoutResId, List<ReportCardModel.ListSubjectScoreBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, ReportCardModel.ListSubjectScoreBean item) {
        String subjectName = item.getSubjectName();
        helper.setText(R.id.tv_name,subjectName);
        // Only an exactly empty rank level drops the suffix. Any other value is appended after a
        // slash, so a score of 95 with level A shows "95分/A".
        if("".equals(item.getSubjectRankLevel())){
            helper.setText(R.id.tv_fenshu,item.getStudentScore()+"分");
        }else{
            helper.setText(R.id.tv_fenshu,item.getStudentScore()+"分/"+item.getSubjectRankLevel());
        }
        // Names are matched exactly against nine subjects, each with its own drawable. Any other
        // name gets the generic ic_report_ty_pre icon, and so does null, because equals on the
        // literal returns false.
        if("语文".equals(subjectName)){
            helper.setImageResource(R.id.iv_img,R.drawable.ic_report_yuwen_pre);
        }else if("数学".equals(subjectName)){
            helper.setImageResource(R.id.iv_img,R.drawable.ic_report_shuxue_pre);
        }else if("英语".equals(subjectName)){
            helper.setImageResource(R.id.iv_img,R.drawable.ic_report_yingyu_pre);
        }else if("政治".equals(subjectName)){
            helper.setImageResource(R.id.iv_img,R.drawable.ic_report_zhengzhi_pre);
        }else if("历史".equals(subjectName)){
            helper.setImageResource(R.id.iv_img,R.drawable.ic_report_lishi_pre);
        }else if("地理".equals(subjectName)){
            helper.setImageResource(R.id.iv_img,R.drawable.ic_report_dili_pre);
        }else if("物理".equals(subjectName)){
            helper.setImageResource(R.id.iv_img,R.drawable.ic_report_wuli_pre);
        }else if("化学".equals(subjectName)){
            helper.setImageResource(R.id.iv_img,R.drawable.ic_report_huaxue_pre);
        }else if("生物".equals(subjectName)){
            helper.setImageResource(R.id.iv_img,R.drawable.ic_report_shengwu_pre);
        }else{
            helper.setImageResource(R.id.iv_img,R.drawable.ic_report_ty_pre);
        }
    }

    /**
     * Returns a CustomViewHolder so each row gets the holder type named in the class declaration.
     */
    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }
}
