/*
 * Builds the home screen: a RecyclerView of daily news items with a header and a footer. The
 * header holds a score pager, shortcut buttons, a notice marquee, a blackboard strip and a voting
 * topic with ring charts; the footer holds one banner. onCreateView binds views, reads binding
 * state from ApplicationController, builds the header and footer, then fires requests that all
 * report to one RequestHandler. The handler routes each reply by the request code in arg1 and the
 * status in what to the parser for the matching section. EventBus stays registered from onAttach
 * to onDestroy, so an "updateIndexTop" event rereads the state and refetches every section.
 */
package com.braralor.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.sunfusheng.marqueeview.MarqueeView;
import com.braralor.R;
import com.braralor.activity.SearchScoreActivity;
import com.braralor.activity.ajiasearch.AjiaSearcherActivity;
import com.braralor.activity.buybook.PromoteLibraryActivity;
import com.braralor.activity.checkanswer.DuidaanWebActivity;
import com.braralor.activity.classroom.NewsInfoActivity;
import com.braralor.activity.classroom.TodayNewsMessageActivity;
import com.braralor.activity.hanjiazuoye.HanjiazuoyeWebActivity;
import com.braralor.activity.homefrag.MainBannerActivity;
import com.braralor.activity.homefrag.MarqueeViewActivity;
import com.braralor.activity.topicbattle.TopicBattleDetailActivity;
import com.braralor.activity.usercenter.BlackBoardActivity;
import com.braralor.activity.usercenter.FillInformationActivity;
import com.braralor.adapter.BlackBoardsAdapter;
import com.braralor.adapter.CoverAdapterNew;
import com.braralor.adapter.TodayMessageAdapterNew;
import com.braralor.adapter.TopicBattleAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.MainActivity;
import com.braralor.basevalue.HttpUrl;
import com.braralor.model.BlackBoardBean;
import com.braralor.model.KaoshiCore;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.ScoreDetail;
import com.braralor.model.TodayMessage;
import com.braralor.model.TodayMessageModel;
import com.braralor.model.jsonbean.LatestTopicBean;
import com.braralor.model.jsonbean.MainBannerBean;
import com.braralor.model.jsonbean.MainTipsBean;
import com.braralor.model.jsonbean.TopicCommentBean;
import com.braralor.utils.GlideRoundTransform;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.ParseJsonUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.UtilSendStringRequest;
import com.braralor.utils.Utils;
import com.braralor.widget.CustomTwoLevelHeader;
import com.braralor.widget.InfoHintWindow;
import com.braralor.widget.MyListView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.dkzwm.smoothrefreshlayout.RefreshingListenerAdapter;
import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//首页
public class HomepageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * These fields are bound by ButterKnife in onCreateView and set back to null in onDestroyView,
     * so they are only usable between those two calls.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    @Bind(R.id.gradientback)//淡出变色View
            View gradientback;
    @Bind(R.id.tv_title)//标题
            TextView tvTitle;
    @Bind(R.id.homepage_title)//标题的根部局
            RelativeLayout homepageTitle;
    @Bind(R.id.iv_check)//菜单
            ImageView ivCheck;
    @Bind(R.id.img_message)//扫描
            ImageView imgMessage;
    private static final String USERCOMMENT_TAG = "usercomment";
    /**
     * Set only when the blackboard item with the special link is tapped. It takes MainActivity's
     * handler so that an empty message with what 100 can be sent to the activity.
     */
    private Handler fhandler;
    private ViewPager vp_score;
    private ImageView iv_left_slide, iv_right_slide;
    private RelativeLayout btns;
    /**
     * Copied from ApplicationController by getSpInfo. projectId decides whether the score request
     * is sent, and projectId and studentId are both handed to the score adapter.
     */
    private String studentId, projectId, username;
    /**
     * True when a student is bound. It decides whether netWork requests scores and whether the
     * report-card shortcut switches tabs or prompts for binding.
     */
    private boolean hasbinded = false;
    /**
     * A static nested handler that holds the fragment only weakly, so pending replies do not keep
     * a finished fragment alive. Every request in this class reports here under its own request
     * code.
     */
    private RequestHandler homepageHandler = new RequestHandler(this);//增加Handler防止内存泄露
    /**
     * Filled from the activity-banner reply. Only its first entry is shown in the footer and
     * opened on tap.
     */
    private List<MainBannerBean> mainBannerBeanList = new ArrayList<>();
    //头部View
    private View headerView;
    /**
     * Scroll distance, in pixels, over which the title bar fades from transparent to opaque white.
     */
    private int height = 250;
    /**
     * Running sum of every dy the list has reported, used as the list's vertical offset for the
     * title fade.
     */
    private int overallYScroll = 0;
    //今日新知消息
    private List<TodayMessageModel> messageList = new ArrayList<>();
    private TodayMessageAdapterNew messageAdapter;
    //跑马灯
    private MarqueeView marqueeView;
    private TextView default_tips;
    /**
     * Tracks whether the marquee is flipping, so startMarqueeView and stopMarqueeView only call
     * through on an actual change of state.
     */
    private boolean isMarqueeRun = true;
    //黑板报
    private BlackBoardsAdapter blackBoardsAdapter;
    private List<BlackBoardBean> blackList = new ArrayList<>();
    //成绩
    private ScoreDetail scoreDetail = new ScoreDetail();
    private List<KaoshiCore> coreList = new ArrayList<>();
    private CoverAdapterNew coverAdapterNew;

    //可能感兴趣的
    private TextView topic_title;
    private MyListView lv_example_topics;
    private TopicBattleAdapter egCommentsAdapter;//题目评价标签适配器
    private List<TopicCommentBean.DataBean.ListBean> egCommentslist = new ArrayList<>();
    private LinearLayout ll_three_voter;
    /**
     * topicId, topicTitle and topicName are filled from the latest-topic reply. topicId must be
     * set before the detail screens open, and it is the id sent with votes and comments. img,
     * links and name come from the search-entry reply and are also written to
     * ApplicationController config.
     */
    private String topicTitle, topicId, topicName, img, links, name;
    /**
     * Recomputed from each latest-topic reply by matching the reply's vote item name against the
     * side names. When true, vote only shows a hint.
     */
    private boolean hasVoted = false;
    private DecoView circle1, circle2, circle3;
    private RelativeLayout decoview1, decoview2, decoview3;
    private TextView topic1, topic2, topic3, tv_percent1, tv_percent2, tv_percent3;
    /**
     * These three lists are kept index-aligned with the marquee entries, so a tapped marquee
     * position picks the matching content, title and time.
     */
    private List<String> cotentList = new ArrayList<String>();
    private List<String> titleList = new ArrayList<String>();
    private List<String> timeList = new ArrayList<String>();

    //留言弹窗
    private PopupWindow msgleaveWindow;
    private TextView window_topic;
    /**
     * Read by sendLeftmsg. It points into the comment window built most recently by
     * showUserMsgWindow.
     */
    private EditText window_left_message;
    private PopupWindow leaveResultWindow;
    /**
     * The footer banner image. initActivity loads the first banner into it as its background and
     * toggles its visibility.
     */
    private ImageView imageView;

    /**
     * Registered here and unregistered in onDestroy, so the EventBus subscription spans the whole
     * attachment rather than just the lifetime of the view.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    /**
     * Order matters here. ButterKnife must bind before initView touches recyclerView and the title
     * views. getSpInfo must run before initView because the header's score adapter is built with
     * hasbinded, projectId and studentId. Data requests go out only when the network is available;
     * offline, initTop and initMarqueeView have already put placeholders in place.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homepage_fragment, container, false);
        ButterKnife.bind(this, view);
        getSpInfo();
        initView();
        tvTitle.setText(getResources().getString(R.string.app_name));
        if (NetUtil.isNetworkAvailable(getActivity())) {
            netWork();
        }
        return view;
    }

    /**
     * 首页成绩模块
     */
    private void initProjectInfo() {
        // With a project id, the score detail is requested under code 1019 and the slide arrows
        // are shown. initScore later sets their final visibility from the number of entries.
        if (!(projectId.equals(""))) {
            String url = "https://app.school.example/app-middle-server-v4/projects/" + projectId + "/score_detail";
            UtilSendRequest.sendRequest(getActivity(), 0, url, null,
                    homepageHandler, 1019);
            btns.bringToFront();
            btns.setVisibility(View.VISIBLE);
        }
        // Without a project, one empty KaoshiCore becomes a single placeholder page and the arrows
        // are hidden.
        if (projectId.equals("")) {
            btns.setVisibility(View.GONE);
            KaoshiCore kaoshiCore = new KaoshiCore();
            coreList.add(kaoshiCore);
            coverAdapterNew = new CoverAdapterNew();
            coverAdapterNew.setAdapter(getActivity(), scoreDetail, coreList, hasbinded, projectId, studentId);
            vp_score.setAdapter(coverAdapterNew);
            vp_score.setCurrentItem(1);
        }
    }

    /**
     * 请求首页数据
     */
    private void netWork() {
        // Only a bound student gets a score request. An unbound user gets the same placeholder
        // page as the empty-project path in initProjectInfo.
        if (hasbinded) {
            initProjectInfo();
        } else {
            btns.setVisibility(View.GONE);
            KaoshiCore kaoshiCore = new KaoshiCore();
            coreList.add(kaoshiCore);
            coverAdapterNew = new CoverAdapterNew();
            coverAdapterNew.setAdapter(getActivity(), scoreDetail, coreList, hasbinded, projectId, studentId);
            vp_score.setAdapter(coverAdapterNew);
            vp_score.setCurrentItem(1);
        }
        //黑板报
        String bbUrl = "https://app.school.example/app-middle-server-v4/publicity/listBlackboard?isRecommend=1";
        // Each request below carries its own code, which analyse maps back to a parser: 10001
        // blackboard, 10000 news, 1020 activity banner, 1021 marquee, 1040 search entry. The
        // replies are asynchronous, so the sections fill in whatever order they arrive.
        UtilSendRequest.sendRequest(getActivity(), 0, bbUrl, null,
                homepageHandler, 10001);

        //获取jrxz数据
        String jrxzUrl = "https://app.school.example/app-middle-server-v4/publicity/listTodayKnowledge?pageIndex=0&pageSize=3";
        UtilSendRequest.sendRequest(getActivity(), 0, jrxzUrl, null,
                homepageHandler, 10000);

        //各种活动
        String bannerUrl = "https://app.school.example/app-middle-server-v4/publicity/banners?type=HD";
        UtilSendRequest.sendRequest(getActivity(), 0, bannerUrl, null,
                homepageHandler, 1020);
        //跑马灯
        String msgUrl = "https://app.school.example/app-middle-server-v4/publicity/instantMessages";
        UtilSendRequest.sendRequest(getActivity(), 0, msgUrl, null,
                homepageHandler, 1021);
        //可能感兴趣的
        String topicUrl = "https://app.school.example/app-middle-server-v4/publicity/homeTopic";
        UtilSendRequest.sendRequest(getActivity(), 0, topicUrl, null,
                homepageHandler, 1040);
        // getInsight sends the latest-topic query under code 1070, and the block below sends the
        // same query again under the same code. updateHuati overwrites the topic fields, so
        // whichever reply is handled last is what shows.
        getInsight();
        //再次查询最新话题
        NetWorkModel inmodel = new NetWorkModel();
        inmodel.setId("QueryInsightManLatestTopic");
        inmodel.setFunctionName("QueryInsightManLatestTopic");
        inmodel.setParameters(new Parameters());
        // The Gson output is reparsed into a JSONObject because the string-request helper takes a
        // JSONObject body. If that parse fails, only the stack trace is printed.
        String injson = new Gson().toJson(inmodel);
        JSONObject injsons = null;
        try {
            injsons = new JSONObject(injson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendStringRequest.sendRequest(getActivity(), 1,
                "https://app.school.example/app-middle-server-v4/api/ParentServer/single", injsons,
                homepageHandler, 1070, true);
    }

    /**
     * Shows one ring per side, up to three, each filled with that side's share of the total votes.
     * sides_count is the size of sides, so each case reads only indexes that exist. A count above
     * three matches no case and leaves the rings as they were.
     */
    private void setCircles(List<LatestTopicBean.DataBean.ItemBean.SidesBean> sides, int sides_count, int sidesTotalCount) {
        // With no votes at all, every ring is hidden rather than drawn at 0%.
        if (sidesTotalCount == 0) {
            decoview1.setVisibility(View.GONE);
            decoview2.setVisibility(View.GONE);
            decoview3.setVisibility(View.GONE);
            return;
        }
        switch (sides_count) {
            case 1:
                decoview1.setVisibility(View.VISIBLE);
                decoview2.setVisibility(View.GONE);
                decoview3.setVisibility(View.GONE);

                tv_percent1.setVisibility(View.VISIBLE);
                tv_percent2.setVisibility(View.GONE);
                tv_percent3.setVisibility(View.GONE);

                String name1 = sides.get(0).getName();
                topic1.setText(name1);
                int count1 = sides.get(0).getCount();
                // The share is computed in float and then rounded half-up (mode 4) to two
                // decimals. For example, 1 vote of 3 gives 0.3333…, rounded to 0.33, shown as text
                // through Utils and drawn as 33 on the ring.
                BigDecimal bigDecimal1 = new BigDecimal((float) count1 / (float) sidesTotalCount);
                bigDecimal1 = bigDecimal1.setScale(2, 4);
                double percent1 = bigDecimal1.doubleValue();
                String formattedPercent1 = Utils.formattedDecimalToPercentage(percent1);
                tv_percent1.setText(formattedPercent1);
                // The share is multiplied by 100 because the series range in createTracks runs
                // from 0 to 100.
                createTracks(R.id.circle1, getContext().getResources().getColor(R.color.tag_red), (float) percent1 * 100);
                break;
            case 2:
                decoview1.setVisibility(View.VISIBLE);
                decoview2.setVisibility(View.VISIBLE);
                decoview3.setVisibility(View.GONE);

                tv_percent1.setVisibility(View.VISIBLE);
                tv_percent2.setVisibility(View.VISIBLE);
                tv_percent3.setVisibility(View.GONE);

                String name11 = sides.get(0).getName();
                String name22 = sides.get(1).getName();
                topic1.setText(name11);
                topic2.setText(name22);
                int count11 = sides.get(0).getCount();
                int count22 = sides.get(1).getCount();
                BigDecimal bigDecimal11 = new BigDecimal((float) count11 / (float) sidesTotalCount);
                BigDecimal bigDecimal22 = new BigDecimal((float) count22 / (float) sidesTotalCount);
                double percent11 = bigDecimal11.setScale(2, 4).doubleValue();
                double percent22 = bigDecimal22.setScale(2, 4).doubleValue();
                String formattedPercent11 = Utils.formattedDecimalToPercentage(percent11);
                String formattedPercent22 = Utils.formattedDecimalToPercentage(percent22);
                tv_percent1.setText(formattedPercent11);
                tv_percent2.setText(formattedPercent22);
                createTracks(R.id.circle1, getContext().getResources().getColor(R.color.tag_red), (float) percent11 * 100);
                // Ring colors are fixed by slot: the first is red, the second orange, the third
                // green.
                createTracks(R.id.circle2, getContext().getResources().getColor(R.color.orange_color_new), (float) percent22 * 100);
                break;
            case 3:
                decoview1.setVisibility(View.VISIBLE);
                decoview2.setVisibility(View.VISIBLE);
                decoview3.setVisibility(View.VISIBLE);

                tv_percent1.setVisibility(View.VISIBLE);
                tv_percent2.setVisibility(View.VISIBLE);
                tv_percent3.setVisibility(View.VISIBLE);

                String name111 = sides.get(0).getName();
                String name222 = sides.get(1).getName();
                String name333 = sides.get(2).getName();
                topic1.setText(name111);
                topic2.setText(name222);
                topic3.setText(name333);

                int count111 = sides.get(0).getCount();
                int count222 = sides.get(1).getCount();
                int count333 = sides.get(2).getCount();
                BigDecimal bigDecimal111 = new BigDecimal((float) count111 / (float) sidesTotalCount);
                BigDecimal bigDecimal222 = new BigDecimal((float) count222 / (float) sidesTotalCount);
                BigDecimal bigDecimal333 = new BigDecimal((float) count333 / (float) sidesTotalCount);
                double percent111 = bigDecimal111.setScale(2, 4).doubleValue();
                double percent222 = bigDecimal222.setScale(2, 4).doubleValue();
                double percent333 = bigDecimal333.setScale(2, 4).doubleValue();

                String formattedPercent111 = Utils.formattedDecimalToPercentage(percent111);
                String formattedPercent222 = Utils.formattedDecimalToPercentage(percent222);
                String formattedPercent333 = Utils.formattedDecimalToPercentage(percent333);

                tv_percent1.setText(formattedPercent111);
                tv_percent2.setText(formattedPercent222);
                tv_percent3.setText(formattedPercent333);
                createTracks(R.id.circle1, getContext().getResources().getColor(R.color.tag_red), (float) percent111 * 100);
                createTracks(R.id.circle2, getContext().getResources().getColor(R.color.orange_color_new), (float) percent222 * 100);
                createTracks(R.id.circle3, getContext().getResources().getColor(R.color.green), (float) percent333 * 100);
                break;
        }
    }

    /**
     * Called only for replies with status 0, and maps each request code sent in netWork to its
     * parser. Replies 1070 and 1074 are handled in RequestHandler before the status check; 1076
     * does reach this switch, but it and any other code without a case are ignored.
     */
    private void analyse(String msg, int requestCode) {
        switch (requestCode) {
            case 1019://初始化考试内容
                initScore(msg);
                break;
            case 1020: //活动
                initActivity(msg);
                break;
            case 10001://黑板报
                initBlackBoard(msg);
                break;
            case 10000://今日新知
                initTodayMessage(msg);
                break;
            case 1021://跑马灯
                initTips(msg);
                break;
            case 1040://底部爱加头条
                showCheckBtn(msg);
                break;
        }
    }

    /**
     * Also called after a successful vote reply (1076), so the rings redraw with the new counts.
     */
    private void getInsight() {
        //查询最新话题
        NetWorkModel inmodel = new NetWorkModel();
        inmodel.setId("QueryInsightManLatestTopic");
        inmodel.setFunctionName("QueryInsightManLatestTopic");
        inmodel.setParameters(new Parameters());
        String injson = new Gson().toJson(inmodel);
        JSONObject injsons = null;
        try {
            injsons = new JSONObject(injson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UtilSendStringRequest.sendRequest(getActivity(), 1,
                "https://app.school.example/app-middle-server-v4/api/ParentServer/single", injsons,
                homepageHandler, 1070, true);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The main list is a vertical LinearLayoutManager list of news items, with the sections
        // carried in the adapter's header and footer.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        smoothRefreshLayout.setMode(1);
        //禁止上拉
        smoothRefreshLayout.setDisableLoadMore(true);

        smoothRefreshLayout.setHeaderView(new CustomTwoLevelHeader(getActivity()));
        // Pull-to-refresh does not reload anything directly. After 100 ms it posts "updateUI" on
        // EventBus and ends the refresh animation. This fragment's onEvent reacts only to
        // "updateIndexTop", so any reload depends on other subscribers.
        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post("updateUI");
                        smoothRefreshLayout.refreshComplete();
                    }
                }, 100);
            }
        });
        //Recyclerview滑动过程中所有y方向的偏移量
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // y方向叠加dy
                overallYScroll = overallYScroll + dy;
                // overallYScroll falls into three zones. At or above the top, the bar is
                // transparent with a white title and a white scan icon. Within the first height
                // pixels, the bar fades in. Past that, it is opaque white with black text.
                if (overallYScroll <= 0) {
                    homepageTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    tvTitle.setTextColor(Color.parseColor("#ffffff"));
                    imgMessage.setImageResource(R.mipmap.scan_icon_white);
                } else if (overallYScroll > 0 && overallYScroll <= height) {
                    // Alpha grows linearly with the offset. For example, 125 px of 250 gives scale
                    // 0.5 and alpha 127 after truncation, applied to both the bar background and
                    // the black title text.
                    float scale = (float) overallYScroll / height;
                    float alpha = (255 * scale);
                    homepageTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    tvTitle.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    imgMessage.setImageResource(R.mipmap.scan_icon);
                } else {
                    homepageTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    tvTitle.setTextColor(Color.parseColor("#000000"));
                    imgMessage.setImageResource(R.mipmap.scan_icon);
                }

            }
        });

        // Building the adapter also inflates the header and footer, which stores every section
        // view the reply parsers later write to.
        initAdapter();
    }

    /**
     * The header and footer are added before the adapter is attached. messageList starts empty and
     * is replaced when the news reply arrives.
     */
    private void initAdapter() {
        messageAdapter = new TodayMessageAdapterNew(R.layout.layout_today_message, messageList);
        //设置条目动画
        messageAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //添加头布局和脚布局
        messageAdapter.addHeaderView(getHeaderView());
        messageAdapter.addFooterView(getFootView());

        recyclerView.setAdapter(messageAdapter);
        // A tap looks the item up in the adapter's current data and passes its id as "infoId" to
        // the news detail screen.
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("infoId", messageAdapter.getData().get(position).getId());
                IntentUtil.startActivity(NewsInfoActivity.class, intent);
            }
        });
    }

    //设置脚布局
    private View getFootView() {
        View footerview = LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_foot, null);
        imageView = (ImageView) footerview.findViewById(R.id.iv_banner);
        // The click acts only on the first banner, and does nothing until the activity reply has
        // filled mainBannerBeanList. A banner with one specific title opens the search screen.
        // Otherwise any link other than "#" or empty opens the web banner screen, so "#" makes the
        // banner inert.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainBannerBeanList == null || mainBannerBeanList.size() == 0){
                    return;
                }
                String link = mainBannerBeanList.get(0).getLink();
                if ("A佳教育教辅解析".equals(mainBannerBeanList.get(0).getTitle())) {
                    //这里跳转到A搜题
                    IntentUtil.startActivity(AjiaSearcherActivity.class);
                } else if (!link.equals("#") && !link.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("title", mainBannerBeanList.get(0).getTitle());
                    intent.putExtra("link", mainBannerBeanList.get(0).getLink());
                    intent.putExtra("isFromHP", true);
                    intent.putExtra("isfromMain", true);
                    IntentUtil.startActivity(MainBannerActivity.class, intent);
                }
            }
        });
        return footerview;
    }

    //设置头布局
    private View getHeaderView() {
        // Inflates the header once and keeps it in headerView, which bannerNotDate later receives
        // from empty or failed score replies. Each init call stores that section's views in fields
        // for the reply parsers.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_homepage_header, null);
        initTop(headerView);//首页Banner里面的布局增加
        initFourBlocks(headerView);//四个头部按钮
        initMarqueeView(headerView);
        initBlack(headerView);//黑板报
        initTopics(headerView);//新知思维
        initClick(headerView);//点击事件放在一起写了。
        return headerView;
    }

    /**
     * Wires the header's text links. The two "more" links open their list screens with no
     * precondition.
     */
    private void initClick(View headerView) {
        //今日新知更多
        TextView tv_message_more = (TextView) headerView.findViewById(R.id.tv_message_more);
        //黑板报更多
        TextView tv_black_more = (TextView) headerView.findViewById(R.id.tv_black_more);
        //查看完整讨论
        TextView tv_viewall = (TextView) headerView.findViewById(R.id.tv_viewall);
        //看看其他话题
        TextView tv_view_other = (TextView) headerView.findViewById(R.id.tv_view_other);
        //参与话题讨论
        TextView tv_join_talk = (TextView) headerView.findViewById(R.id.tv_join_talk);

        tv_message_more.setOnClickListener(view1 -> IntentUtil.startActivity(TodayNewsMessageActivity.class));
        tv_black_more.setOnClickListener(view12 -> IntentUtil.startActivity(BlackBoardActivity.class));
        // The full-discussion link and the other-topic link open the same detail screen with the
        // current topic. They differ only in the "showSecond" extra: false here, true in
        // viewOther. Both show a hint instead while no topic id has arrived.
        tv_viewall.setOnClickListener(view13 -> {
            if (topicId == null || "".equals(topicId)) {
                showHint(getActivity(), "暂无数据", R.id.activity_main);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("topicId", topicId);
            intent.putExtra("topicTitle", topicName);
            intent.putExtra("topicSection", topicTitle);
            intent.putExtra("showSecond", false);
            IntentUtil.startActivity(TopicBattleDetailActivity.class, intent);
        });
        //看看其他题目
        tv_view_other.setOnClickListener(view14 -> viewOther());
        //参与话题讨论
        tv_join_talk.setOnClickListener(view15 -> showUserMsgWindow());
    }

    /**
     * 看看其他话题(也就是题目)
     */
    private void viewOther() {
        if (topicId == null || "".equals(topicId)) {
            showHint(getActivity(), "暂无数据", R.id.activity_main);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("topicId", topicId);
        intent.putExtra("topicTitle", topicName);
        intent.putExtra("topicSection", topicTitle);
        // This is the only difference from the full-discussion link wired in initClick.
        intent.putExtra("showSecond", true);
        IntentUtil.startActivity(TopicBattleDetailActivity.class, intent);
    }

    //首页成绩部分
    private void initTop(View view) {
        // The pager's adapter is attached only by bannerNotDate, netWork or initScore. When
        // online, this method only prepares an adapter and the arrow listeners.
        vp_score = (ViewPager) view.findViewById(R.id.vp_score);
        iv_left_slide = (ImageView) view.findViewById(R.id.iv_left_slide);
        iv_right_slide = (ImageView) view.findViewById(R.id.iv_right_slide);
        btns = (RelativeLayout) view.findViewById(R.id.btns);
        // Raises the arrow container above the pager so its buttons receive taps.
        btns.bringToFront();
        // Offline, the placeholder page is shown at once and the arrows are not wired, since no
        // score reply will come.
        if (!NetUtil.isNetworkAvailable(getActivity())) {
            bannerNotDate(view);
            return;
        }
        coverAdapterNew = new CoverAdapterNew();
        coverAdapterNew.setAdapter(getActivity(), scoreDetail, coreList, hasbinded, projectId, studentId);
        coverAdapterNew.notifyDataSetChanged();
        iv_left_slide.setOnClickListener(this);
        iv_right_slide.setOnClickListener(this);
    }

    /**
     * Shared fallback for an offline start, an empty score reply and a failed score request. It
     * hides the arrows, appends one empty KaoshiCore to coreList and attaches a fresh adapter at
     * page 1. The view argument is not read.
     */
    private void bannerNotDate(View view) {
        btns.setVisibility(View.GONE);
        KaoshiCore kaoshiCore = new KaoshiCore();
        coreList.add(kaoshiCore);
        coverAdapterNew = new CoverAdapterNew();
        coverAdapterNew.setAdapter(getActivity(), scoreDetail, coreList, hasbinded, projectId, studentId);
        coverAdapterNew.notifyDataSetChanged();
        vp_score.setAdapter(coverAdapterNew);
        vp_score.setCurrentItem(1);
    }

    private void initFourBlocks(View headerView) {
        TextView tv_cjd = (TextView) headerView.findViewById(R.id.tv_chengjidan);
        TextView tv_jfjx = (TextView) headerView.findViewById(R.id.tv_jiaofujiexi);
        TextView tv_znps = (TextView) headerView.findViewById(R.id.tv_zhinengceping);
        TextView tv_duidaan = (TextView) headerView.findViewById(R.id.tv_duidaan);
        //成绩单
        tv_cjd.setOnClickListener(view -> {
            // The report card needs a bound student. Otherwise a hint is shown, and its confirm
            // action opens the information form.
            if (!hasbinded) {
                showHint(getActivity(), "请先绑定学生", R.id.activity_main, new InfoHintWindow.onSureLis() {
                    @Override
                    public void onSureLis() {
                        IntentUtil.startActivity(FillInformationActivity.class);
                    }
                });
                return;
            }
            // Switches MainActivity to tab 1 through the fragment's inherited context. The switch
            // is skipped while the activity is finishing.
            MainActivity mainActivity = (MainActivity) context;
            if (!mainActivity.isFinishing()) {
                mainActivity.setCurrentTabOne(1);
            }
        });
        //A佳教辅解析
        tv_jfjx.setOnClickListener(view -> {
            IntentUtil.startActivity(AjiaSearcherActivity.class);
        });
        //智能测评
        tv_znps.setOnClickListener(view -> {
            // The evaluation and answer-check screens open only with a network; otherwise the same
            // hint is shown.
            if (NetUtil.isNetworkAvailable(getActivity())) {
                IntentUtil.startActivity(PromoteLibraryActivity.class);
            } else {
                showHint(getActivity(), "网络不给力", R.id.activity_main);
            }
        });
        tv_duidaan.setOnClickListener(view -> {
            if (NetUtil.isNetworkAvailable(getActivity())) {
                IntentUtil.startActivity(DuidaanWebActivity.class);
            } else {
                showHint(getActivity(), "网络不给力", R.id.activity_main);
            }
        });
    }

    /**
     * Offline, the marquee is swapped for the static default text. Online, it stays as laid out
     * until the 1021 reply or its failure decides.
     */
    private void initMarqueeView(View headerView) {
        marqueeView = (MarqueeView) headerView.findViewById(R.id.marqueeView);
        default_tips = (TextView) headerView.findViewById(R.id.default_tips);
        if (!NetUtil.isNetworkAvailable(getActivity())) {
            marqueeView.setVisibility(View.GONE);
            default_tips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty body shows the default text. Otherwise the content list of every entry is
     * flattened, in order, into one list for the marquee.
     */
    private void initTips(String msg) {
        if (msg.equals("")) {
            marqueeView.setVisibility(View.GONE);
            default_tips.setVisibility(View.VISIBLE);
        } else if (!msg.equals("")) {
            marqueeView.setVisibility(View.VISIBLE);
            default_tips.setVisibility(View.GONE);
            List<MainTipsBean> mainTipsBeanList = JSON.parseArray(msg, MainTipsBean.class);
            List<MainTipsBean.ContentBean> contentBeanList = new ArrayList<>();
            List<String> tipLIst = new ArrayList<>();
            int size = mainTipsBeanList.size();
            for (int i = 0; i < size; i++) {
                contentBeanList.addAll(mainTipsBeanList.get(i).getContent());
            }
            // The three lists are cleared before refilling, so a repeated reply does not shift
            // their indexes against the marquee positions.
            cotentList.clear();
            titleList.clear();
            timeList.clear();
            for (int i = 0; i < contentBeanList.size(); i++) {
                tipLIst.add(contentBeanList.get(i).getTitle());
                cotentList.add(contentBeanList.get(i).getContent());
                titleList.add(contentBeanList.get(i).getTitle());
                // createTime is stored in its string form by concatenation, ready for the intent
                // extra.
                timeList.add(contentBeanList.get(i).getCreateTime() + "");
            }
            marqueeView.startWithList(tipLIst, R.anim.anim_bottom_in, R.anim.anim_top_out);
            // The click position indexes the three parallel lists built above.
            marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    IntentUtil.startActivity(MarqueeViewActivity.class,
                            new Intent().putExtra("content", cotentList.get(position))
                                    .putExtra("title", titleList.get(position))
                                    .putExtra("time", timeList.get(position)));
                }
            });
        }
    }

    /**
     * The touch listener reacts only to taps on an item's image child. The destination is chosen
     * first by one fixed link, then by the item's name. Any other item opens its own link in the
     * web banner screen.
     */
    private void initBlack(View headerView) {
        RecyclerView blackRecyclerView = (RecyclerView) headerView.findViewById(R.id.blackRecyclerView);
        blackBoardsAdapter = new BlackBoardsAdapter(R.layout.layout_black_board_item, blackList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        blackRecyclerView.setLayoutManager(linearLayoutManager);
        blackRecyclerView.setAdapter(blackBoardsAdapter);
        blackRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_black_board) {
                    String link = blackBoardsAdapter.getData().get(position).getLink();
                    String name = blackBoardsAdapter.getData().get(position).getName();
                    // This link is not opened as a page. Instead MainActivity's handler receives
                    // an empty message with what 100.
                    if ("www.school.example/1dui1/index.html".equals(link)) {
                        MainActivity mainActivity = (MainActivity) getActivity();
                        fhandler = mainActivity.atyfHandler;
                        fhandler.sendEmptyMessage(100);
                    } else if ("中考查分".equals(name)) {
                        IntentUtil.startActivity(SearchScoreActivity.class, new Intent().putExtra("name", "中考查分")
                                .putExtra("link", link));
                    } else if ("好书推荐榜".equals(name)) {
                        // Uses the HttpUrl constant rather than the item's own link.
                        Intent intent = new Intent().putExtra("title", "好书推荐榜").putExtra("link", HttpUrl.EXAM_GOODBOOKS)
                                .putExtra("isFromHP", true);
                        IntentUtil.startActivity(MainBannerActivity.class, intent);
                    } else if ("寒假作业".equals(name)) {
                        IntentUtil.startActivity(HanjiazuoyeWebActivity.class, new Intent().putExtra("FromPage", "isBlackboard"));
                    } else if ("状元杂志".equals(name)){
                        Intent i5 = new Intent();
                        i5.putExtra("title", name);
                        i5.putExtra("link", link);
                        i5.putExtra("isFromHP", true);
                        i5.putExtra("isfromMain", false);
                        IntentUtil.startActivity(MainBannerActivity.class, i5);
                    } else {
                        Intent i5 = new Intent();
                        i5.putExtra("title", name);
                        i5.putExtra("link", link);
                        i5.putExtra("isFromHP", true);
                        i5.putExtra("isfromMain", false);
                        IntentUtil.startActivity(MainBannerActivity.class, i5);
                    }
                }
            }
        });
    }

    //可能感兴趣
    private void initTopics(View headerView) {
        // Captures the voting views for setCircles and updateHuati. The three ring containers
        // report taps to onClick, which votes for the side name currently shown under that ring.
        topic_title = (TextView) headerView.findViewById(R.id.topic_title);
        lv_example_topics = (MyListView) headerView.findViewById(R.id.lv_example_topics);
        ll_three_voter = (LinearLayout) headerView.findViewById(R.id.ll_three_voter);
        circle1 = (DecoView) headerView.findViewById(R.id.circle1);
        circle2 = (DecoView) headerView.findViewById(R.id.circle2);
        circle3 = (DecoView) headerView.findViewById(R.id.circle3);
        decoview1 = (RelativeLayout) headerView.findViewById(R.id.decoview1);
        decoview2 = (RelativeLayout) headerView.findViewById(R.id.decoview2);
        decoview3 = (RelativeLayout) headerView.findViewById(R.id.decoview3);
        topic1 = (TextView) headerView.findViewById(R.id.topic1);
        topic2 = (TextView) headerView.findViewById(R.id.topic2);
        topic3 = (TextView) headerView.findViewById(R.id.topic3);
        tv_percent1 = (TextView) headerView.findViewById(R.id.tv_percent1);
        tv_percent2 = (TextView) headerView.findViewById(R.id.tv_percent2);
        tv_percent3 = (TextView) headerView.findViewById(R.id.tv_percent3);
        egCommentsAdapter = new TopicBattleAdapter(getActivity(), egCommentslist, USERCOMMENT_TAG);
        lv_example_topics.setAdapter(egCommentsAdapter);
        decoview1.setOnClickListener(this);
        decoview2.setOnClickListener(this);
        decoview3.setOnClickListener(this);
    }

    //显示圆环进度图
    private void createTracks(int id, int color, float percent) {
        // Rings are found by id through getView(), so nothing is drawn before the view exists or
        // after it is gone. Existing series are deleted first, so repeated replies do not stack
        // rings.
        View mainView = getView();
        if (mainView == null) return;
        DecoView mDecoView = (DecoView) mainView.findViewById(id);
        if (mDecoView == null) return;
        mDecoView.deleteAll();
        // An arc of 360 degrees starting at angle 0 makes a full circle.
        mDecoView.configureAngles(360, 0);
        int trackWidth = 24;
        // A grey background track drawn full, kept hidden until the show event below.
        SeriesItem seriesItem1 = new SeriesItem.Builder(Color.parseColor("#FFE5E5E5"))
                .setRange(0, 100, 100)
                .setInitialVisibility(false)
                .setLineWidth(trackWidth)
                .build();

        mDecoView.addSeries(seriesItem1);

        // The colored series starts empty. Its returned index is the target of the move event
        // below.
        SeriesItem seriesItem2 = new SeriesItem.Builder(color)
                .setRange(0, 100, 0)
                .setInterpolator(new LinearInterpolator())
                .setSpinClockwise(false)
                .setShowPointWhenEmpty(false)
                .setDrawAsPoint(false)
                .setLineWidth(trackWidth)
                .build();
        int series1Index2 = mDecoView.addSeries(seriesItem2);
        // Timeline: at 500 ms the series are shown over 500 ms, then at 1000 ms the colored series
        // moves to percent. For example, a percent of 33 fills about a third of the ring.
        mDecoView.addEvent(new DecoEvent.Builder
                (DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(500)
                .setDuration(500)
                .build());
        mDecoView.addEvent(new DecoEvent
                .Builder(percent)
                .setIndex(series1Index2)
                .setDelay(1000)
                .build());
    }

    /**
     * Created with the constructing thread's looper. It holds the fragment weakly and drops
     * replies once the fragment is gone or detached, since every branch touches its views.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<HomepageFragment> atyInstance;

        public RequestHandler(HomepageFragment homepageFragment) {
            atyInstance = new WeakReference<>(homepageFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final HomepageFragment homepageFragment = atyInstance.get();
            if (homepageFragment == null || !homepageFragment.isAdded()) return;

            // arg1 carries the request code and what carries the status. A status of 0 passes the
            // body to analyse; -1 and -2 take the fallback paths below.
            int requestCode = msg.arg1;
            try {
                // For the comment reply, a body code of 0 opens the success popup and anything
                // else shows the server's message; both return early. A malformed body only prints
                // the trace and continues.
                if (requestCode == 1074) {
                    String s = msg.obj.toString();

                    JSONObject jsonObject = new JSONObject(s);
                    int code1 = jsonObject.getInt("code");
                    if (code1 == 0) {
                        homepageFragment.showResult();
                        return;
                    } else {
                        String message = jsonObject.getString("message");
                        homepageFragment.showHint(homepageFragment.getActivity(), message, R.id.activity_main);
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //最新话题的消息处理

            if (1070 == requestCode) {
                String s = msg.obj.toString();
                updateHuati(s, homepageFragment);
                return;
            }
            // A vote reply with body code 0 re-queries the latest topic, so the rings show the new
            // counts. It then continues into the status switch, where analyse has no case for
            // 1076.
            if (1076 == requestCode) {
                String s = msg.obj.toString();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code1 = jsonObject.getInt("code");
                    if (code1 == 0) {
                       homepageFragment.getInsight();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Only the score and marquee requests have failure fallbacks. Every other section
            // keeps its previous content on -1 or -2.
            switch (msg.what) {
                case -2:
                    if (requestCode == 1019) {//初始化考试内容
                        homepageFragment.bannerNotDate(homepageFragment.headerView);
                    }
                    if (requestCode == 1021) {//跑马灯
                        homepageFragment.marqueeView.setVisibility(View.GONE);
                        homepageFragment.default_tips.setVisibility(View.VISIBLE);
                    }
                    break;
                case -1:
                    if (requestCode == 1019) {//初始化考试内容
                        homepageFragment.bannerNotDate(homepageFragment.headerView);
                    }
                    if (requestCode == 1021) {//跑马灯
                        homepageFragment.marqueeView.setVisibility(View.GONE);
                        homepageFragment.default_tips.setVisibility(View.VISIBLE);
                    }
                    break;
                case 0:
                    homepageFragment.analyse(msg.obj.toString(), requestCode);
                    break;
            }
        }

        /**
         * Parsed with fastjson. It stops at a null bean, a non-zero code, a missing item, or
         * missing or empty sides. Topic id, title and name are stored before the sides check, so
         * the detail links work even when no rings are drawn.
         */
        private void updateHuati(String json, HomepageFragment homepageFragment) {
            LatestTopicBean latestTopicBean = JSON.parseObject(json, LatestTopicBean.class);
            if (latestTopicBean == null) return;
            if (latestTopicBean.getCode() == 0) {
                LatestTopicBean.DataBean.ItemBean item = latestTopicBean.getData().getItem();
                if (item == null) return;
                List<LatestTopicBean.DataBean.ItemBean.SidesBean> sides = item.getSides();
                String vote_item_name = item.getVoteItemName();
                homepageFragment.topicId = item.getId();
                homepageFragment.topicTitle = item.getTitle();
                homepageFragment.topicName = item.getName();
                homepageFragment.topic_title.setText(homepageFragment.topicName);
                int sidesTotalCount = item.getSidesTotalCount();
                if (sides == null) return;
                int sides_count = sides.size();//有几个选项
                if (sides_count == 0) return;
                // Recomputed on each reply, so the refresh after a successful vote also updates
                // the vote guard.
                homepageFragment.hasVoted = homepageFragment.hasVoted(vote_item_name, sides);
                homepageFragment.setCircles(sides, sides_count, sidesTotalCount);
            }
        }
    }

    /**
     * 判断有没有选择过，选择过就不在选择了
     * /根据list查询item中的name是否和输入的数相符
     */
    private boolean hasVoted(String vote_item_name, List<LatestTopicBean.DataBean.ItemBean.SidesBean> sides) {
        // Returns true when the reply's vote item name equals any side's name. For example, vote
        // item "A" with sides "A" and "B" gives true, and an empty side list gives false.
        for (int i = 0; i < sides.size(); i++) {
            String name = sides.get(i).getName();
            if (vote_item_name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the body into scoreDetail and rebuilds the pager on the existing adapter at page 1.
     * The arrows show only when coreList holds more than one entry. An empty body falls back to
     * the placeholder page.
     */
    private void initScore(String msg) {
        if (!msg.equals("")) {
            scoreDetail = ParseJsonUtil.parseJsonToClass(msg, ScoreDetail.class);
            coverAdapterNew.setAdapter(getActivity(), scoreDetail, coreList, hasbinded, projectId, studentId);
            vp_score.setAdapter(coverAdapterNew);
            vp_score.setCurrentItem(1);
            coverAdapterNew.notifyDataSetChanged();
            if (coreList == null) return;
            if (coreList.size() > 1) {
                btns.bringToFront();
                btns.setVisibility(View.VISIBLE);
            } else {
                btns.setVisibility(View.GONE);
            }
        } else if (msg.equals("")) {
            bannerNotDate(headerView);
        }
    }

    // 解析黑板报
    private void initBlackBoard(String msg) {
        // blackList is cleared and refilled one element at a time with Gson. If parsing fails
        // partway, the entries parsed so far are still handed to the adapter.
        if (!msg.equals("")) {
            LogUtil.e("黑板报:" + msg);
            blackList.clear();
            try {
                JSONArray jsonArray = new JSONArray(msg);
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    BlackBoardBean blackBoardBean = gson.fromJson(jsonObject.toString(), BlackBoardBean.class);
                    blackList.add(blackBoardBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            blackBoardsAdapter.setNewData(blackList);
        }
    }

    // 解析新消息
    private void initTodayMessage(String msg) {
        if (!msg.equals("")) {
            LogUtil.e("今日新知" + msg);
            // messageList is replaced by the parsed list rather than filled, and the adapter is
            // given that new list.
            messageList = ParseJsonUtil.parseJsonToClass(msg, TodayMessage.class).getList();
            messageAdapter.setNewData(messageList);
        }
    }

    //解析活动
    private void initActivity(String msg) {
        // The banner is mirrored into the fragment tagged "classRoomFragment" in the activity's
        // fragment manager. That fragment is shown the first banner's image, title and link, or
        // told to hide when the list is empty.
        ClassRoomFragmentNew crfn = (ClassRoomFragmentNew) getActivity().getSupportFragmentManager()
                .findFragmentByTag("classRoomFragment");
        mainBannerBeanList = JSON.parseArray(msg, MainBannerBean.class);
        if (mainBannerBeanList != null && mainBannerBeanList.size() > 0) {
            String img = mainBannerBeanList.get(0).getImg();
            // Glide is given the application context, so the load is not tied to this fragment's
            // lifecycle. The custom ViewTarget sets the result as the image view's background
            // rather than its image.
            Glide.with(ApplicationController.getContext())
                    .load(img)
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new GlideRoundTransform(ApplicationController.getContext(), 9))
                    .into(new ViewTarget<View, GlideDrawable>(imageView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            imageView.setBackground(resource);
                        }
                    });
            String link = mainBannerBeanList.get(0).getLink();
            crfn.setAdVisible(img, mainBannerBeanList.get(0).getTitle(), link);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
            crfn.setAdGone();
        }
    }

    //展示搜题
    private void showCheckBtn(String msg) {
        // The entry's image, link and name are written both to fields and to ApplicationController
        // config. A missing key throws JSONException and skips the rest, including the icon.
        // ivCheck is null-checked because ButterKnife clears it in onDestroyView while replies can
        // still arrive.
        if (!msg.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                img = jsonObject.getString("img");
                links = jsonObject.getString("link");
                name = jsonObject.getString("name");
                ApplicationController.getInstance().setConfig("img", img);
                ApplicationController.getInstance().setConfig("links", links);
                ApplicationController.getInstance().setConfig("name", name);
                if (StringUtil.isNotEmpty(img) && ivCheck != null) {
                    ivCheck.setVisibility(View.VISIBLE);
                    Glide.with(ApplicationController.getContext())
                            .load(img)
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(ivCheck);
                } else if (ivCheck != null) {
                    ivCheck.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinds the ButterKnife fields, then stopFragment resets and clears the three rings.
        super.onDestroyView();
        ButterKnife.unbind(this);
        stopFragment();
    }

    @Override
    public void onDestroy() {
        // Removes pending replies and callbacks, so none are delivered to a fragment being
        // destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        homepageHandler.removeCallbacksAndMessages(null);
    }

    //通知MarqueeView开启循环
    public void startMarqueeView() {
        // Only restarts flipping after stopMarqueeView has stopped it. initTips starts the marquee
        // itself through startWithList.
        if (!isMarqueeRun) {
            marqueeView.startFlipping();
            isMarqueeRun = true;
        }
    }

    //通知MarqueeView停止循环
    public void stopMarqueeView() {
        if (isMarqueeRun) {
            marqueeView.stopFlipping();
            isMarqueeRun = false;
        }
    }

    @Subscribe
    public void onEvent(Object event) {
        // Receives any posted object. Only the string "updateIndexTop" rereads the binding state
        // and resends every request, including the score request when a student is now bound.
        if ("updateIndexTop".equals(event)) {
            getSpInfo();
            netWork();
        }
    }

    private void getSpInfo() {
        // Values come from ApplicationController, so they reflect whatever binding is current at
        // the time of the call.
        hasbinded = ApplicationController.getInstance().isHasbinded();
        projectId = ApplicationController.getInstance().getProjectId();
        studentId = ApplicationController.getInstance().getStudentId();
        username = ApplicationController.getInstance().getPhone();
    }

    @Override
    public void onClick(View view) {
        // Serves both the pager arrows and the three rings. A ring votes for the text in its
        // label, which setCircles set from the side names.
        int id = view.getId();
        switch (id) {
            case R.id.iv_left_slide:
                leftSlide();
                break;
            case R.id.iv_right_slide:
                rightSlide();
                break;
            case R.id.decoview1:
                vote(topic1.getText().toString());
                break;
            case R.id.decoview2:
                vote(topic2.getText().toString());
                break;
            case R.id.decoview3:
                vote(topic3.getText().toString());
                break;
            default:
                break;
        }
    }

    private void vote(String name) {
        // Guarded by hasVoted. Otherwise it sends the topic id, the phone number and the side
        // name, each wrapped in a one-element list, under code 1076.
        if (hasVoted) {
            showHint(getActivity(), "您已投票，谢谢参与！", R.id.activity_main);
            return;
        }
        NetWorkModel networkModel = new NetWorkModel();
        networkModel.setId("AddInsightManTopicItemVote");
        networkModel.setFunctionName("AddInsightManTopicItemVote");
        Parameters parameters = new Parameters();
        List<String> idlist = new ArrayList<>();
        idlist.add(topicId);
        parameters.setId(idlist);
        String username = ApplicationController.getInstance().getPhone();
        List<String> usernamelist = new ArrayList<>();
        usernamelist.add(username);
        parameters.setUsername(usernamelist);
        List<String> namelist = new ArrayList<>();
        namelist.add(name);
        parameters.setName(namelist);
        networkModel.setParameters(parameters);
        String json = new Gson().toJson(networkModel);
        JSONObject jsons = null;
        try {
            jsons = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendStringRequest.sendRequest(getActivity(), 1,
                "https://app.school.example/app-middle-server-v4/api/ParentServer/single", jsons,
                homepageHandler, 1076, true);
    }

    //右边滑动点击事件
    private void rightSlide() {
        // Stops at the last page of the adapter. For example, with 3 pages a tap on page 2 changes
        // nothing.
        int Current = vp_score.getCurrentItem();
        // The adapter's page count bounds the last page.
        if (Current != coverAdapterNew.getCount() - 1)
            vp_score.setCurrentItem(Current + 1);
    }

    //左边滑动点击事件
    private void leftSlide() {
        int currentItem = vp_score.getCurrentItem();
        // Stops at page 0.
        if (currentItem != 0)
            vp_score.setCurrentItem(currentItem - 1);
    }

    private void sendLeftmsg() {
        // Only an exactly empty string is rejected. The window is dismissed right after sending,
        // and the 1074 reply then shows either the result popup or the server's message.
        String msg = window_left_message.getText().toString();
        if("".equals(msg)){
            showHint(getActivity(), "评论内容不能为空", R.id.activity_main);
            return;
        }
        //发送留言
        NetWorkModel networkModel = new NetWorkModel();
        networkModel.setId("AddInsightManComment");
        networkModel.setFunctionName("AddInsightManComment");
        Parameters parameters = new Parameters();
        ArrayList<String> idlist = new ArrayList<>();
        idlist.add(topicId);
        parameters.setInsightManId(idlist);
        ArrayList<String> contentlist = new ArrayList<>();
        contentlist.add(msg);
        parameters.setContent(contentlist);
        String username = ApplicationController.getInstance().getPhone();
        ArrayList<String> usernamelist = new ArrayList<>();
        usernamelist.add(username);
        parameters.setUsername(usernamelist);
        networkModel.setParameters(parameters);
        String json = new Gson().toJson(networkModel);
        JSONObject jsons = null;
        try {
            jsons = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UtilSendStringRequest.sendRequest(getActivity(), 1,
                "https://app.school.example/app-middle-server-v4/api/ParentServer/single", jsons,
                homepageHandler, 1074, true);
        msgleaveWindow.dismiss();

    }

    private void showResult() {
        // Shows a full-screen, focusable popup centered on the activity's root view. The
        // background drawable lets outside touches dismiss it, and both buttons only dismiss it as
        // well.
        if (leaveResultWindow != null && leaveResultWindow.isShowing()) {
            leaveResultWindow = null;
        }
        leaveResultWindow = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.window_leftmessage_result, null);
        leaveResultWindow.setContentView(view);
        leaveResultWindow.setFocusable(true);
        leaveResultWindow.setOutsideTouchable(true);
        leaveResultWindow.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        leaveResultWindow.setBackgroundDrawable(new BitmapDrawable());
        leaveResultWindow.showAtLocation((View) getActivity().findViewById(R.id.activity_main), Gravity.CENTER, 0, 0);
        view.findViewById(R.id.ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveResultWindow.dismiss();
            }
        });
        view.findViewById(R.id.result_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveResultWindow.dismiss();
            }
        });
    }

    //显示评论弹窗
    private void showUserMsgWindow() {
        // Each call builds a new window and points window_left_message at its input, which
        // sendLeftmsg reads. The current topic title is shown above the input.
        if (msgleaveWindow != null && msgleaveWindow.isShowing()) {
            msgleaveWindow = null;
        }
        msgleaveWindow = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.window_join_topic, null);
        window_topic = (TextView) view.findViewById(R.id.window_topic);
        ImageView window_cancle = (ImageView) view.findViewById(R.id.window_cancle);
        window_left_message = (EditText) view.findViewById(R.id.window_left_message);
        TextView go_leavemsg = (TextView) view.findViewById(R.id.go_leavemsg);


        window_topic.setText(topicTitle);

        msgleaveWindow.setContentView(view);
        msgleaveWindow.setFocusable(true);
        msgleaveWindow.setOutsideTouchable(true);
        msgleaveWindow.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        msgleaveWindow.setBackgroundDrawable(new BitmapDrawable());
        msgleaveWindow.showAtLocation((View) getActivity().findViewById(R.id.activity_main), Gravity.CENTER, 0, 0);
        window_cancle.setOnClickListener(view1 -> {
            msgleaveWindow.dismiss();
        });
        go_leavemsg.setOnClickListener(view12 -> {
            sendLeftmsg();
        });
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    protected void stopFragment() {
        //重置并删除所有动画
        if (circle1 != null) {
            circle1.executeReset();
            circle1.deleteAll();
        }
        if (circle2 != null) {
            circle2.executeReset();
            circle2.deleteAll();
        }
        if (circle3 != null) {
            circle3.executeReset();
            circle3.deleteAll();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
