/*
 * Shows a student's cached exam summary: the exam, name, school and class, a circular score gauge,
 * and grade and class ranks with up or down trend markers. initData reads a JSON score snapshot
 * and profile strings from the "ajia_sp" preferences into fields, and initView then copies those
 * fields into the views. Tapping anywhere on the page logs an analytics event and opens
 * ReportsActivity for the current project. A separate button reports a right-slide request to
 * whatever OnRightSlidingListener the host has registered.
 */
package com.braralor.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.activity.reports.ReportsActivity;
import com.braralor.base.ApplicationController;
import com.braralor.model.jsonbean.MainSoreBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.widget.MyCircleProgress;

public class FragmentScoreOverview extends Fragment {
    // 示例化布局
    TextView examnation_name;
    TextView student_name;
    TextView student_school;
    TextView student_class;
    TextView tv_grade_up_down;
    TextView tv_class_up_down;
    TextView tv_grade_rank;
    TextView tv_class_rank;
    ImageView grade_up_down_img;
    ImageView class_up_down_img;
    MyCircleProgress pb_score;
    private RelativeLayout btn_right_sliding;
    /**
     * Profile strings are read from preferences in initData. A missing key yields the empty
     * string, so the label is blank.
     */
    private String username;
    private String schoolname;
    private String classname;
    private String examname;
    private SharedPreferences sharedPreferences;
    MainSoreBean mainSoreBean;
    /**
     * score is the student's total and totalScore is the paper's full marks. Both stay 0.0 unless
     * the cached JSON has a project score, and together they drive the gauge as value over
     * maximum.
     */
    private double score;
    private double totalScore;
    /**
     * The sign of a trend picks the arrow and its magnitude is the number of places shown. Zero,
     * which is also the default when nothing is cached, hides both the arrow and the text.
     */
    private int rankSchoolTrend;
    private int rankClassTrend;
    /**
     * Rank indexes are held as text so initView can embed them directly in the "第…名" labels.
     */
    private String graderank;
    private String classrank;
    private RelativeLayout relative_score_overview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_score_overview, container, false);
        //给被点击的控件添加点击事件监听器
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "chengjidan_");
                // The report screen is told it was opened from the report store and receives the
                // project id held by the application singleton.
                IntentUtil.startActivity(ReportsActivity.class,new Intent().putExtra("source", "fromReportsStore")
                        .putExtra("projectId", ApplicationController.getInstance().getProjectId()));
            }
        });
        // initData must run before initView, because initView only copies the fields that initData
        // fills; in reverse order every view would show defaults.
        initData();
        initView(view);
        return view;
    }

    private void initView(View view) {
        examnation_name = ((TextView) view.findViewById(R.id.examnation_name));
        student_name = ((TextView) view.findViewById(R.id.student_name));
        student_school = ((TextView) view.findViewById(R.id.student_school));
        student_class = ((TextView) view.findViewById(R.id.student_class));
        tv_grade_up_down = ((TextView) view.findViewById(R.id.tv_grade_up_down));
        tv_class_up_down = ((TextView) view.findViewById(R.id.tv_class_up_down));
        tv_grade_rank = ((TextView) view.findViewById(R.id.tv_grade_rank));
        tv_class_rank = ((TextView) view.findViewById(R.id.tv_class_rank));
        grade_up_down_img = (ImageView) view.findViewById(R.id.grade_up_down_img);
        class_up_down_img = (ImageView) view.findViewById(R.id.class_up_down_img);
        pb_score = ((MyCircleProgress) view.findViewById(R.id.pb_score));
        btn_right_sliding = (RelativeLayout) view.findViewById(R.id.btn_right_sliding);
        // The score pair is narrowed to float for the gauge, e.g. a total of 540.5 out of 750.0 is
        // passed as 540.5f and 750f.
        pb_score.setValue((float) score, (float) totalScore);

        examnation_name.setText(examname);
        student_name.setText(username);
        student_school.setText(schoolname);
        // Suffixes are appended to the raw values, e.g. a className of "3" shows as "3班" and a
        // graderank of "12" shows as "第12名".
        student_class.setText(classname + "班");
        tv_grade_rank.setText("第" + graderank + "名");
        tv_class_rank.setText("第" + classrank + "名");

        LogUtil.e("rankSchoolTrend:" + rankSchoolTrend + " rankClassTrend:" + rankClassTrend);
        // The three sign checks are mutually exclusive, and each sets visibility explicitly so the
        // layout's initial state does not matter. For example, -3 shows "3名" with rank_down, 4
        // shows "4名" with rank_up, and 0 hides both views.
        if (rankClassTrend < 0) {
            tv_class_up_down.setVisibility(View.VISIBLE);
            class_up_down_img.setVisibility(View.VISIBLE);
            tv_class_up_down.setText(Math.abs(rankClassTrend) + "名");
            class_up_down_img.setBackgroundDrawable(getResources().getDrawable(R.mipmap.rank_down));

        }
        if (rankClassTrend > 0) {
            tv_class_up_down.setVisibility(View.VISIBLE);
            class_up_down_img.setVisibility(View.VISIBLE);
            tv_class_up_down.setText(rankClassTrend + "名");
            class_up_down_img.setBackgroundDrawable(getResources().getDrawable(R.mipmap.rank_up));
        }
        if (rankClassTrend == 0) {
            tv_class_up_down.setVisibility(View.GONE);
            class_up_down_img.setVisibility(View.GONE);
        }
        // The same sign rule applied to the school-wide trend drives the grade row.
        if (rankSchoolTrend < 0) {
            tv_grade_up_down.setVisibility(View.VISIBLE);
            grade_up_down_img.setVisibility(View.VISIBLE);
            tv_grade_up_down.setText(Math.abs(rankSchoolTrend) + "名");
            grade_up_down_img.setBackgroundDrawable(getResources().getDrawable(R.mipmap.rank_down));

        }
        if (rankSchoolTrend > 0) {
            tv_grade_up_down.setVisibility(View.VISIBLE);
            grade_up_down_img.setVisibility(View.VISIBLE);
            tv_grade_up_down.setText(rankSchoolTrend + "名");
            grade_up_down_img.setBackgroundDrawable(getResources().getDrawable(R.mipmap.rank_up));
        }

        if (rankSchoolTrend == 0) {
            tv_grade_up_down.setVisibility(View.GONE);
            grade_up_down_img.setVisibility(View.GONE);
        }
        // The tap is forwarded to the host's callback, which the host is expected to register
        // through setOnRightSlidingListener before this button can be pressed.
        btn_right_sliding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onRightSlidingListener.onRightSliding();
            }
        });

    }

    private void initData() {
        // This is the same preferences file that the subject-score fragment reads.
        // MODE_MULTI_PROCESS makes the platform reload it if another process has changed it, and
        // the constant is reached through the activity instance although it is static on Context.
        sharedPreferences = getActivity().getSharedPreferences("ajia_sp", getActivity().MODE_MULTI_PROCESS);
        // "mainScoreJson" holds the whole cached score response as a JSON string.
        String jsonString = sharedPreferences.getString("mainScoreJson", "");
        if (jsonString != null) {
            mainSoreBean = JSON.parseObject(jsonString, MainSoreBean.class);
        }
        // 没有缓存的成绩时解析结果为 null
        if (mainSoreBean != null && mainSoreBean.getProjectScore() != null) {
            MainSoreBean.ProjectScoreBean projectScore = mainSoreBean.getProjectScore();
            score = projectScore.getTotalScore();
            totalScore = projectScore.getTotalPaperScore();
            // Appending "" turns the numeric index into text, e.g. 12 becomes "12".
            graderank = projectScore.getRankSchoolIndex() + "";
            classrank = projectScore.getRankClassIndex() + "";
            rankSchoolTrend = projectScore.getRankSchoolTrend();
            rankClassTrend = projectScore.getRankClassTrend();
        }
        LogUtil.e("jsonstr mainSoreBean:" + jsonString);
        username = sharedPreferences.getString("studentName", "");
        examname = sharedPreferences.getString("examName", "");
        schoolname = sharedPreferences.getString("schoolName", "");
        classname = sharedPreferences.getString("className", "");


    }

    /**
     * This callback is set by the host and used only by the right-slide button.
     */
    private OnRightSlidingListener onRightSlidingListener;

    public void setOnRightSlidingListener(OnRightSlidingListener onRightSlidingListener) {
        this.onRightSlidingListener = onRightSlidingListener;
    }

    public interface OnRightSlidingListener {
        /**
         * 右滑动事件
         */
        public void onRightSliding();
    }

}
