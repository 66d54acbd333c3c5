/*
 * Feeds a two-page ViewPager on a student's cover screen. setAdapter stores the binding state, the
 * project and student ids and the score summary. It also refills the caller's list with two blank
 * KaoshiCore items, whose only role is to set the page count. instantiateItem builds page 0 as one
 * of three layouts, chosen by binding state and project id, with tap targets that open other
 * activities. It builds page 1 as a score and rank card that initData fills from scoreDetail.
 * setAdapter has to run before the pager asks for pages, since list and context start unset.
 */
package com.braralor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.activity.errornote.ChooseProjectActivity;
import com.braralor.activity.exampageractivity.YjfxActivity;
import com.braralor.activity.reports.ReportCardActivity;
import com.braralor.activity.reports.ReportStoreActivity;
import com.braralor.activity.usercenter.FillInformationActivity;
import com.braralor.base.ApplicationController;
import com.braralor.model.KaoshiCore;
import com.braralor.model.ScoreDetail;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.StringUtil;
import com.braralor.widget.HtmlTagHandler;

import java.util.List;

public class CoverAdapterNew extends PagerAdapter {

    private List<KaoshiCore> list;
    private Context context;
    private boolean hasbinded;
    private String projectId;
    private String studentId;
    /**
     * Starts as an empty ScoreDetail so that initData has an object to read before setAdapter or
     * setScoreDetail supplies real data.
     */
    private ScoreDetail scoreDetail = new ScoreDetail();

    public CoverAdapterNew() {
    }

    public void setAdapter(Context context, ScoreDetail scoreDetail, List<KaoshiCore> list, boolean hasBinded, String projectId, String studentId) {
        this.context = context;
        this.hasbinded = hasBinded;
        this.projectId = projectId;
        this.studentId = studentId;
        this.scoreDetail = scoreDetail;
        // The caller's list is cleared and reused, so whatever it held is lost; the two empty
        // items only make getCount return 2.
        list.clear();
        for (int i = 0; i < 2; i++) {
            KaoshiCore kaoshiCore = new KaoshiCore();
            list.add(kaoshiCore);
        }
        this.list = list;
    }


    /**
     * Only swaps the reference. Pages already instantiated keep their text until the pager
     * rebuilds them, since nothing here calls notifyDataSetChanged.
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
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        // Page 0 picks its layout: an unbound student gets the bind prompt, a bound student with
        // an empty projectId gets the no-project layout, and anyone else gets the full summary
        // with exam, report and paper-analysis counts.
        if (position == 0) {
            //绑定
            if (!hasbinded) {
                view = LayoutInflater.from(context).inflate(R.layout.item_cover_nobind, null);
                view.setOnClickListener(v -> IntentUtil.startActivity(FillInformationActivity.class));
            } else {
                if (hasbinded && StringUtil.isEmpty(projectId)) {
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
                    TextView iv_check = (TextView) view.findViewById(R.id.iv_check);
                    int projectCount = scoreDetail.getProjectCount();
                    int reportCount = scoreDetail.getReportCount();
                    int paperAnalysisCount = scoreDetail.getPaperAnalysisCount();
                    // Counts are turned into text by joining them with an empty string; passing
                    // the int straight to setText would be read as a string resource id.
                    tv_canyukaoshi.setText(projectCount + "");
                    tv_kaoshibaogao.setText(reportCount + "");
                    tv_yuanjuanfenxi.setText(paperAnalysisCount + "");
                    tv_name.setText(ApplicationController.getInstance().getConfig("studentName"));
                    rl_yjfx.setOnClickListener(v -> {
                        if (!hasbinded) {
                            return;
                        }
                        // This tile reads the project id from ApplicationController, while the
                        // report tiles below use the projectId field passed to setAdapter.
                        IntentUtil.startActivity(YjfxActivity.class, new Intent().putExtra("projectId", ApplicationController.getInstance().getProjectId()));
                    });
                    rl_baogao.setOnClickListener(v -> IntentUtil.startActivity(ReportStoreActivity.class, new Intent().putExtra("studentId", studentId).putExtra("projectId", projectId)));
                    // The extra is the string "true", not a boolean.
                    rl_kaoshi.setOnClickListener(v -> IntentUtil.startActivity(ChooseProjectActivity.class, new Intent().putExtra("isClose", "true")));
                    iv_check.setOnClickListener(v -> IntentUtil.startActivity(ReportCardActivity.class, new Intent().putExtra("projectId", projectId)));
                }
            }
            // instantiateItem must attach each page to the container itself; destroyItem later
            // removes the same view.
            container.addView(view);

        }
        if (position == 1) {
            //裸分排名
            view = LayoutInflater.from(context).inflate(R.layout.item_cover_t, null);
            initData(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on this page only does something for an unbound student, sending them
                    // to fill in their information.
                    if (!hasbinded) {
                        IntentUtil.startActivity(FillInformationActivity.class);
                    }

                }
            });
            container.addView(view);
        }

        // For any position other than 0 or 1 the method adds nothing and returns null; after
        // setAdapter, getCount limits positions to those two.
        return view;
    }

    private void initData(View view) {
        TextView tv_fenshu = (TextView) view.findViewById(R.id.tv_fenshu);
        TextView tv_total_fen = (TextView) view.findViewById(R.id.tv_total_fen);
        TextView tv_paiming = (TextView) view.findViewById(R.id.tv_paiming);
        TextView tv_njpaiming = (TextView) view.findViewById(R.id.tv_njpaiming);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView binZiDescription = (TextView) view.findViewById(R.id.bing_tx);
        // The name and the binding hint are set first; when a project score detail exists, tv_name
        // is overwritten below with the project name.
        if (hasbinded) {
            tv_name.setText("");
            binZiDescription.setVisibility(View.GONE);
        } else {
            tv_name.setText("未绑定");
            binZiDescription.setVisibility(View.VISIBLE);
        }

        if (scoreDetail.getProjectScoreDetail() != null) {

            int showRank = scoreDetail.getProjectScoreDetail().getShowRank();
            // showRank 0 shows both ranks as dashes and 1 shows the numbers; any other value
            // leaves the layout's default text.
            if (showRank == 0) {
                tv_paiming.setText("- -");
                tv_njpaiming.setText("- -");
            } else if (showRank == 1) {
                // A rank of 0 is also shown as dashes. Example: classRank 5 becomes markup for 第,
                // a large 5 and 名, which HtmlTagHandler renders at the 26px and 46px sizes.
                String clazz = scoreDetail.getProjectScoreDetail().getClassRank() == 0 ? "- -" : scoreDetail.getProjectScoreDetail().getClassRank() + "";
                String grade = scoreDetail.getProjectScoreDetail().getGradeRank() == 0 ? "- -" : scoreDetail.getProjectScoreDetail().getGradeRank() + "";
                String classString = "<bluefont size='26px'>第</bluefont><bluefont size='46px'>" + clazz + "</bluefont><bluefont size='26px'>名</bluefont>";
                String gradeString = "<bluefont size='26px'>第</bluefont><bluefont size='46px'>" + grade + "</bluefont><bluefont size='26px'>名</bluefont>";
                tv_paiming.setText(Html.fromHtml(classString, null, new HtmlTagHandler()));
                tv_njpaiming.setText(Html.fromHtml(gradeString, null, new HtmlTagHandler()));
            }


            double totalScore = scoreDetail.getProjectScoreDetail().getTotalScore();
            double totalPaperScore = scoreDetail.getProjectScoreDetail().getTotalPaperScore();
            // The score is a double, so 95 shows as 95.0 followed by 分; the leading empty 26px tag
            // adds no text.
            String fenshu = "<bluefont size='26px'></bluefont><bluefont size='46px'>" + totalScore + "</bluefont><bluefont size='26px'>分</bluefont>";
            tv_fenshu.setText(Html.fromHtml(fenshu, null, new HtmlTagHandler()));
            // Shows 满分 followed by the paper total, for example 满分150.0.
            tv_total_fen.setText("满分" + totalPaperScore);
            tv_name.setText(scoreDetail.getProjectScoreDetail().getProjectName());
        }


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as the page key.
        container.removeView((View) object);
    }
}
