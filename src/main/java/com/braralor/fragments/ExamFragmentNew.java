/*
 * Shows an exam summary screen: a pull-to-refresh list of original papers under a header holding
 * the latest project's name, score, rank trend, a horizontal subject-analysis strip and a grid of
 * at most three reports. onCreateView reads binding state from ApplicationController, builds the
 * list and header (where ButterKnife fills the annotated fields) and chooses whether placeholders
 * show. netWork sends several requests that all reply to one RequestHandler, and analyse routes
 * each reply by its request code to a setter that parses JSON and refills an adapter or the
 * header. EventBus string events reload settings and data, and click handlers open detail screens
 * using the lists last received.
 */
package com.braralor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.activity.errornote.ChooseProjectActivity;
import com.braralor.activity.errornote.ErrorBigDataActivity;
import com.braralor.activity.errornote.PrictiseTaskActivity;
import com.braralor.activity.exampageractivity.ExamDetailPagerActivity;
import com.braralor.activity.exampageractivity.ExamPageActivity;
import com.braralor.activity.exampageractivity.YjfxActivity;
import com.braralor.activity.reports.ReportStoreActivity;
import com.braralor.activity.reports.ReportsActivity;
import com.braralor.activity.usercenter.FillInformationActivity;
import com.braralor.adapter.ExamAdapter;
import com.braralor.adapter.ExamAnalyseRcycleAdapter;
import com.braralor.adapter.UniversalAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.model.ExamProjectBean;
import com.braralor.model.NetWorkModel;
import com.braralor.model.PaperAnalyseBean;
import com.braralor.model.Parameters;
import com.braralor.model.ReportCardModel;
import com.braralor.model.jsonbean.ExampageMainBean;
import com.braralor.model.jsonbean.ExampagerSubjectBean;
import com.braralor.model.jsonbean.MainProjectBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.WindowUtils;
import com.braralor.viewholder.ViewHolder;
import com.braralor.widget.CustomLoadMoreView;
import com.braralor.widget.CustomTwoLevelHeader;
import com.braralor.widget.HalfCircleView;
import com.braralor.widget.HtmlTagHandler;
import com.braralor.widget.MyGridView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.dkzwm.smoothrefreshlayout.RefreshingListenerAdapter;
import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试fragment
 */

public class ExamFragmentNew extends BaseFragment{
    /**
     * These six fields are filled by ButterKnife.bind in getHeaderView, so they are null until
     * initView has run and are cleared again in onDestroyView.
     */
    @Bind(R.id.main_exam_name)
    TextView mainExamName;
    @Bind(R.id.hlfview)
    HalfCircleView hlfView;
    @Bind(R.id.exam_total_score)
    TextView examTotalScore;
    @Bind(R.id.tv_rank_up)
    TextView tvRankUp;
    @Bind(R.id.sjjxRecyclerView)
    RecyclerView sjjxRecyclerView;
    @Bind(R.id.gridView)
    MyGridView gridView;
    private SmoothRefreshLayout smoothRefreshLayout;
    private ExamAdapter examAdapter;
    private RecyclerView recyclerView;
    /**
     * Shown by the analysis strip; setPPadata replaces the whole list, and item clicks index into
     * it by adapter position.
     */
    private List<PaperAnalyseBean.SubjectsBean> paperAnalyseBeanList = new ArrayList<>();
    private ExamAnalyseRcycleAdapter examAnalyseRcycleAdapter;
    /**
     * One handler receives every reply sent by netWork; it exists from construction, before any
     * view is created.
     */
    private RequestHandler mHandler = new RequestHandler(this);
    /**
     * Trimmed to at most three entries by cutList; grid clicks read ids from it by position, so it
     * must stay the same list the grid adapter shows.
     */
    private List<MainProjectBean> mainProjectBeanList = new ArrayList<>();
    private UniversalAdapter reportsAdapter;
    /**
     * Per-subject scores from setIntentData; used only to find the entry matching a clicked
     * analysis item and passed whole to the detail screen.
     */
    private List<ExampagerSubjectBean> exampagerSubjectBeanList = new ArrayList<>();
    /**
     * Placeholder panels from the header layout, shown instead of content by setNodataView(true).
     */
    private RelativeLayout ll_nodata1;
    private RelativeLayout ll_nodata2;
    private RelativeLayout ll_nodata3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        {
            // The check is needed because onCreateView runs again each time the view is recreated,
            // while unregistering happens only in onDestroy; EventBus rejects a second
            // registration of the same subscriber.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            View view = inflater.inflate(R.layout.fragment_exam, container, false);
            // Order matters: hasbinded must be loaded before the empty state is chosen, and
            // initView uses the views located by findBaseview.
            initBaseValue();
            findBaseview(view);
            initView();
            // Offline, placeholders always show; online, they show only when no student is bound.
            // Nothing is fetched here: data arrives only after a pull-to-refresh or an
            // updateIndexTop event calls netWork.
            if (NetUtil.isNetworkAvailable(getActivity())){
                boolean show_empty =! hasbinded;
                setNodataView(show_empty);
            }else {
                setNodataView(true);
            }
            return view;
        }
    }

    /**
     * Copies the binding flag, student id, project id, project name and phone from the application
     * singleton. It runs again on updateIndexTop so later requests and clicks use the current
     * selection.
     */
    private void initBaseValue() {
        hasbinded = ApplicationController.getInstance().isHasbinded();
        studentId = ApplicationController.getInstance().getStudentId();
        projectId = ApplicationController.getInstance().getProjectId();
        projectName = ApplicationController.getInstance().getProjectName();
        username = ApplicationController.getInstance().getPhone();
    }

    private void findBaseview(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        smoothRefreshLayout = (SmoothRefreshLayout) view.findViewById(R.id.smoothRefreshLayout);
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        smoothRefreshLayout.setMode(1);
        smoothRefreshLayout.setDisableLoadMore(true);
        smoothRefreshLayout.setHeaderView(new CustomTwoLevelHeader(getActivity()));
        // After a 100 ms delay, netWork queues its requests and the refresh header closes
        // immediately. Replies arrive later through mHandler, so refreshComplete does not wait for
        // data.
        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                new Handler().postDelayed(() -> {
                    netWork();
                    smoothRefreshLayout.refreshComplete();
                }, 100);
            }
        });
        // projects starts as an empty list; setYuanjuanData later replaces it and passes the new
        // list to this adapter.
        examAdapter = new ExamAdapter(R.layout.layout_original_paper_item, projects);
        examAdapter.openLoadAnimation(1);
        examAdapter.setLoadMoreView(new CustomLoadMoreView());
        // getHeaderView performs the ButterKnife binding, so the @Bind header fields exist only
        // after this call.
        examAdapter.addHeaderView(getHeaderView());
        recyclerView.setAdapter(examAdapter);
        examAdapter.loadMoreFail();
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The guard only checks that the list is non-empty; the project id of the tapped
                // row is passed to YjfxActivity.
                if (null != projects && projects.size() > 0) {
                    String projectId = projects.get(position).getProjectId();
                    IntentUtil.startActivity(YjfxActivity.class,new Intent().putExtra("projectId",projectId));
                }
            }
        });


    }

    private View getHeaderView() {
        // Inflated with no parent. ButterKnife.bind here fills the @Bind fields and attaches the
        // onViewClicked bindings, which is why initReports and initPPA, which use gridView and
        // sjjxRecyclerView, are called after it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_exam_header_new, null);
        ButterKnife.bind(this, view);
        ll_nodata1 = (RelativeLayout) view.findViewById(R.id.ll_nodata1);
        ll_nodata2 = (RelativeLayout) view.findViewById(R.id.ll_nodata2);
        ll_nodata3 = (RelativeLayout) view.findViewById(R.id.ll_nodata3);
        // Both bind buttons in the placeholder panels open the same information form through
        // gobind.
        view.findViewById(R.id.tv_gobind2).setOnClickListener(v -> gobind());
        view.findViewById(R.id.tv_gobind3).setOnClickListener(v -> gobind());
        initReports();
        initPPA();
        return view;
    }
    private void initReports() {
        // This normally runs before any data arrives, so the list is empty; cutList returns a
        // fresh list, and the grid adapter keeps that list.
        mainProjectBeanList = cutList(mainProjectBeanList);
        reportsAdapter = new UniversalAdapter<MainProjectBean>(getContext(), mainProjectBeanList, R.layout.gv_pa_reports_item) {
            @Override
            public void update(ViewHolder holder, MainProjectBean bean, int position) {
                // Each cell shows the score, then the name, in two colours. For example, a score
                // of 95 and the name Math render as 95分-Math.
                String txt = "<font color=\"#FF656A\" size=\"13sp\">" + bean.getTotalScore() + "分</font>"
                        + "-<font color=\"#6B6B6B\" size=\"12sp\">" + bean.getName() + "</font>";
                ((TextView) holder.getView(R.id.tv_name)).setText(Html.fromHtml(txt));
            }
        };
        gridView.setAdapter(reportsAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes mainProjectBeanList, which setReportsdata keeps in step with
            // the list given to the adapter.
            String projectId = mainProjectBeanList.get(position).getId();
            IntentUtil.startActivity(ReportsActivity.class,new Intent().putExtra("source","fromReportsStore").putExtra("projectId",projectId));

        });
    }

    /**
     * Returns a new list holding at most the first three items, and an empty list for null input.
     * For five items only indices 0 to 2 are copied; for two items both are copied.
     */
    private List<MainProjectBean> cutList(List<MainProjectBean> mainProjectBeanList) {
        List<MainProjectBean> temp = new ArrayList<>();
        if (null == mainProjectBeanList)
            return temp;
        int len = mainProjectBeanList.size();
        if (len > 3) {
            for (int i = 0; i < len; i++) {
                if (i < 3)
                    temp.add(mainProjectBeanList.get(i));
            }
        } else if (len <= 3) {
            temp.addAll(mainProjectBeanList);
        }
        return temp;
    }

    private void initPPA() {
        // The adapter starts with the shared paperAnalyseBeanList until setPPadata passes it a new
        // list.
        examAnalyseRcycleAdapter = new ExamAnalyseRcycleAdapter(R.layout.layout_recycle_ppanalyse_item, paperAnalyseBeanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sjjxRecyclerView.setLayoutManager(layoutManager);
        sjjxRecyclerView.setAdapter(examAnalyseRcycleAdapter);
        sjjxRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the rl_ppa_item child are handled. An unbound user gets a hint.
                // Otherwise the clicked subject id is looked up in exampagerSubjectBeanList, and
                // the first match opens ExamDetailPagerActivity with that entry and the whole
                // list. No match, or a list not yet filled by setIntentData, does nothing.
                switch (view.getId()) {
                    case R.id.rl_ppa_item:
                        if (!hasbinded) {
                            showHint(getActivity(), "请先绑定", R.id.activity_main);
                            return;
                        } else {
                            if (hasbinded && null != exampagerSubjectBeanList && exampagerSubjectBeanList.size() > 0) {
                                String subjectID = paperAnalyseBeanList.get(position).getSubjectId();
                                for (int x = 0; x < exampagerSubjectBeanList.size(); x++) {
                                    String id = exampagerSubjectBeanList.get(x).getSubjectId();
                                    if (subjectID.equals(id)) {
                                        ExampagerSubjectBean subjectState = exampagerSubjectBeanList.get(x);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("subject", subjectState);
                                        bundle.putSerializable("allSubjects", (Serializable) exampagerSubjectBeanList);
                                        IntentUtil.startActivity(ExamDetailPagerActivity.class, new Intent().putExtras(bundle));
                                        break;
                                    }
                                }
                            }

                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound header views. Replies that arrive afterwards are dropped because
        // RequestHandler checks getView, which is null once the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing a null token removes every pending message and callback on mHandler, so no reply
        // is handled after destruction.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * One handler serves the six header views wired by the view binder. Each case opens a screen,
     * and some cases are guarded by the binding state or the project id.
     */
    @OnClick({R.id.iv_errornote, R.id.iv_prictisetask, R.id.tv_analysis_more,R.id.tv_paper_more,R.id.tv_reports_more,R.id.examdetail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_errornote://错题大数据
                // The error analysis screen needs a bound student and a non-empty project id;
                // projectId is expected to be non-null here.
                if (!hasbinded||projectId.equals("")) {
                    showHint(getActivity(), "暂无考试项目", R.id.activity_main);
                    return;
                }
                IntentUtil.startActivity(ErrorBigDataActivity.class);
                break;
            case R.id.iv_prictisetask://练习任务
                IntentUtil.startActivity(PrictiseTaskActivity.class);
                break;
            case R.id.tv_analysis_more:
                IntentUtil.startActivity(ExamPageActivity.class);
                break;
            case R.id.tv_paper_more://更多原卷
                IntentUtil.startActivity(ChooseProjectActivity.class,new Intent().putExtra("fromPage","fromExamfrag"));
                break;
            case R.id.tv_reports_more://更多考试详情
                // The report store receives the current student and project ids.
                IntentUtil.startActivity(ReportStoreActivity.class,new Intent().putExtra("studentId",studentId).putExtra("projectId",projectId));
                break;
            case R.id.examdetail://点击头部
                // Opening the header's report needs a project; without one, a hint is shown
                // instead.
                if (StringUtil.isEmpty(projectId)){
                    WindowUtils.showHint("暂无考试项目");
                    return;
                }
                IntentUtil.startActivity(ReportsActivity.class,new Intent().putExtra("source","fromReportsStore").putExtra("projectId",projectId));
                break;
        }
    }

    /**
     * The parameter type is Object, so every posted event arrives here; only two string events are
     * acted on.
     */
    @Subscribe
    public void onEvent(Object event) {
        // projectUpdateId only refreshes the id used by later requests and clicks; nothing is
        // reloaded.
        if ("projectUpdateId".equals(event)) {
            projectId=ApplicationController.getInstance().getProjectId();
        }else if("updateIndexTop".equals(event) && getView() != null){
            initBaseValue();
            boolean showempty = true;
            if (hasbinded&& NetUtil.isNetworkAvailable(getActivity())){
                showempty = false;
                setNodataView(showempty);
                netWork();
            }else {
                setNodataView(showempty);
            }

        }

    }

    /**
     * true hides the grid and analysis strip, shows all three placeholders, and resets the name,
     * score and rank line; HtmlTagHandler styles the custom bluefont tags. false only swaps
     * visibility and leaves the header text for setTop to fill.
     */
    private void setNodataView(boolean show_empty) {
        if (show_empty) {
            gridView.setVisibility(View.GONE);
            sjjxRecyclerView.setVisibility(View.GONE);
            ll_nodata1.setVisibility(View.VISIBLE);
            ll_nodata2.setVisibility(View.VISIBLE);
            ll_nodata3.setVisibility(View.VISIBLE);
            mainExamName.setText("绑定学生即可查看内容");
            examTotalScore.setText("0");
            tvRankUp.setText(Html.fromHtml("<bluefont size='22px'></font>" +
                            "<bluefont size='22px'>相比上次考试 上升 </bluefont>" +
                            "<bluefont size='28px'>" + 0 + "</bluefont>" +
                            " <bluefont size='22px'>名</bluefont>", null,
                    new HtmlTagHandler()));
        } else {

            gridView.setVisibility(View.VISIBLE);
            sjjxRecyclerView.setVisibility(View.VISIBLE);
            ll_nodata1.setVisibility(View.GONE);
            ll_nodata2.setVisibility(View.GONE);
            ll_nodata3.setVisibility(View.GONE);
        }
    }

    /**
     * Sends up to five requests, each with its own request code, all answered through mHandler in
     * whatever order replies arrive. One NetWorkModel is changed between requests, but each
     * JSONObject is built from it by Gson before the next change, so every request keeps its own
     * id and parameters.
     */
    private void netWork() {
        if (hasbinded) {
            setNodataView(false);
            //班排
            NetWorkModel model = new NetWorkModel();
            model.setId("ListStudentProjectRank");
            model.setFunctionName("ListStudentProjectRank");
            List<String> stringList = new ArrayList<>();
            stringList.add("class");
            Parameters parameters = new Parameters();
            parameters.setScope(stringList);
            model.setParameters(parameters);
            JSONObject param = null;
            try {
                param = new JSONObject(new Gson().toJson(model));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UtilSendRequest.sendRequest(getActivity(), 1, "https://app.example/app-middle-server-v4/api/ParentServer/single", param, mHandler, 0x43c);
            //报告列表
            if (!StringUtil.isEmpty(projectId)){
                String original_paper = "https://app.example/app-middle-server-v4/projects?studentId="+studentId;
                UtilSendRequest.sendRequest(getActivity(), 0, original_paper, null, mHandler, 0x400);

            }

            //原卷
            model.setId("ListStudentProjectOriginalVolume");
            model.setFunctionName("ListStudentProjectOriginalVolume");
            model.setParameters(new Parameters());
            JSONObject param2 = null;
            try {
                param2 = new JSONObject(new Gson().toJson(model));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UtilSendRequest.sendRequest(getActivity(), 1, "https://app.example/app-middle-server-v4/api/ParentServer/single", param2, mHandler, 0x43d);
            //试卷解析
            model.setId("ListProjectSubject");
            // parameterssubject is reused below for the report card request, so both requests ask
            // about the same single project.
            model.setFunctionName("ListProjectSubject");
            List<String> stringsubject = new ArrayList<>();
            stringsubject.add(projectId);
            Parameters parameterssubject = new Parameters();
            parameterssubject.setProjectId(stringsubject);
            model.setParameters(parameterssubject);
            JSONObject types = null;
            try {
                types = new JSONObject(new Gson().toJson(model));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!StringUtil.isEmpty(projectId))
                UtilSendRequest.sendRequest(getActivity(), 1, "https://app.example/app-middle-server-v4/api/ParentServer/single", types, mHandler, 0x438);
            //各科成绩
            if (!projectId.equals("")) {
                String urlpath = "https://app.example/app-middle-server-v4/v1/paper?projectId=" + projectId + "&studentId=" + studentId;
                UtilSendRequest.sendRequest(getActivity(), 0, urlpath, null, mHandler, 0x3f0);
            }
            //首页头部
            model.setId("QueryStudentProjectReportCard");
            model.setFunctionName("QueryStudentProjectReportCard");
            model.setParameters(parameterssubject);
            JSONObject paissubj = null;
            try {
                paissubj = new JSONObject(new Gson().toJson(model));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!StringUtil.isEmpty(projectId))
                UtilSendRequest.sendRequest(getActivity(), 1, "https://app.example/app-middle-server-v4/api/ParentServer/single", paissubj, mHandler, 0x3ef);
        }else {
            // An unbound student gets the placeholders and no requests.
            setNodataView(true);
        }

    }

    /**
     * Opens the form used to bind a student; both placeholder buttons call it.
     */
    public void gobind() {
        IntentUtil.startActivity(FillInformationActivity.class);
    }

    /**
     * Static and holding only a weak reference, so queued network responses do not keep the
     * fragment alive. Messages for a collected fragment or one without a view are dropped.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<ExamFragmentNew> atyInstance;

        public RequestHandler(ExamFragmentNew efn) {
            this.atyInstance = new WeakReference<>(efn);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ExamFragmentNew efn = atyInstance.get();
            if (null == efn || efn.getView() == null) {
                return;
            }
            int requestCode = msg.arg1;
            if (msg.what == 0) {
                String result = msg.obj.toString();
                efn.analyse(result, requestCode);
            }
        }
    }

    /**
     * Codes with no case here are ignored.
     */
    private void analyse(String result, int requestCode) {
        switch (requestCode) {
            case 0x3ef:
                setTop(result);
                break;
            case 0x3f0:
                setIntentData(result);
                break;
            case 0x400:
                setReportsdata(result);
                break;
            case 0x438:
                setPPadata(result);
                break;
            case 0x43d:
                setYuanjuanData(result);
                break;
        }
    }

    /**
     * Expects getProjectScoreDetail to be non-null. The arc shows the score against the paper
     * total, for example 120 of 150. A showRank of 0 shows - - instead of a number. Otherwise a
     * trend of 0 or more is shown as a rise (3 shows 3), and a negative trend as a fall by its
     * absolute value (-4 shows 4 with the falling wording).
     */
    private void setTop(String result) {
        if (null != result) {
            ReportCardModel model = JSON.parseObject(result, ReportCardModel.class);
            if (null != model) {
                double TotalPaperScore = model.getProjectScoreDetail().getTotalPaperScore();
                double TotalScore = model.getProjectScoreDetail().getTotalScore();
                int top = model.getProjectScoreDetail().getRankClassTrend();
                mainExamName.setText(model.getProjectScoreDetail().getProjectName());
                examTotalScore.setText(TotalScore+"");
                hlfView.setValue((float) TotalScore, (float) TotalPaperScore);
                if (0 == model.getProjectScoreDetail().getShowRank()) {
                    tvRankUp.setText(Html.fromHtml("<bluefont size='22px'></font>" +
                                    "<bluefont size='22px'>相比上次考试 上升 </bluefont>" +
                                    "<bluefont size='28px'>" + "- -" + "</bluefont>" +
                                    " <bluefont size='22px'>名</bluefont>", null,
                            new HtmlTagHandler()));
                } else {
                    if (top == 0) {
                        String first = "<bluefont size='22px'></font>" +
                                "<bluefont size='22px'>相比上次考试 上升 </bluefont>" +
                                "<bluefont size='28px'>" + top + "</bluefont>" +
                                " <bluefont size='22px'>名</bluefont>";
                        tvRankUp.setText(Html.fromHtml(first, null,
                                new HtmlTagHandler()));
                    } else if (top > 0) {
                        String first = "<bluefont size='22px'></font>" +
                                "<bluefont size='22px'>相比上次考试 上升 </bluefont>" +
                                "<bluefont size='28px'>" + top + "</bluefont>" +
                                " <bluefont size='22px'>名</bluefont>";
                        tvRankUp.setText(Html.fromHtml(first, null,
                                new HtmlTagHandler()));
                    } else {
                        String secod = "<bluefont size='22px'></font>" +
                                "<bluefont size='22px'>相比上次考试 下降 </bluefont>" +
                                "<bluefont size='28px'>" + Math.abs(top) + "</bluefont>" +
                                " <bluefont size='22px'>名</bluefont>";
                        tvRankUp.setText(Html.fromHtml(secod, null,
                                new HtmlTagHandler()));
                    }
                }
            }
        }

    }

    /**
     * Only stores the list and redraws nothing; analysis-item clicks read it later.
     */
    private void setIntentData(String result) {
        LogUtil.e("setIntentData:" + result);
        ExampageMainBean mainBean = JSON.parseObject(result, ExampageMainBean.class);
        exampagerSubjectBeanList = mainBean.getListSubjectsScore();

    }

    /**
     * Shared by the paper list adapter and the item click guard in initView; setYuanjuanData
     * replaces both at once.
     */
    List<ExamProjectBean.ProjectsBean> projects = new ArrayList<>();
    private void setYuanjuanData(String result) {
        LogUtil.e("setYuanjuanData:" + result);
        ExamProjectBean mainBean = JSON.parseObject(result, ExamProjectBean.class);
        projects = mainBean.getProjects();
        examAdapter.setNewData(projects);
    }

    /**
     * The new list is stored and handed to the adapter, so clicks that index paperAnalyseBeanList
     * match the items shown.
     */
    private void setPPadata(String result) {
        LogUtil.e("setPPadata:" + result);
        PaperAnalyseBean bean = JSON.parseObject(result, PaperAnalyseBean.class);
        paperAnalyseBeanList = bean.getSubjects();
        examAnalyseRcycleAdapter.setNewData(paperAnalyseBeanList);
    }

    /**
     * Parses a JSON array, trims it to three entries and hands that same list to the grid, so grid
     * clicks by position find the displayed entry.
     */
    private void setReportsdata(String result) {
        LogUtil.e("setReportsdata:" + result);
        mainProjectBeanList = JSON.parseArray(result, MainProjectBean.class);
        mainProjectBeanList = cutList(mainProjectBeanList);
        reportsAdapter.updateData(mainProjectBeanList);
    }
}
