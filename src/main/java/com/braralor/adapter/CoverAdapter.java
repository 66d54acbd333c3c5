/*
 * Drives a small ViewPager of cover cards about the student's exams. setAdapter must run first: it
 * stores the context, binding state, ids and ScoreDetail, and fills the list with placeholder
 * KaoshiCore entries whose only job is to set the page count. instantiateItem builds page 0 as a
 * binding prompt, a no-project card or a summary with counts and shortcuts. It builds page 1 as
 * the exam score summary through initData. Taps open other screens through IntentUtil, passing the
 * stored project and student ids.
 */
package com.braralor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.activity.errornote.ChooseProjectActivity;
import com.braralor.activity.exampageractivity.YjfxActivity;
import com.braralor.activity.reports.ReportCardActivity;
import com.braralor.activity.reports.ReportStoreActivity;
import com.braralor.activity.reports.ReportsActivity;
import com.braralor.activity.usercenter.FillInformationActivity;
import com.braralor.base.ApplicationController;
import com.braralor.model.KaoshiCore;
import com.braralor.model.ScoreDetail;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.StringUtil;

import java.util.List;

public class CoverAdapter extends PagerAdapter {
    private Context context;
    /**
     * Holds only placeholders. Its size is the page count, and its items are never read.
     */
    private List<KaoshiCore> list;
    private String projectId, studentId;
    private boolean hasbinded;
    /**
     * Starts as an empty ScoreDetail until setScoreDetail or setAdapter replaces it. Page contents
     * are read from it at the moment each page is built.
     */
    private ScoreDetail scoreDetail = new ScoreDetail();

    /**
     * The list passed in is cleared and refilled in place, so the caller's list ends up holding
     * placeholders. Page counts: not bound or no project gives 1. Bound with a project gives 2
     * when the class-rank list has at most one entry and 3 when it has more. If that list is null
     * the count is 0, because the method returns right after clearing.
     */
    public void setAdapter(Context context, ScoreDetail scoreDetail, List<KaoshiCore> list, boolean hasBind, String projectId, String studentId) {
        this.context = context;
        this.hasbinded = hasBind;
        this.projectId = projectId;
        this.studentId = studentId;
        this.scoreDetail = scoreDetail;
        this.list = list;
        if (!hasBind || StringUtil.isEmpty(projectId)) {
            list.clear();
            for (int i = 0; i < 1; i++) {
                list.add(new KaoshiCore());
            }
        } else if (hasBind && StringUtil.isNotEmpty(projectId)) {
            list.clear();
            if (scoreDetail.getListProjectClassRank() == null) {
                return;
            }
            if (scoreDetail.getListProjectClassRank().size() <= 1) {
                for (int i = 0; i < 2; i++) {
                    list.add(new KaoshiCore());
                }
            } else {
                for (int i = 0; i < 3; i++) {
                    list.add(new KaoshiCore());
                }
            }
        }

    }

    /**
     * Only swaps the data. No notify call is made, so pages already built keep their old numbers
     * until the pager recreates them.
     */
    public void setScoreDetail(ScoreDetail scoreDetail) {
        this.scoreDetail = scoreDetail;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are built anew in instantiateItem, so a destroyed page is simply detached from the
        // container.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // Page 0 depends on state. If not bound, it shows a prompt that opens the information
        // form. If bound without a project, it shows only the student name. Otherwise it shows the
        // full summary card.
        if (position == 0) {
            if (!hasbinded) {
                view = LayoutInflater.from(context).inflate(R.layout.item_cover_nobind, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.startActivity(FillInformationActivity.class);
                    }
                });
            } else if (hasbinded && StringUtil.isEmpty(projectId)) {
                view = LayoutInflater.from(context).inflate(R.layout.item_cover_noproject, null);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_name.setText(ApplicationController.getInstance().getConfig("studentName"));
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_cover, null);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_canyukaoshi = (TextView) view.findViewById(R.id.tv_canyukaoshi);
                TextView tv_kaoshibaogao = (TextView) view.findViewById(R.id.tv_kaoshibaogao);
                TextView tv_yuanjuanfenxi = (TextView) view.findViewById(R.id.tv_yuanjuanfenxi);
                RelativeLayout rl_yjfx = (RelativeLayout) view.findViewById(R.id.rl_yjfx);
                RelativeLayout rl_baogao = (RelativeLayout) view.findViewById(R.id.rl_baogao);
                RelativeLayout rl_kaoshi = (RelativeLayout) view.findViewById(R.id.rl_kaoshi);
                ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);
                // The three counts come straight from scoreDetail and are shown as plain numbers.
                int projectCount = scoreDetail.getProjectCount();
                int reportCount = scoreDetail.getReportCount();
                int paperAnalysisCount = scoreDetail.getPaperAnalysisCount();
                tv_canyukaoshi.setText(projectCount + "");
                tv_kaoshibaogao.setText(reportCount + "");
                tv_yuanjuanfenxi.setText(paperAnalysisCount + "");
                tv_name.setText(ApplicationController.getInstance().getConfig("studentName"));

                rl_yjfx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!hasbinded) {
                            return;
                        }
                        // Unlike the other shortcuts, this one takes the project id from
                        // ApplicationController rather than from the projectId field.
                        IntentUtil.startActivity(YjfxActivity.class, new Intent().putExtra("projectId", ApplicationController.getInstance().getProjectId()));
                    }
                });
                rl_baogao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.startActivity(ReportStoreActivity.class, new Intent().putExtra("studentId", studentId).putExtra("projectId", projectId));
                    }
                });
                rl_kaoshi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The extra is passed as the string "true", not as a boolean.
                        IntentUtil.startActivity(ChooseProjectActivity.class, new Intent().putExtra("isClose", "true"));
                    }
                });
                iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.startActivity(ReportCardActivity.class, new Intent().putExtra("projectId", projectId));

                    }
                });
            }
            container.addView(view);
        }
        // Page 1 is the score summary. Tapping anywhere on it opens the reports screen for the
        // stored project.
        if (position == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_cover_t, null);
            initData(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.startActivity(ReportsActivity.class, new Intent().putExtra("source", "fromReportsStore").putExtra("projectId", projectId));
                }

            });
            container.addView(view);
        }

        return view;
    }


    /**
     * 设置考试总结数据
     */
    private void initData(View scoreDetailView) {
        TextView tv_fenshu = (TextView) scoreDetailView.findViewById(R.id.tv_fenshu);
        TextView tv_total_fen = (TextView) scoreDetailView.findViewById(R.id.tv_total_fen);
        TextView tv_paiming = (TextView) scoreDetailView.findViewById(R.id.tv_paiming);
        TextView tv_njpaiming = (TextView) scoreDetailView.findViewById(R.id.tv_njpaiming);
        TextView tv_name = (TextView) scoreDetailView.findViewById(R.id.tv_name);
        // When no ProjectScoreDetail is present, the fields keep whatever text the layout defines.
        if (scoreDetail.getProjectScoreDetail() != null) {
            String classRank = "";
            // A rank of 0 is shown as "-", so the label reads "-名", while rank 12 reads "12名". The
            // grade rank follows the same rule.
            if (scoreDetail.getProjectScoreDetail().getClassRank() == 0) {
                classRank = "-";
            } else {
                classRank = "" + scoreDetail.getProjectScoreDetail().getClassRank();
            }
            // Scores are doubles, so string concatenation prints them with a decimal part; for
            // example, 95 becomes "95.0分".
            double totalScore = scoreDetail.getProjectScoreDetail().getTotalScore();
            double totalPaperScore = scoreDetail.getProjectScoreDetail().getTotalPaperScore();
            String gradeRank = "";
            if (scoreDetail.getProjectScoreDetail().getGradeRank() == 0) {
                gradeRank = "-";
            } else {
                gradeRank = "" + scoreDetail.getProjectScoreDetail().getGradeRank();
            }
            tv_fenshu.setText(totalScore + "分");
            tv_total_fen.setText("满分" + totalPaperScore + "分");
            tv_paiming.setText(classRank + "名");
            tv_njpaiming.setText(gradeRank + "名");
            tv_name.setText(scoreDetail.getProjectScoreDetail().getProjectName());

        }
    }

}
