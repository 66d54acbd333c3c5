/*
 * Shows a classroom home screen: a pull-to-refresh list of classes under a header that holds a
 * rotating banner, a recommended-course grid, a question list, an ad image and two tip images.
 * getParame builds one batched request of six calls, and the reply comes back through
 * RequestHandler to analyse. analyse parses the six array slots in fixed order into their models
 * and then calls the update methods that fill the adapters and images. The same fetch runs on
 * creation, on pull-to-refresh, on an updateClassRoomTop event and after a like reply. While the
 * fragment is resumed, a background thread posts a tick to MyHandler every five seconds, and each
 * tick advances the banner one page.
 */
package com.braralor.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.activity.ajiasearch.AjiaSearcherActivity;
import com.braralor.activity.classroom.ClassroomActivity;
import com.braralor.activity.classroom.HotTimuActivity;
import com.braralor.activity.classroom.KechengInformationActivity;
import com.braralor.activity.classroom.KetangActivity;
import com.braralor.activity.classroom.KetangInfoActivity;
import com.braralor.activity.classroom.SpecialActivity;
import com.braralor.activity.classroom.SupportStudentActivity;
import com.braralor.activity.classroom.TimuInfoActivity;
import com.braralor.activity.homefrag.MainBannerActivity;
import com.braralor.adapter.CloudBannerAdapter;
import com.braralor.adapter.HotTimuAdapter;
import com.braralor.adapter.KetangAdapter;
import com.braralor.adapter.TuijianAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.model.HotTimuModel;
import com.braralor.model.KetangBannerModel;
import com.braralor.model.MiddleRecommendQuestionModel;
import com.braralor.model.NetWorkList;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.ParentClassModel;
import com.braralor.model.RecommendCourseModel;
import com.braralor.model.ScholarTipMainModel;
import com.braralor.model.jsonbean.CloudBannerBean;
import com.braralor.utils.GsonUtil;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.ToastUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.UtilSendStringRequest;
import com.braralor.widget.CustomLoadMoreView;
import com.braralor.widget.CustomTwoLevelHeader;
import com.braralor.widget.MyGridView;
import com.braralor.widget.MyListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.dkzwm.smoothrefreshlayout.RefreshingListenerAdapter;
import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class ClassRoomFragment extends Fragment implements ViewPager.OnPageChangeListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Pause in milliseconds between banner ticks in bannerRunnable; 5000 gives one page step every
     * five seconds while the fragment is resumed.
     */
    private static final int POST_DELAYED_TIME = 5000;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.class_fragment_title)
    RelativeLayout classFragmentTitle;
    private MyListView middleListView;
    /**
     * height is the scroll distance in pixels over which the title bar fades in; overallYScroll
     * sums vertical dy values despite its name.
     */
    private int height = 250, overallYScroll = 0;
    /**
     * The two tip images in the header; initListener finds them, and updateTipMainUI loads the
     * first two tip entries into them and makes them clickable.
     */
    private ImageView iv_img1, iv_img2;
    /**
     * Each of these six models holds one slot of the batched reply, set by analyse from array
     * indexes 0 to 5 in this same order.
     */
    private KetangBannerModel bannerModel1;                       //课堂轮播图
    private RecommendCourseModel recommendCourse;          //推荐课程
    private MiddleRecommendQuestionModel recommendQuestion;//差生必看
    private KetangBannerModel bannerModel2;                       //轮播图2
    private ScholarTipMainModel scholarTipMain;               //小学一、二轮播图
    private ParentClassModel parentClass;              //课堂列表
    /**
     * The grid and list adapters are created once in the header setup; later data reaches them
     * only through setList, after the update methods reassign tuijianModelList and hightList.
     */
    private TuijianAdapter tuijianAdapter;
    private HotTimuAdapter hightAdapter, middleAdapter;
    private LinearLayout llIndicatorContainer;
    private ViewPager vpCloudTop;
    private ImageView ivAd;
    /**
     * Banner items copied from bannerModel1 on each successful reply. Its size is the divisor
     * onPageSelected uses to map pager positions to dots.
     */
    private List<CloudBannerBean> cloudBannerBeanList = new ArrayList<>();
    /**
     * Indicator dots, one per banner item, rebuilt on each banner update; dot i is red while page
     * i is selected.
     */
    private ImageView[] tips;
    /**
     * Rotation thread running bannerRunnable. It is created at most once per view, and
     * onDestroyView interrupts it and sets it back to null.
     */
    private Thread vpThread;
    /**
     * Read by the rotation thread and written on the UI thread, hence volatile. It starts true, so
     * no page ticks are posted before the first onResume.
     */
    private volatile boolean isPuased = true;
    private View zanView;
    private KetangAdapter ketangAdapter;
    private List<RecommendCourseModel.ResultBean.DataBean.ListBean> tuijianModelList = new ArrayList<>();
    private List<HotTimuModel> middleList = new ArrayList<>();
    private List<ParentClassModel.ResultBean.DataBean.ListBean> ketangList = new ArrayList<>();
    private List<MiddleRecommendQuestionModel.ResultBean.DataBean.ListBean> hightList = new ArrayList<>();
    /**
     * mHandler receives network replies for request codes 10002 and 10003, and myHandler receives
     * banner ticks. Both hold the fragment only through a WeakReference, so a queued message does
     * not keep a discarded fragment reachable.
     */
    private RequestHandler mHandler = new RequestHandler(this);
    private MyHandler myHandler = new MyHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_room, container, false);
        //注册事件总线
        EventBus.getDefault().register(this);
        // Binding must come before initView, which uses recyclerView, smoothRefreshLayout and the
        // title views at once.
        ButterKnife.bind(this, view);
        initView();
        // Without a network no request is sent here; the list stays empty until a pull-to-refresh
        // or an updateClassRoomTop event fetches again.
        if (NetUtil.isNetworkAvailable(getActivity())) {
            netWork();
        }
        return view;
    }

    /**
     * Turns the Gson string from getParame into a JSONObject and posts it with request code 10002,
     * so its reply lands in analyse's first case. If the string fails to parse, the exception is
     * only printed and no request is sent.
     */
    private void netWork() {
        try {
            JSONObject jsonObject = new JSONObject(getParame());
            UtilSendStringRequest.sendRequest(getActivity(), 1, "https://app.example/app-middle-server-v4/api/ParentServer/multiple_data", jsonObject, mHandler, 10002, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //解析
    private void analyse(String obj, int requestCode) {
        // Dispatches on the request code that RequestHandler takes from msg.arg1. 10002 is the
        // batched home data; 10003 is the reply to a like, which just triggers a full reload so
        // like counts come back from the server.
        switch (requestCode) {
            case 10002:
                try {
                    // The reply is a JSON array whose positions follow the order in which
                    // getParame adds its calls. Each element is re-serialised and parsed by
                    // GsonUtil into that slot's model; for example, index 3 is the second banner
                    // call and becomes bannerModel2.
                    JSONArray array = new JSONArray(obj);
                    bannerModel1 = (KetangBannerModel) GsonUtil.fromJson(array.get(0).toString(), KetangBannerModel.class);                //课堂便轮播图1
                    recommendCourse = (RecommendCourseModel) GsonUtil.fromJson(array.get(1).toString(), RecommendCourseModel.class);       //推荐课程
                    recommendQuestion = (MiddleRecommendQuestionModel) GsonUtil.fromJson(array.get(2).toString(), MiddleRecommendQuestionModel.class); //获取题目
                    bannerModel2 = (KetangBannerModel) GsonUtil.fromJson(array.get(3).toString(), KetangBannerModel.class);
                    scholarTipMain = (ScholarTipMainModel) GsonUtil.fromJson(array.get(4).toString(), ScholarTipMainModel.class);                               //小学一、二轮播图
                    parentClass = (ParentClassModel) GsonUtil.fromJson(array.get(5).toString(), ParentClassModel.class);              //课堂列表
                    // The updates run only after all six parses succeed. A JSONException from any
                    // slot skips every update, so the screen keeps its previous data.
                    updateBannerUI();
                    updateCourseUI();
                    updateQuestionUI();
                    updateActivityUI();
                    updateTipMainUI();
                    updateParentClassUI();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 10003:
                netWork();
                break;
        }

    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        smoothRefreshLayout.setMode(1);
        smoothRefreshLayout.setHeaderView(new CustomTwoLevelHeader(getActivity()));
        // A pull starts a new fetch after a 100 ms delay and marks the refresh complete right
        // away. The data itself arrives later through mHandler, after the refresh indicator has
        // already closed.
        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        netWork();
                        // 加载完成
                        smoothRefreshLayout.refreshComplete();
                    }
                }, 100);
            }
        });

        // Fades the title bar in as the list scrolls. overallYScroll accumulates every dy, so
        // scrolling back up lowers it again, and alpha grows linearly over the first height
        // pixels.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                overallYScroll = overallYScroll + dy;//累加y值
                if (overallYScroll <= 0) {//设置标题的背景颜色
                    classFragmentTitle.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                    tvTitle.setTextColor(Color.parseColor("#ffffff"));
                } else if (overallYScroll > 0 && overallYScroll <= height) { //渐变
                    // Example: with height 250 and a total scroll of 100, scale is 0.4 and alpha
                    // is 102, so the bar is 40% opaque white and the title text 40% opaque black.
                    float scale = (float) overallYScroll / height;
                    float alpha = (255 * scale);
                    classFragmentTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    tvTitle.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                } else {    //过顶部后不变
                    classFragmentTitle.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
                    tvTitle.setTextColor(Color.parseColor("#000000"));
                }
            }
        });

        initAdapter();
    }

    private void initAdapter() {

        // The adapter starts on the empty ketangList; updateParentClassUI later hands it the
        // server list through setNewData.
        ketangAdapter = new KetangAdapter(R.layout.layout_ketang_new, ketangList);
        ketangAdapter.setOnLoadMoreListener(this);
        ketangAdapter.openLoadAnimation(1);
        ketangAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The header is inflated here, inside initView, before onCreateView calls netWork. That
        // order ensures that llIndicatorContainer, vpCloudTop, ivAd and the tip images are set
        // before any reply is applied to them.
        ketangAdapter.addHeaderView(this.getHeaderView());
        recyclerView.setAdapter(ketangAdapter);
        // Puts the load-more footer into its failed state; updateParentClassUI repeats this after
        // each list update.
        ketangAdapter.loadMoreFail();

        // Handles taps on the like icon. If the class is already liked, only a toast is shown.
        // Otherwise the like is applied locally first (flag set, count plus one, list redrawn) and
        // then sent as an UpdateParentClassLike call with request code 10003, whose reply reloads
        // all data.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_zan) {
                    if (ketangAdapter.getData().get(position).isIsLike()) {
                        ToastUtil.show(getActivity(), "您已经点过赞了～");
                    } else {
                        ketangAdapter.getData().get(position).setIsLike(true);
                        int like = ketangAdapter.getData().get(position).getLike();
                        ketangAdapter.getData().get(position).setLike(like + 1);
                        ketangAdapter.notifyDataSetChanged();
                        //网络请求
                        NetWorkModel netWorkModel = new NetWorkModel();
                        netWorkModel.setId("UpdateParentClassLike");
                        netWorkModel.setFunctionName("UpdateParentClassLike");
                        Parameters zanParames = new Parameters();
                        List<String> strings = new ArrayList<>();
                        strings.add(ketangAdapter.getData().get(position).getName());
                        zanParames.setUsername(strings);
                        List<String> status = new ArrayList<>();
                        status.add("1");
                        zanParames.setStatus(status);
                        List<String> parentClassId = new ArrayList<>();
                        parentClassId.add(ketangAdapter.getData().get(position).getId());
                        zanParames.setParentClassId(parentClassId);
                        netWorkModel.setParameters(zanParames);

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(new Gson().toJson(netWorkModel));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UtilSendRequest.sendRequest(getActivity(), 1, "https://app.example/app-middle-server-v4/api/ParentServer/single", jsonObject, mHandler, 10003);
                    }
                }
            }
        });

        // A plain tap on a class opens its detail screen, passing the item's id as infoId.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                IntentUtil.startActivity(KetangInfoActivity.class, new Intent().putExtra("infoId", ketangAdapter.getData().get(position).getId()));
            }
        });
    }

    //课堂列表头部
    private View getHeaderView() {
        // Inflates the header without a parent and wires each section. The init methods store
        // views in fields that the update methods fill later, so they must all run before the
        // first reply is handled.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ajiaketang_header, null);
        initListener(headerView);
        initBanner(headerView);
        initGridview(headerView);
        initHotTimu(headerView);
        initImage(headerView);
        return headerView;
    }

    //课堂轮播图
    private void initBanner(View view) {
        llIndicatorContainer = (LinearLayout) view.findViewById(R.id.ll_indicator_container);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.top_vp_layout);
        vpCloudTop = (ViewPager) view.findViewById(R.id.vp_cloud_top);
        // Moves the indicator row to the front of its parent's drawing order so the dots are not
        // hidden behind the pager.
        llIndicatorContainer.bringToFront();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Keeps the banner area at a 2:1 ratio to the screen width; for example, a 1080-pixel-wide
        // display gives 1080 * 320 / 640 = 540 pixels. This local variable shadows the height
        // field used for the title fade.
        int height = width * 320 / 640;
        ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
        params.height = height;
        relativeLayout.setLayoutParams(params);

    }

    /**
     * Grid cells come from tuijianModelList. The click listener reads the field at click time, so
     * it sees the list that updateCourseUI last assigned, which is the same list the adapter
     * shows.
     */
    private void initGridview(View view) {
        MyGridView gridView = (MyGridView) view.findViewById(R.id.gridView);
        tuijianAdapter = new TuijianAdapter();
        tuijianAdapter.setAdapter(getActivity().getApplicationContext());
        tuijianAdapter.setList(tuijianModelList);
        gridView.setAdapter(tuijianAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentUtil.startActivity(KechengInformationActivity.class, new Intent().putExtra("id", tuijianModelList.get(position).getId()));
            }
        });
    }

    private void initHotTimu(View view) {
        initHightList(view);
    }

    /**
     * Same pattern for the question list: the listener reads hightList when clicked, which matches
     * the list last passed to hightAdapter by updateQuestionUI.
     */
    private void initHightList(View view) {
        MyListView listView = (MyListView) view.findViewById(R.id.hightListView);
        hightAdapter = new HotTimuAdapter();
        hightAdapter.setAdapter(getActivity());
        hightAdapter.setList(hightList);
        listView.setAdapter(hightAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentUtil.startActivity(TimuInfoActivity.class, new Intent().putExtra("id", hightList.get(position).getId()));
            }
        });
    }

    /**
     * Only looked up here; updateActivityUI later loads the image into it and sets its click
     * handler.
     */
    private void initImage(View view) {
        ivAd = (ImageView) view.findViewById(R.id.iv_ad);
    }

    /**
     * Wires the four "more" links to their list screens and keeps references to the two tip images
     * for updateTipMainUI.
     */
    private void initListener(View view) {
        TextView tvTuijianMore = (TextView) view.findViewById(R.id.tv_tuijian_more);
        TextView tvHotMore = (TextView) view.findViewById(R.id.tv_hot_more);
        TextView tvMijiMore = (TextView) view.findViewById(R.id.tv_miji_more);
        TextView tvKetangMore = (TextView) view.findViewById(R.id.tv_ketang_more);
        iv_img1 = (ImageView) view.findViewById(R.id.iv_img1);
        iv_img2 = (ImageView) view.findViewById(R.id.iv_img2);
        tvTuijianMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(ClassroomActivity.class);
            }
        });
        tvHotMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(HotTimuActivity.class);
            }
        });
        tvMijiMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(SupportStudentActivity.class);
            }
        });
        tvKetangMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(KetangActivity.class);
            }
        });
    }

    /**
     * The rotation thread checks this flag on each pass and posts no page ticks while it is true.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("CloudFragment   ---onPause---");
        isPuased = true;
    }

    /**
     * Clearing the flag lets bannerRunnable's next pass sleep and post again, so rotation resumes
     * about five seconds later.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPuased = false;
        LogUtil.e("onResume:classRoomFragment");
    }

    /**
     * Unbinds the views and the event bus, then interrupts the rotation thread so that its sleep
     * ends with InterruptedException and run returns. Clearing myHandler drops any queued page
     * tick. vpThread is set to null so a new view can start a fresh thread.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        //清除轮播消息
        if (vpThread != null) {
            vpThread.interrupt();
            vpThread = null;
        }
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageSelected(int position) {
        // Maps the pager position onto a dot index by taking the remainder by the banner count;
        // for example, position 7 with 3 banners selects dot 1.
        position = position % cloudBannerBeanList.size();
        setImageBackground(position);
    }

    /**
     * 设置选中的tip的背景
     *
     * @param selectItems
     */
    private void setImageBackground(int selectItems) {
        // Exactly one dot, the one at selectItems, turns main_red and all others turn gray_bg; an
        // index at or beyond tips.length leaves every dot grey.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.color.main_red);
            } else {
                tips[i].setBackgroundResource(R.color.gray_bg);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateBannerUI() {
        if (bannerModel1 != null) {
            // Acts only on a non-null result with code 0. The banner items are cleared before the
            // size check, so an empty list empties cloudBannerBeanList but leaves the previous
            // adapter and dots in place.
            if (bannerModel1.getResult() != null && bannerModel1.getResult().getCode() == 0) {
                final List<KetangBannerModel.ResultBean.DataBean.ListBean> list = bannerModel1.getResult().getData().getList();
                cloudBannerBeanList.clear();
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        CloudBannerBean cloudBannerBean = new CloudBannerBean();
                        cloudBannerBean.setImg(list.get(i).getImg());
                        cloudBannerBean.setLink(list.get(i).getLink());
                        cloudBannerBean.setTitle(list.get(i).getTitle());
                        cloudBannerBeanList.add(cloudBannerBean);
                    }
                    // One dot per item, 26 by 2 pixels with 5-pixel side margins. The first dot
                    // starts red to match page 0 of the new adapter.
                    tips = new ImageView[cloudBannerBeanList.size()];
                    llIndicatorContainer.removeAllViews();
                    for (int i = 0; i < tips.length; i++) {
                        ImageView imageView = new ImageView(getActivity().getBaseContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(26, 2));
                        layoutParams.leftMargin = 5;
                        layoutParams.rightMargin = 5;
                        imageView.setLayoutParams(layoutParams);
                        llIndicatorContainer.addView(imageView, layoutParams);
                        tips[i] = imageView;
                        if (i == 0) {
                            tips[i].setBackgroundResource(R.color.main_red);
                        } else {
                            tips[i].setBackgroundResource(R.color.gray_bg);
                        }
                    }
                    CloudBannerAdapter cloudBannerAdapter = new CloudBannerAdapter(getActivity(), cloudBannerBeanList);
                    vpCloudTop.setAdapter(cloudBannerAdapter);
                    // The fragment itself receives page changes, so onPageSelected can move the
                    // red dot.
                    vpCloudTop.setOnPageChangeListener(this);
                    // The rotation thread is started once per fragment view; later refreshes
                    // reuse it.
                    if (vpThread == null) {
                        vpThread = new Thread(bannerRunnable);
                        vpThread.start();
                    }
                }
            }
        }
    }

    private void updateCourseUI() {
        if (recommendCourse != null) {
            if (recommendCourse.getResult() != null && recommendCourse.getResult().getCode() == 0) {
                // Replaces the field with the server list and gives the same list to the adapter,
                // keeping the grid's click listener and its contents on one list.
                tuijianModelList = recommendCourse.getResult().getData().getList();
                tuijianAdapter.setList(tuijianModelList);
                tuijianAdapter.notifyDataSetChanged();
            }
        }
    }

    private void updateQuestionUI() {
        if (recommendQuestion != null) {
            if (recommendQuestion.getResult() != null && recommendQuestion.getResult().getCode() == 0) {
                hightList = recommendQuestion.getResult().getData().getList();
                hightAdapter.setList(hightList);
            }
            // Redraws for any non-null model, even when the code is not 0 and the old list was
            // kept.
            hightAdapter.notifyDataSetChanged();
        }
    }

    private void updateActivityUI() {
        if (bannerModel2 != null) {
            if (bannerModel2.getResult() != null && bannerModel2.getResult().getCode() == 0) {
                final List<KetangBannerModel.ResultBean.DataBean.ListBean> list = bannerModel2.getResult().getData().getList();
                if (list.size() > 0) {
                    //ivAd
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    // Scales the ad to the screen width at a 676:233 ratio; for example, 1080 wide
                    // gives 1080 * 233 / 676 = 372 pixels after integer division.
                    int height = width * 233 / 676;
                    Glide.with(ApplicationController.getContext()).load(list.get(0).getImg()).centerCrop().crossFade()
                            .override(width, height).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(ivAd);
                    // Only the first item is used. A title equal to the fixed string here opens
                    // the search screen, and any other title opens the banner page with that title
                    // and its link.
                    ivAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String title = list.get(0).getTitle();
                            if ("A佳教育教辅解析".equals(title)) {
                                IntentUtil.startActivity(AjiaSearcherActivity.class);
                            } else {
                                String link = list.get(0).getLink();
                                IntentUtil.startActivity(MainBannerActivity.class, new Intent().putExtra("title", title).putExtra("link", link).putExtra("isFromHP", true).putExtra("isfromMain", true));

                            }
                        }
                    });
                }
            }
        }
    }

    private void updateTipMainUI() {
        if (scholarTipMain != null) {
            if (scholarTipMain.getResult() != null && scholarTipMain.getResult().getCode() == 0) {
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                // Both tip images get the same size, width * 257 / 507; for example, 1080 wide
                // gives 547 pixels.
                int height = width * 257 / 507;
                final List<ScholarTipMainModel.ResultBean.DataBean.ListBean> list = scholarTipMain.getResult().getData().getList();
                // Reads indexes 0 and 1, so at least two entries are needed; the request in
                // getParame asks for a page size of 2.
                Glide.with(ApplicationController.getContext()).load(list.get(0).getIcon()).centerCrop().crossFade()
                        .override(width, height).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(iv_img1);
                Glide.with(ApplicationController.getContext()).load(list.get(1).getIcon()).centerCrop().crossFade()
                        .override(width, height).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(iv_img2);

                // Each image records its own analytics event before opening the special screen for
                // its entry's id.
                iv_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity(), "xuebamiji_yuwen");//语文

                        IntentUtil.startActivity(SpecialActivity.class, new Intent().putExtra("infoId", list.get(0).getId()));
                    }
                });
                iv_img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity(), "xuebamiji_yingyu");//英语
                        IntentUtil.startActivity(SpecialActivity.class, new Intent().putExtra("infoId", list.get(1).getId()));
                    }
                });
            }
        }
    }

    private void updateParentClassUI() {
        if (parentClass != null) {
            if (parentClass.getResult() != null && parentClass.getResult().getCode() == 0) {
                // setNewData swaps the server list into the class adapter. The loadMoreFail call
                // that follows puts the footer back into its failed state.
                ketangList = parentClass.getResult().getData().getList();
                ketangAdapter.setNewData(ketangList);
                ketangAdapter.notifyDataSetChanged();
                ketangAdapter.loadMoreFail();
            }
        }
    }


    //添加网络请求参数
    private String getParame() {
        // Builds one NetWorkList holding six calls. The order of the add calls defines the array
        // indexes that analyse reads, so adding or reordering a call must be matched there.
        NetWorkList list = new NetWorkList();
        List<NetWorkModel> netWorkModels = new ArrayList<>();
        //课堂轮播图 1
        Parameters listAppBanner1 = new Parameters();
        List<String> client = new ArrayList<>();
        client.add("ZXJZ");
        listAppBanner1.setClient(client);
        List<String> phoneType = new ArrayList<>();
        phoneType.add("android");
        listAppBanner1.setPhoneType(phoneType);
        List<String> type = new ArrayList<>();
        type.add("ZX");
        listAppBanner1.setType(type);
        NetWorkModel banner1Model = new NetWorkModel();
        banner1Model.setId("ListAppBanner");
        banner1Model.setFunctionName("ListAppBanner");
        banner1Model.setParameters(listAppBanner1);
        netWorkModels.add(banner1Model);
        //推荐课程 2
        Parameters parameters = new Parameters();
        List<Integer> pageIndex = new ArrayList<>();
        pageIndex.add(0);
        parameters.setPageIndex(pageIndex);
        List<Integer> pageSize = new ArrayList<>();
        // Asks for a single page of four recommended courses, the items shown in the header grid.
        pageSize.add(4);
        parameters.setPageSize(pageSize);

        NetWorkModel netWorkModel = new NetWorkModel();
        netWorkModel.setId("ListRecommendCourse");
        netWorkModel.setFunctionName("ListRecommendCourse");
        netWorkModel.setParameters(parameters);
        //给list加载参数
        netWorkModels.add(netWorkModel);

        // 差生必刷题 3
        Parameters parameters2 = new Parameters();
        List<Integer> pageIndex2 = new ArrayList<>();
        pageIndex2.add(0);
        parameters2.setPageIndex(pageIndex2);
        List<Integer> pageSize2 = new ArrayList<>();
        // Asks for a single page of five questions for the header list.
        pageSize2.add(5);
        parameters2.setPageSize(pageSize2);

        NetWorkModel netWorkModel2 = new NetWorkModel();
        netWorkModel2.setId("ListMiddleRecommendQuestion");
        netWorkModel2.setFunctionName("ListMiddleRecommendQuestion");
        netWorkModel2.setParameters(parameters2);
        //给list加载参数
        netWorkModels.add(netWorkModel2);
        //轮播图2 4
        Parameters listAppBanner2 = new Parameters();
        List<String> client2 = new ArrayList<>();
        client2.add("ZXJZ");
        listAppBanner2.setClient(client2);
        List<String> phoneType2 = new ArrayList<>();
        phoneType2.add("android");
        listAppBanner2.setPhoneType(phoneType2);
        List<String> type2 = new ArrayList<>();
        type2.add("TG");
        listAppBanner2.setType(type2);
        NetWorkModel banner2Model = new NetWorkModel();
        // The id differs from the first banner call, while the function name is the same; the two
        // banner calls differ only in their type value.
        banner2Model.setId("listAppBanner2");
        banner2Model.setFunctionName("ListAppBanner");
        banner2Model.setParameters(listAppBanner2);
        netWorkModels.add(banner2Model);
        //小学一、二轮播图 5
        Parameters listScholarTipMain = new Parameters();
        List<Integer> pageIndex4 = new ArrayList<>();
        pageIndex4.add(0);
        listScholarTipMain.setPageIndex(pageIndex4);
        List<Integer> pageSize4 = new ArrayList<>();
        // A page size of 2 matches the two tip images that updateTipMainUI fills from indexes 0
        // and 1.
        pageSize4.add(2);
        listScholarTipMain.setPageSize(pageSize4);
        listScholarTipMain.setPageIndex(pageIndex4);
        NetWorkModel mainTipModel = new NetWorkModel();
        mainTipModel.setId("ListScholarTipMain");
        mainTipModel.setFunctionName("ListScholarTipMain");
        mainTipModel.setParameters(listScholarTipMain);
        netWorkModels.add(mainTipModel);
        //课堂列表 6
        Parameters ketangParams = new Parameters();
        List<Integer> pageSizes = new ArrayList<>();
        // The class list is fetched as page 0 with three items per page.
        pageSizes.add(3);
        ketangParams.setPageSize(pageSizes);

        List<Integer> indexs = new ArrayList<>();
        indexs.add(0);
        ketangParams.setPageIndex(indexs);

        NetWorkModel ketangModel = new NetWorkModel();
        ketangModel.setId("ListParentClass");
        ketangModel.setFunctionName("ListParentClass");
        ketangModel.setParameters(ketangParams);
        netWorkModels.add(ketangModel);
        //给list加载参数
        list.setData(netWorkModels);
        //将list转为json
        Gson gson = new Gson();
        // Serialised with Gson; netWork then parses this string back into a JSONObject for the
        // request.
        return gson.toJson(list);
    }

    /**
     * Drops replies once the fragment has been collected or is no longer added, so a late answer
     * does not reach a detached fragment. Only msg.what 0 is handled: msg.arg1 carries the request
     * code and msg.obj the body.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<ClassRoomFragment> atyInstance;

        public RequestHandler(ClassRoomFragment classRoomFragment) {
            atyInstance = new WeakReference<>(classRoomFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ClassRoomFragment aty = atyInstance.get();
            if (aty == null || !aty.isAdded()) {
                return;
            }
            int requestCode = msg.arg1;
            switch (msg.what) {
                case 0:
                    aty.analyse(msg.obj.toString(), requestCode);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Advances the banner one page per tick posted by bannerRunnable; a tick is ignored when the
     * fragment is gone, not added, or has no pager yet.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ClassRoomFragment> atyInstance;

        public MyHandler(ClassRoomFragment classRoomFragment) {
            atyInstance = new WeakReference<>(classRoomFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ClassRoomFragment aty = atyInstance.get();
            if (aty == null || !aty.isAdded()) {
                return;
            }
            if (aty.vpCloudTop != null) {
                int currentItem = aty.vpCloudTop.getCurrentItem();
                aty.vpCloudTop.setCurrentItem(currentItem + 1);
            }
        }
    }

    /**
     * Clears both queues at final destruction, including mHandler, whose network replies
     * onDestroyView does not remove.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁消息队列
        mHandler.removeCallbacksAndMessages(null);
        myHandler.removeCallbacksAndMessages(null);
    }

    //课堂轮播图轮播线程
    private Runnable bannerRunnable = new Runnable() {
        // Loops until interrupted. While not paused, each pass sleeps five seconds and then sends
        // an empty message to myHandler, which flips the page; an interrupt during the sleep ends
        // the thread through the return in the catch.
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    if (!isPuased) {
                        Thread.sleep(POST_DELAYED_TIME);
                        Message obtain = myHandler.obtainMessage();
                        obtain.sendToTarget();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    };

    /**
     * Receives every object posted on the default bus. Only the string updateClassRoomTop triggers
     * a reload, and only when a network is available.
     */
    @Subscribe
    public void onEvent(Object obj) {
        if ("updateClassRoomTop".equals(obj)) {
            if (NetUtil.isNetworkAvailable(getActivity())) {
                netWork();
            }
        }

    }

    @Override
    public void onLoadMoreRequested() {

    }
}
