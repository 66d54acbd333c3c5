/*
 * Shows a report-card screen: a pull-to-refresh list whose header holds exam scores, class rank
 * change, wrong-question counts and practice counts, with links to related screens. A refresh or
 * an "updateIndexTop" event calls netWork. When the student is bound, netWork sends requests
 * tagged 1007 and 1023, and their replies come back through RequestHandler. RequestHandler hands
 * successful bodies to analyse, which fills the header, and shows the no-data panel for failure
 * codes. getHeaderView must find the header views before initListener runs and before any reply
 * arrives. A scroll listener also fades the title bar in as the list moves.
 */
package com.braralor.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.activity.classroom.SpecialInfoActivity;
import com.braralor.activity.errornote.ErrorBigDataActivity;
import com.braralor.activity.errornote.PrictiseTaskActivity;
import com.braralor.activity.exampageractivity.ExamPageActivity;
import com.braralor.activity.reports.ReportsActivity;
import com.braralor.activity.usercenter.FillInformationActivity;
import com.braralor.adapter.ExamAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.model.Composition;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.ReportCardModel;
import com.braralor.model.jsonbean.CloudBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.widget.CustomLoadMoreView;
import com.braralor.widget.CustomTwoLevelHeader;
import com.braralor.widget.InfoHintWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.dkzwm.smoothrefreshlayout.RefreshingListenerAdapter;
import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.class_fragment_title)
    RelativeLayout classFragmentTitle;
    /**
     * Header views, all found in getHeaderView; they stay null until initView has built the
     * header.
     */
    private TextView tv_fenshu, tv_zongfenshu, tv_projectname, tv_question1, tv_question2, tv_question3, tv_up, tv_kaoshi_zi, tv_error_num, tv_cld_mastering, tv_cld_repeatError, tv_cld_mastered;
    private TextView crl_tv_sdefine_count, crl_tv_ftimes;
    private TextView csl_tv_sdefine_count, csl_tv_ftimes;
    private RelativeLayout rl_kaojuan, rl_cuotiben, rl_task;
    private RelativeLayout rl_top, rl_nodate, rl_no_bind;
    private InfoHintWindow hintwindow;
    /**
     * Filled by getInfo from ApplicationController. projectId must be non-null before netWork or
     * the error-book click runs, because both call equals on it.
     */
    private String studentId, projectId, username;
    private List<Composition> compositionList = new ArrayList<>();
    SharedPreferences sessionPreferences;

    List<NetWorkModel> netWorkModelList;
    /**
     * Scroll distance in pixels over which the title bar fades in; with 250, an offset of 125
     * gives alpha 127.
     */
    private int height = 250;
    /**
     * Running sum of every dy the scroll listener has seen, used as the list's vertical offset.
     */
    private int overallYScroll = 0;
    /**
     * Stays false until getInfo reads it, so a refresh before any "updateIndexTop" event shows
     * only the bind prompt.
     */
    private boolean hasbinded = false;
    /**
     * The caption text from the layout, kept so analyse can put it back after a zero rank trend
     * has blanked it.
     */
    private CharSequence kaoshiCaption;
    /**
     * One handler per fragment. It receives the replies to both requests and holds the fragment
     * only weakly.
     */
    private RequestHandler mHandler = new RequestHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs again each time the view is rebuilt, but unregister happens only in
        // onDestroy; registering twice would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getActivity();
        View view = inflater.inflate(R.layout.fragment_exam, container, false);
        // Binding must come before initView, which uses recyclerView, smoothRefreshLayout and the
        // title views right away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 报告卡的网络请求
     */
    private void netWork() {
        // Nothing is sent for an unbound student; the three header panels switch to the bind
        // prompt instead.
        if (hasbinded) {
            NetWorkModel netWorkModel = new NetWorkModel();
            netWorkModel.setId("QueryStudentProjectReportCard");
            netWorkModel.setFunctionName("QueryStudentProjectReportCard");
            Parameters parameters = new Parameters();
            List<String> projectIds = new ArrayList<>();
            projectIds.add(projectId);
            parameters.setProjectId(projectIds);
            netWorkModel.setParameters(parameters);
            // The request model becomes JSON through Gson and is then parsed into a JSONObject for
            // sendRequest. If that parse fails, the exception is only printed and null is passed
            // on.
            Gson gson = new Gson();
            String json = gson.toJson(netWorkModel);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Report-card request; tag 1007 sends its reply to the matching branch of analyse.
            UtilSendRequest.sendRequest(getActivity(), 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", jsonObject, mHandler, 1007);
            // The cloud statistics request needs a chosen project. Its tag is 1023, and its query
            // string is built from username, projectId and studentId.
            if (!projectId.equals("")) {
                final String url = "https://api.example/app-middle-server-v4/v1/cloud/report?" + "username=" + username + "&projectId=" + projectId + "&studentId=" + studentId;
                UtilSendRequest.sendRequest(getActivity(), 0, url, null, mHandler, 1023);
            }
        } else {
            rl_top.setVisibility(View.GONE);
            rl_nodate.setVisibility(View.GONE);
            rl_no_bind.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 网络请求返回数据解析  type为请求的标识
     */
    private void analyse(String response, int requestCode) {
        // requestCode is the tag given to sendRequest; any other tag is ignored.
        switch (requestCode) {
            // A null body shows the no-data panel. A parsed card makes the top panel the only one
            // visible and fills it.
            case 1007:
                LogUtil.e("json:" + response);
                if (response != null) {
                    ReportCardModel reportCard = JSON.parseObject(response, ReportCardModel.class);
                    if (reportCard != null) {
                        rl_top.setVisibility(View.VISIBLE);
                        rl_nodate.setVisibility(View.GONE);
                        rl_no_bind.setVisibility(View.GONE);
                        double totalPaperScore = reportCard.getProjectScoreDetail().getTotalPaperScore();
                        double totalScore = reportCard.getProjectScoreDetail().getTotalScore();
                        int rankClassTrend = reportCard.getProjectScoreDetail().getRankClassTrend();
                        tv_projectname.setText(reportCard.getProjectScoreDetail().getProjectName());
                        // Scores are doubles joined into text; for example totalScore 86.5 and
                        // totalPaperScore 100 show as " 86.5   /" and "100.0".
                        tv_fenshu.setText(" " + totalScore + "   /");
                        tv_zongfenshu.setText("" + totalPaperScore);
                        // The caption is reset on every reply because a zero trend blanks it.
                        // Without this, a later nonzero trend would show its rank text with no
                        // caption.
                        tv_kaoshi_zi.setText(kaoshiCaption);
                        // The sign of the trend picks the text: 3 gives "上升  3 名", -2 gives "下降  2
                        // 名" through Math.abs, and 0 clears both the caption and the rank text.
                        if (rankClassTrend == 0) {
                            tv_kaoshi_zi.setText("");
                            tv_up.setText("");
                        } else if (rankClassTrend > 0) {
                            tv_up.setText("上升  " + rankClassTrend + " 名");
                        } else {
                            tv_up.setText("下降  " + Math.abs(rankClassTrend) + " 名");
                        }
                    }
                } else {
                    rl_top.setVisibility(View.GONE);
                    rl_nodate.setVisibility(View.VISIBLE);
                    rl_no_bind.setVisibility(View.GONE);
                }
                break;
            case 1023:
                // An empty body leaves the old counts on screen. Point counts get the suffix 个 (4
                // becomes "4个"), practice and print counts get 次, and the error count has no
                // suffix.
                if (!response.equals("")) {
                    CloudBean item = JSON.parseObject(response, CloudBean.class);
                    tv_cld_mastering.setText(item.getWrongQuest().getNotMasterPointsCount() + "个");
                    tv_cld_repeatError.setText(item.getWrongQuest().getRepeatErrorPointsCount() + "个");
                    tv_cld_mastered.setText(item.getWrongQuest().getMasterPointsCount() + "个");
                    tv_error_num.setText(item.getWrongQuest().getErrorPointCount() + "");
                    crl_tv_sdefine_count.setText(item.getPractice().getRecommendPracticeCount() + "次");
                    crl_tv_ftimes.setText(item.getPractice().getRecommendPrintCount() + "次");
                    csl_tv_sdefine_count.setText(item.getPractice().getCustomPracticeCount() + "次");
                    csl_tv_ftimes.setText(item.getPractice().getCustomPrintCount() + "次");
                }
                break;
        }
    }

    /**
     * 获取绑定状态和学生信息
     */
    private void getInfo() {
        getActivity().getSharedPreferences("ajia_sp", 0);
        // These values are copies read from ApplicationController; they change only when getInfo
        // runs again or, for projectId, on "projectUpdateId".
        hasbinded = ApplicationController.getInstance().isHasbinded();
        projectId = ApplicationController.getInstance().getProjectId();
        studentId = ApplicationController.getInstance().getStudentId();
        username = ApplicationController.getInstance().getPhone();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        smoothRefreshLayout.setMode(1);
        CustomTwoLevelHeader twoLevelHeader = new CustomTwoLevelHeader(getActivity());
        smoothRefreshLayout.setHeaderView(twoLevelHeader);
        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // netWork runs 100 ms after the refresh begins, and refreshComplete follows right
                // after the requests are sent. The spinner therefore closes before any reply
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        netWork();
                        smoothRefreshLayout.refreshComplete();
                    }
                }, 100);
            }
        });
        // The adapter starts with no rows; all visible content sits in the header added below.
        ExamAdapter examAdapter = new ExamAdapter(R.layout.lv_cooud_error_note_item, null);
        examAdapter.setOnLoadMoreListener(this);
        examAdapter.openLoadAnimation(1);
        examAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The header must be built here, because getHeaderView assigns the fields that
        // initListener and analyse use.
        examAdapter.addHeaderView(getHeaderView());
        recyclerView.setAdapter(examAdapter);
        examAdapter.loadMoreFail();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: after scrolling 100 pixels, scale is 100/250 = 0.4 and alpha is 102,
                // giving a white bar and black title both at alpha 102. At 0 or less the bar is
                // transparent with white text; beyond height it is opaque white with black text.
                overallYScroll = overallYScroll + dy;//dy，y轴的偏移量
                if (overallYScroll <= 0) {
                    classFragmentTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    tvTitle.setTextColor(Color.parseColor("#ffffff"));
                } else if (overallYScroll > 0 && overallYScroll <= height) {
                    float scale = (float) overallYScroll / height;
                    int alpha = (int) (255 * scale);
                    classFragmentTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    tvTitle.setTextColor(Color.argb(alpha, 0, 0, 0));
                } else {
                    classFragmentTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    tvTitle.setTextColor(Color.parseColor("#000000"));
                }
            }
        });
        // Every row opens SpecialInfoActivity, whatever its position.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                IntentUtil.startActivity(SpecialInfoActivity.class);
            }
        });
        // Must run after getHeaderView, since it sets listeners on views found there.
        initListener();
    }

    /**
     * 设置头部的布局
     */
    private View getHeaderView() {
        // Inflated without a parent, because the adapter attaches it as its header.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_exam_header, null);
        tv_up = (TextView) view.findViewById(R.id.tv_up);
        tv_fenshu = (TextView) view.findViewById(R.id.tv_fenshu);
        tv_zongfenshu = (TextView) view.findViewById(R.id.tv_zongfenshu);
        tv_projectname = (TextView) view.findViewById(R.id.tv_projectname);
        tv_question1 = (TextView) view.findViewById(R.id.tv_question1);
        tv_question2 = (TextView) view.findViewById(R.id.tv_question2);
        tv_question3 = (TextView) view.findViewById(R.id.tv_question3);
        rl_kaojuan = (RelativeLayout) view.findViewById(R.id.rl_kaojuan);
        rl_cuotiben = (RelativeLayout) view.findViewById(R.id.rl_cuotiben);
        rl_task = (RelativeLayout) view.findViewById(R.id.rl_task);
        rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
        RelativeLayout rl_up = (RelativeLayout) view.findViewById(R.id.rl_up);
        rl_nodate = (RelativeLayout) view.findViewById(R.id.rl_nodate);
        rl_no_bind = (RelativeLayout) view.findViewById(R.id.rl_no_bind);
        tv_kaoshi_zi = (TextView) view.findViewById(R.id.tv_kaoshi_zi);
        // Read right after lookup, before analyse can change the caption.
        kaoshiCaption = tv_kaoshi_zi.getText();
        tv_error_num = (TextView) view.findViewById(R.id.tv_error_num);
        tv_cld_mastering = (TextView) view.findViewById(R.id.tv_cld_mastering);
        tv_cld_repeatError = (TextView) view.findViewById(R.id.tv_cld_repeatError);
        tv_cld_mastered = (TextView) view.findViewById(R.id.tv_cld_mastered);

        // Both practice panels use the same child ids, so each lookup goes through its own panel
        // view to get the right copy; a lookup through view would find only one of them.
        View recommendPractice = view.findViewById(R.id.ll_recommend_practice);
        TextView tv_practice_type = (TextView) recommendPractice.findViewById(R.id.tv_practice_type);//系统推荐类型
        TextView tv_cld_recommand = (TextView) recommendPractice.findViewById(R.id.tv_cld_recommand);//推荐次数类型
        crl_tv_sdefine_count = (TextView) recommendPractice.findViewById(R.id.tv_sdefine);//推荐次数数目
        crl_tv_ftimes = (TextView) recommendPractice.findViewById(R.id.tv_ftimes);//打印次数数目
        ImageView ivGotoBind = (ImageView) view.findViewById(R.id.iv_goto_bind);
        TextView tv_practice_incord = (TextView) recommendPractice.findViewById(R.id.tv_practice_incord);//推荐文字说明
        tv_practice_incord.setText("根据考试数据分析您的知识漏洞，进行针对性的练习推荐。");

        View customPractice = view.findViewById(R.id.ll_custom_practice);
        TextView csl_tv_practice_type = (TextView) customPractice.findViewById(R.id.tv_practice_type);//自定义推荐类型
        TextView csl_tv_cld_recommand = (TextView) customPractice.findViewById(R.id.tv_cld_recommand);//可推荐次数类型
        csl_tv_sdefine_count = (TextView) customPractice.findViewById(R.id.tv_sdefine);//可推荐次数数目
        csl_tv_ftimes = (TextView) customPractice.findViewById(R.id.tv_ftimes);//可打印次数数目
        TextView csl_tv_practice_incord = (TextView) customPractice.findViewById(R.id.tv_practice_incord);//自定义文字说明
        csl_tv_practice_incord.setText("根据自己知识点掌握情况，进行自定义的个性化练习。");
        // The bind icon in the unbound panel opens FillInformationActivity.
        ivGotoBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.startActivity(FillInformationActivity.class);
            }
        });
        return view;
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // The three question links open ReportsActivity with the same projectId and source. They
        // differ only in fromReportsStore ("0", "5", "8") and in the analytics event name ("how",
        // "where", "what").
        tv_question1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("exam click projectId:" + projectId);
                MobclickAgent.onEvent(getActivity(), "how");
                IntentUtil.startActivity(ReportsActivity.class, new Intent().putExtra("projectId", projectId)
                        .putExtra("fromReportsStore", "0").putExtra("source", "fromExamfragment"));
            }
        });
        tv_question2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "where");
                IntentUtil.startActivity(ReportsActivity.class, new Intent().putExtra("projectId", projectId)
                        .putExtra("fromReportsStore", "5").putExtra("source", "fromExamfragment"));
            }
        });
        tv_question3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "what");
                IntentUtil.startActivity(ReportsActivity.class, new Intent().putExtra("projectId", projectId)
                        .putExtra("fromReportsStore", "8").putExtra("source", "fromExamfragment"));
            }
        });
        rl_kaojuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(ExamPageActivity.class);
            }
        });
        rl_cuotiben.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error book needs a bound student and a project; otherwise a hint is shown
                // over the activity_main view.
                if (!hasbinded || projectId.equals("")) {
                    showHint(getActivity(), "暂无考试项目", R.id.activity_main);
                } else {
                    IntentUtil.startActivity(ErrorBigDataActivity.class);
                }
            }
        });
        rl_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(PrictiseTaskActivity.class);
            }
        });
    }

    /**
     * Each call builds a new InfoHintWindow attached to the activity ApplicationController reports
     * as current, and the earlier reference is dropped.
     */
    private void showHint(Context context, String msg, int layoutId) {
        if (null != hintwindow) {
            hintwindow = null;
        }
        hintwindow = new InfoHintWindow(context, msg, layoutId, ApplicationController.getInstance().getCurrentActivity());
        hintwindow.showWindow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the bound fields are cleared here and not in
        // onDestroy.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued replies so none reaches a fragment being destroyed. The unregister matches
        // the guarded register in onCreateView.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because this takes Object, every posted event arrives here. "projectUpdateId" only rereads
     * projectId without reloading, "updateIndexTop" rereads everything and reloads, and any other
     * event is ignored.
     */
    @Subscribe
    public void onEvent(Object event) {
        if ("projectUpdateId".equals(event)) {
            projectId = ApplicationController.getInstance().getProjectId();
        } else if ("updateIndexTop".equals(event)) {
            getInfo();
            netWork();
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * A static class with a WeakReference keeps queued messages from holding the fragment in
     * memory after it is gone.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<ExamFragment> atyInstance;

        public RequestHandler(ExamFragment instance) {
            this.atyInstance = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ExamFragment instance = atyInstance.get();
            // Messages are dropped once the fragment has been collected or detached, since analyse
            // and the panel changes touch its views.
            if (instance == null || !instance.isAdded()) {
                return;
            }
            // arg1 carries the request tag and what carries the outcome. 0 passes the body to
            // analyse, so obj must be non-null then, while -1 and -2 both show the no-data panel.
            int requestCode = msg.arg1;
            switch (msg.what) {
                case 0:
                    instance.analyse(msg.obj.toString(), requestCode);
                    break;
                case -1:
                    instance.rl_top.setVisibility(View.GONE);
                    instance.rl_nodate.setVisibility(View.VISIBLE);
                    instance.rl_no_bind.setVisibility(View.GONE);
                    break;
                case -2:
                    instance.rl_top.setVisibility(View.GONE);
                    instance.rl_nodate.setVisibility(View.VISIBLE);
                    instance.rl_no_bind.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
