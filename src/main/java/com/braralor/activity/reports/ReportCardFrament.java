/*
 * Shows a student's report card for one exam project: exam name, class and school rank with trend
 * arrows, a circular score gauge and a three-column subject grid in a list header, under a title
 * bar that fades in on scroll. loadData starts loading: with a projectId it requests the report
 * (code 1019); without one it first fetches the current project (code 1007) and then the report.
 * RequestHandler sends 1007 replies to getJsonData, other replies to analyse, and failures other
 * than 1007 to setDataNull. Choosing another project via tv_change comes back through
 * onActivityResult, which reloads; isTrue then makes initScore rebuild the list.
 */
package com.braralor.activity.reports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.activity.errornote.ChooseProjectActivity;
import com.braralor.activity.errornote.ErrorBigDataActivity;
import com.braralor.activity.errornote.PrictiseTaskActivity;
import com.braralor.activity.exampageractivity.ExamPageActivity;
import com.braralor.activity.exampageractivity.YjfxActivity;
import com.braralor.adapter.KemuFenAdapter;
import com.braralor.adapter.ReportCardAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.MainActivity;
import com.braralor.base.RootActivity;
import com.braralor.fragments.BaseFragment;
import com.braralor.model.KemuFenModel;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.ReportCard;
import com.braralor.model.ReportCardModel;
import com.braralor.model.jsonbean.MainProjectBean;
import com.braralor.model.jsonbean.MainSoreBean;
import com.braralor.utils.CheckUtils;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.widget.CustomLoadMoreView;
import com.braralor.widget.MyCircleProgress;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报告卡
 */

public class ReportCardFrament extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * These five fields are filled by ButterKnife.bind in onCreateView; the header views below are
     * found by hand in getHeaderView instead.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @Bind(R.id.text_title_name)
    TextView textTitleName;
    @Bind(R.id.tv_change)
    TextView tvChange;

    /**
     * Header widgets used by initScore and setDataNull; initAdapter inflates a new header on every
     * call, so after a rebuild these fields point at the new header's views.
     */
    private TextView tv_kaoshi_name, tv_banji_num, tv_nian_num, tv_up_banji, tv_up_nianji, tv_name, tv_school;
    private TextView tv_class_name;
    private ImageView iv_banji, iv_nianji;
    private LinearLayout hiteLayout;
    private RecyclerView gridView;
    private MyCircleProgress pb_score;
    private MainSoreBean mainSoreBean;
    /**
     * Receives the replies of both requests; its pending messages are dropped in onDestroyView.
     */
    private RequestHandler mHandler = new RequestHandler(this);
    // 为了适配两个activity，本页面重复利用的标识
    public boolean isLoadSucceed = false;				// 防止嵌套页面加载时两次走请求
    /**
     * Scroll distance in pixels over which the title bar goes from transparent to opaque white in
     * initListener.
     */
    private int height = 250;
    /**
     * Running sum of vertical scroll deltas; initScore zeroes it when it rebuilds the list.
     */
    private int overallYScroll = 0;
    private List<ReportCard> reportCardList = new ArrayList<>();
    private List<KemuFenModel> kemuList = new ArrayList<>();
    private List<ReportCardModel.ListSubjectScoreBean> subjectScoreBeanList = new ArrayList<>();
    private KemuFenAdapter kemuAdapter;
    /**
     * Empty or null makes loadData fetch the current project first; getJsonData and
     * onActivityResult replace it.
     */
    private String projectId;
    private String studentId;
    private boolean hasbinded = false;
    /**
     * True when created with newInstance(true), as ReportCardActivity does: then lazyLoad loads
     * data, the back arrow stays visible, rl_back and the advertising banner finish the activity,
     * and projectId comes from the host activity.
     */
    private boolean islazyLoad;
    /**
     * Set when tv_change is tapped and never cleared, so from then on every initScore call
     * rebuilds the list adapter and header.
     */
    private boolean isTrue = false;

    /**
     * The flag goes into the arguments so that it survives re-creation of the fragment; onCreate
     * reads it back and falls back to false if it is missing.
     */
    public static ReportCardFrament newInstance(boolean isLazyLoad) {
        ReportCardFrament frament = new ReportCardFrament();
        Bundle bundle = new Bundle();
        bundle.putBoolean("islazyLoad", isLazyLoad);
        frament.setArguments(bundle);
        return frament;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            islazyLoad = getArguments().getBoolean("islazyLoad", false);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_report_card, container, false);
        ButterKnife.bind(this, view);
        // Without the lazy-load flag the back arrow is hidden, and onViewClicked ignores rl_back
        // as well.
        if (!islazyLoad) {
            ivBack.setVisibility(View.GONE);
        }
        // Must run after ButterKnife.bind, since it uses recyclerView and the bound title bar
        // views.
        initView();
        // Standalone, the exam is the one ReportCardActivity was opened for.
        projectId = islazyLoad ? ((RootActivity) getActivity()).projectId : ApplicationController.getInstance().getProjectId();
        // Defaults to an empty string, so with no stored studentId and no projectId, loadData
        // sends nothing.
        studentId = getActivity().getSharedPreferences("ajia_sp", Context.MODE_PRIVATE).getString("studentId", "");
        return view;
    }


    @Override
    public void lazyLoad() {
        // Only an instance with the lazy-load flag loads here, while lazyLoadFrament below loads
        // for any instance; both go through loadData, whose isLoadSucceed check stops a second
        // request once a report is shown.
        super.lazyLoad();
        if (islazyLoad) {
            loadData();
        }
    }

    @Override
    public void lazyLoadFrament() {
        super.lazyLoadFrament();

        loadData();
    }

    /**
     * Chooses the request: with a projectId the report is requested at once; without one but with
     * a studentId the current project is requested, and its reply goes through getJsonData, which
     * then calls netWork; with neither id nothing is sent.
     */
    private void loadData() {
        if (isLoadSucceed) {
            return;
        }
        if (!CheckUtils.isEmpty(projectId)) {
            netWork();
        } else {
            if (!CheckUtils.isEmpty(studentId)) {
                UtilSendRequest.sendRequest(context, 0,
                        "https://api.scorecard.example/app-middle-server-v4/projects/current?studentId=" + studentId,
                        null, mHandler, 1007);
            }
        }
    }

    /**
     * Builds the body by turning the model into JSON with Gson and parsing that into a JSONObject;
     * a JSONException is only printed, which leaves the body null. The reply reaches
     * RequestHandler as code 1019.
     */
    private void netWork() {
        NetWorkModel model = new NetWorkModel();
        model.setId("QueryStudentProjectReportCard");
        model.setFunctionName("QueryStudentProjectReportCard");
        Parameters parameters = new Parameters();
        List<String> list = new ArrayList<>();
        // The project id is sent as a one-element list.
        list.add(projectId);
        parameters.setProjectId(list);
        model.setParameters(parameters);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(model));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UtilSendRequest.sendRequest(context, 1,
                "https://api.scorecard.example/app-middle-server-v4/api/ParentServer/single", jsonObject, mHandler, 1019);
    }

    private void initView() {
        // The layout manager is set before initAdapter attaches the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        initAdapter();
        initListener();
    }

    /**
     * Creates a new list adapter with a freshly inflated header on every call, which also creates
     * a new subject grid adapter; initScore calls it again after a project change.
     */
    private void initAdapter() {
        ReportCardAdapter adapter = new ReportCardAdapter(R.layout.layout_report_card_item, reportCardList);
        // onLoadMoreRequested is empty, so this hook never fetches more rows.
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadAnimation(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.addHeaderView(getHeaderView());
        recyclerView.setAdapter(adapter);
        adapter.loadMoreFail();
    }


    private void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down, so the sum is the distance scrolled from the
                // top and drives the fade below.
                overallYScroll = overallYScroll + dy;
                LogUtil.i("overallYScroll=" + overallYScroll + " dy=" + dy);//dy:本次滑动的纵向距离
                if (overallYScroll <= 0) {   //设置标题的背景颜色
                    rlTitleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    textTitleName.setTextColor(Color.parseColor("#ffffff"));
                    tvChange.setTextColor(Color.parseColor("#ffffff"));
                    ivBack.setImageResource(R.mipmap.white_back_arrow);
                    ivBack.setAlpha(255);
                } else if (overallYScroll > 0 && overallYScroll <= height) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
                    // Example: overallYScroll 100 gives scale 0.4 and alpha 102, so the bar is
                    // about 40 percent opaque white, with the title, change text and black arrow
                    // faded by the same amount.
                    float scale = (float) overallYScroll / height;
                    float alpha = 255 * scale;
                    rlTitleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    textTitleName.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    tvChange.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    ivBack.setImageResource(R.mipmap.back_image_black);
                    ivBack.setAlpha((int) alpha);
                } else {    //滑动到banner下面设置普通颜色
                    // Beyond 250 pixels the bar stays fully opaque white with black text.
                    rlTitleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    textTitleName.setTextColor(Color.parseColor("#000000"));
                    tvChange.setTextColor(Color.parseColor("#000000"));
                    ivBack.setImageResource(R.mipmap.back_image_black);
                    ivBack.setAlpha(255);
                }
            }
        });
    }


    /**
     * Inflates the header without a parent, stores its text, image and gauge views in fields, sets
     * up the subject grid, and sends all six clickable areas to mOnClickListener.
     */
    private View getHeaderView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_report_card_header, null);
        LinearLayout advertisingLayout = (LinearLayout) view.findViewById(R.id.advertising_layout);
        ImageView lookStudentsImage = (ImageView) view.findViewById(R.id.look_the_students_image);//查看学生是否加分
        hiteLayout = (LinearLayout) view.findViewById(R.id.hite_layout);
        LinearLayout exerciseLayout = (LinearLayout) view.findViewById(R.id.exercise_layout);
        LinearLayout parseLayout = (LinearLayout) view.findViewById(R.id.parse_layout);
        LinearLayout volumeLayout = (LinearLayout) view.findViewById(R.id.volume_layout);
        LinearLayout errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
        tv_kaoshi_name = (TextView) view.findViewById(R.id.tv_kaoshi_name);
        tv_banji_num = (TextView) view.findViewById(R.id.tv_banji_num);
        tv_nian_num = (TextView) view.findViewById(R.id.tv_nian_num);
        tv_up_banji = (TextView) view.findViewById(R.id.tv_up_banji);
        tv_up_nianji = (TextView) view.findViewById(R.id.tv_up_nianji);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_school = (TextView) view.findViewById(R.id.tv_school);
        tv_class_name = (TextView) view.findViewById(R.id.tv_class_name);
        iv_banji = (ImageView) view.findViewById(R.id.iv_banji);
        iv_nianji = (ImageView) view.findViewById(R.id.iv_nianji);
        pb_score = (MyCircleProgress) view.findViewById(R.id.pb_score);
        pb_score.setFocusable(false);

        gridView = (RecyclerView) view.findViewById(R.id.gridView);

        // Subject scores are laid out three per row.
        gridView.setLayoutManager(new GridLayoutManager(context, 3));
        initGridView();
        exerciseLayout.setOnClickListener(mOnClickListener);
        parseLayout.setOnClickListener(mOnClickListener);
        volumeLayout.setOnClickListener(mOnClickListener);
        errorLayout.setOnClickListener(mOnClickListener);
        advertisingLayout.setOnClickListener(mOnClickListener);
        lookStudentsImage.setOnClickListener(mOnClickListener);

        return view;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id; any id not listed is ignored.
            switch (v.getId()) {
                case R.id.exercise_layout:
                    IntentUtil.startActivity(PrictiseTaskActivity.class);
                    break;
                case R.id.parse_layout:
                    IntentUtil.startActivity(ExamPageActivity.class);

                    break;
                case R.id.volume_layout:

                    // Uses this fragment's project id, the exam currently shown.
                    IntentUtil.startActivity(YjfxActivity.class, new Intent().putExtra("projectId", projectId));
                    break;
                case R.id.error_layout:
                    // An empty projectId shows a hint instead of opening ErrorBigDataActivity.
                    if (projectId.equals("")) {
                        showHint(context, "暂无考试项目", R.id.activity_report_card);
                        return;
                    }
                    IntentUtil.startActivity(ErrorBigDataActivity.class);
                    break;
                case R.id.advertising_layout://加分广告栏
                    // Posts the string "jiafen" on the default EventBus; in the screen opened by
                    // ReportCardActivity that screen is then closed.
                    EventBus.getDefault().post("jiafen");
                    if (islazyLoad) {
                        ApplicationController.getInstance().finishActivity();
                    }
                    break;
                case R.id.look_the_students_image://查看学生是否加分
                    // ReportsActivity gets the source tag "fromReportsStore" along with the
                    // current projectId.
                    IntentUtil.startActivity(ReportsActivity.class, new Intent().putExtra("source", "fromReportsStore").putExtra("projectId", projectId));
                    break;
            }
        }
    };

    private void initGridView() {
        // The grid adapter is built over subjectScoreBeanList, and the click handler reads that
        // field at click time; after initScore reassigns it and calls setNewData, a tap's position
        // indexes the same list the grid shows.
        kemuAdapter = new KemuFenAdapter(R.layout.layout_fen_item, subjectScoreBeanList);
        gridView.setAdapter(kemuAdapter);
        kemuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String subjectId = subjectScoreBeanList.get(position).getSubjectId();
                // ReportsActivity gets the source tag "fromChengji" plus the project and the
                // tapped subject's id.
                IntentUtil.startActivity(ReportsActivity.class, new Intent().putExtra("source", "fromChengji").putExtra("projectId", projectId).putExtra("subjectId", subjectId));
            }
        });
    }

    //testActivity

    public void goOneForone(View view) {
        IntentUtil.startActivity(MainActivity.class, new Intent().putExtra("test", "aaaa"));
    }

    public void setDataNull() {
        // Called by RequestHandler when any request other than 1007 fails: both ranks show "- -",
        // the trends and subject section are hidden, and the grid is emptied, while the exam name,
        // student details and gauge keep their last values.
        tv_banji_num.setText("- -");
        tv_nian_num.setText("- -");
        iv_banji.setVisibility(View.GONE);
        iv_nianji.setVisibility(View.GONE);
        tv_up_nianji.setVisibility(View.GONE);
        tv_up_banji.setVisibility(View.GONE);
        hiteLayout.setVisibility(View.GONE);
        if (kemuAdapter != null) {
            kemuAdapter.getData().clear();
            kemuAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onLoadMoreRequested() {
    }


    private void getJsonData(String obj) {
        // Handles the current-project reply: an empty body or "[]" stops here without a request.
        if (obj.equals("") || obj.equals("[]")) {
            return;
        }
        MainProjectBean mainProjectBean = JSON.parseObject(obj, MainProjectBean.class);
        projectId = mainProjectBean.getId();
        String projectName = mainProjectBean.getName();
        // The new project id and name are kept both in ApplicationController and in the "ajia_sp"
        // preferences under projectId and examName.
        ApplicationController.getInstance().setProjectId(projectId);
        ApplicationController.getInstance().setProjectName(projectName);
        SharedPreferences sp = ((Activity) context).getSharedPreferences("ajia_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("projectId", projectId);
        edit.putString("examName", projectName);
        edit.apply();
        // netWork itself ignores this flag; clearing it only affects loadData calls made before
        // analyse sets it again.
        isLoadSucceed = false;
        netWork();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops replies already queued, so they are not applied to views of a destroyed layout.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void analyse(String jsonBean, int resultCode) {
        // Only the report reply is handled; any other success code is ignored here.
        if (resultCode == 1019) {
            initScore(jsonBean);
            isLoadSucceed = true;
        }
    }

    private void initScore(String json) {
        // Empty JSON or a null parse leaves the header unchanged; student name, school and class
        // come from ApplicationController config, everything else from getProjectScoreDetail.
        if (!StringUtil.isNotEmpty(json))
            return;
        ReportCardModel reportCardModel = JSON.parseObject(json, ReportCardModel.class);
        if (reportCardModel == null) {
            return;
        }
        String studentName = ApplicationController.getInstance().getConfig("studentName");
        String schoolName = ApplicationController.getInstance().getConfig("schoolname");
        String class_name = ApplicationController.getInstance().getConfig("classname");
        String projectName = reportCardModel.getProjectScoreDetail().getProjectName();

        // The class rank goes to tv_banji_num and the school rank to tv_nian_num.
        String classRank = reportCardModel.getProjectScoreDetail().getRankClassIndex() + "";
        String schoolRank = reportCardModel.getProjectScoreDetail().getRankSchoolIndex() + "";
        double totalScore = reportCardModel.getProjectScoreDetail().getTotalPaperScore();
        double score = reportCardModel.getProjectScoreDetail().getTotalScore();
        int classRankTrend = reportCardModel.getProjectScoreDetail().getRankClassTrend();
        int schoolRankTrend = reportCardModel.getProjectScoreDetail().getRankSchoolTrend();
        // The field is replaced by the parsed list, which setNewData below hands to the grid
        // adapter.
        subjectScoreBeanList = reportCardModel.getListSubjectScore();
        String level = reportCardModel.getProjectScoreDetail().getProjectRankLevel();
        // After a project change the list, header and grid are rebuilt and the scroll offset is
        // zeroed for the new layout manager; this must come before the setText calls below,
        // because it replaces the header view fields.
        if (isTrue) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            overallYScroll = 0;
            initAdapter();
        }
        tv_kaoshi_name.setText(projectName + "");
        // A showRank of 0 hides both rank numbers and arrows.
        if (reportCardModel.getProjectScoreDetail().getShowRank() == 0) {
            tv_banji_num.setText("- -");
            tv_nian_num.setText("- -");
            iv_banji.setVisibility(View.GONE);
            iv_nianji.setVisibility(View.GONE);
        } else {
            tv_banji_num.setText("第" + classRank + "名");
            tv_nian_num.setText("第" + schoolRank + "名");
            // The trend's sign picks the arrow and its absolute value the text: -3 shows "3" with
            // ic_score_down, 2 shows "2" with ic_score_top, and 0 hides both; the school trend
            // below follows the same rule.
            if (classRankTrend < 0) {
                tv_up_banji.setVisibility(View.VISIBLE);
                iv_banji.setVisibility(View.VISIBLE);
                tv_up_banji.setText(Math.abs(classRankTrend) + "");
                iv_banji.setImageResource(R.drawable.ic_score_down);

            } else if (classRankTrend > 0) {
                tv_up_banji.setVisibility(View.VISIBLE);
                iv_banji.setVisibility(View.VISIBLE);
                tv_up_banji.setText("" + Math.abs(classRankTrend) + "");
                iv_banji.setImageResource(R.drawable.ic_score_top);

            } else if (classRankTrend == 0) {
                tv_up_banji.setVisibility(View.GONE);
                iv_banji.setVisibility(View.GONE);
            }
            if (schoolRankTrend < 0) {
                tv_up_nianji.setVisibility(View.VISIBLE);
                iv_nianji.setVisibility(View.VISIBLE);
                tv_up_nianji.setText("" + Math.abs(schoolRankTrend));
                iv_nianji.setImageResource(R.drawable.ic_score_down);

            } else if (schoolRankTrend > 0) {
                tv_up_nianji.setVisibility(View.VISIBLE);
                iv_nianji.setVisibility(View.VISIBLE);
                tv_up_nianji.setText("" + Math.abs(schoolRankTrend));
                iv_nianji.setImageResource(R.drawable.ic_score_top);

            } else if (schoolRankTrend == 0) {
                tv_up_nianji.setVisibility(View.GONE);
                iv_nianji.setVisibility(View.GONE);
            }

        }


        tv_name.setText(studentName + "");
        tv_school.setText(schoolName + "");
        // The class name gets the suffix "班".
        tv_class_name.setText(class_name + "班");
        pb_score.setScoreRankLevel(level);
        // The gauge gets the student's total score first and the paper's total score second, both
        // as floats.
        pb_score.setValue((float) score, (float) totalScore);
        kemuAdapter.setNewData(subjectScoreBeanList);
        kemuAdapter.notifyDataSetChanged();
        // The subject section is shown only when the grid has data.
        hiteLayout.setVisibility(CheckUtils.isEmpty(kemuAdapter.getData()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Holds the fragment only through a WeakReference, so a queued message does not keep it
     * reachable; once it is collected, messages are dropped. what is 0 on success and -1 on
     * failure, and arg1 carries the request code passed to sendRequest.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<ReportCardFrament> atyInstance;

        public RequestHandler(ReportCardFrament aty) {
            atyInstance = new WeakReference<ReportCardFrament>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReportCardFrament fragment = atyInstance.get();

            if (fragment == null) {
                return;
            }

            int type = msg.arg1;
            switch (msg.what) {
                case 0:  // 获取成功
                    switch (type) {
                        case 1007: {
                            String obj = msg.obj.toString();
                            // An empty body or "[]" is ignored before getJsonData, which checks
                            // the same thing again.
                            if (obj.equals("") || obj.equals("[]")) {
                                return;
                            } else {
                                fragment.getJsonData(msg.obj.toString());

                            }
                        }
                        break;
                        default:
                            // Every other success code goes to analyse, which acts only on 1019.
                            fragment.analyse(msg.obj.toString(), type);
                            break;
                    }


                    break;
                case -1:    // 获取失败
                    switch (type) {
                        // A failed current-project lookup changes nothing on screen; any other
                        // failure resets the header through setDataNull.
                        case 1007:

                            break;
                        default:
                            fragment.setDataNull();

                            break;
                    }


                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = (Activity) context;
        // The request code is not checked, so any RESULT_OK result is handled here; in the shown
        // code only ChooseProjectActivity is started for a result.
        if (Activity.RESULT_OK == resultCode) {
            String projectName = data.getExtras().getString("projectName");
            String paperTotalScore = data.getExtras().getString("paperTotalScore");
            String totalScore = data.getExtras().getString("totalScore");
            projectId = data.getExtras().getString("projectId");
            // The gauge and exam name are updated at once from the returned strings, both scores
            // only when present, then netWork requests the full report for the returned projectId.
            if (!CheckUtils.isEmpty(totalScore) && !CheckUtils.isEmpty(paperTotalScore)) {
                pb_score.setValue(Float.parseFloat(totalScore), Float.parseFloat(paperTotalScore));
            }
            if (!CheckUtils.isEmpty(projectName)) {
                tv_kaoshi_name.setText(projectName);
            }
            isLoadSucceed = false;
            netWork();
        }

    }


    @OnClick({R.id.rl_back, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Ignored unless the fragment has the lazy-load flag, that is, unless it is in its
                // own activity.
                if (!islazyLoad) {
                    return;
                }
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.tv_change:
                // Set before leaving so that the next initScore rebuilds the list; the chosen
                // project comes back in onActivityResult under request code 1.
                isTrue = true;
                Intent intent = new Intent(context, ChooseProjectActivity.class);
                intent.putExtra("fromclick", "scoreCheck");
                intent.putExtra("comeFrom", "homepage");
                intent.putExtra("name", ApplicationController.getInstance().getConfig("name"));
                intent.putExtra("link", ApplicationController.getInstance().getConfig("links"));
                intent.putExtra("img", ApplicationController.getInstance().getConfig("img"));
                startActivityForResult(intent, 1);
                break;
        }
    }


}
