/*
 * Shows a paged list of today's knowledge items in a RecyclerView inside a pull-to-refresh layout,
 * with a title bar that fades in as the list scrolls. onCreate binds the views, builds the list
 * and adapter, and then requests the first page. Replies return through RequestHandler and go via
 * analyse to initData. pageIndex, pageSize and refreshState are shared by pull-to-refresh,
 * load-more and initData. Refresh resets to page 0, load-more moves forward one page, and initData
 * uses the state to replace or append data and rolls the page back on an empty or failed load.
 */
package com.braralor.activity.classroom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.adapter.TodayMessageAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.TodayMessage;
import com.braralor.model.TodayMessageModel;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.ParseJsonUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.widget.CustomLoadMoreView;
import com.braralor.widget.CustomTwoLevelHeader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.dkzwm.smoothrefreshlayout.RefreshingListenerAdapter;
import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

public class TodayNewsMessageActivity extends RootActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    @Bind(R.id.text_title_name)
    TextView textTitleName;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.rl_bar)
    RelativeLayout rlBar;
    @Bind(R.id.view)
    View view;

    /**
     * Created with the activity, so every reply from netWork is delivered on the thread that built
     * it.
     */
    private RequestHandler mHandler = new RequestHandler(this);

    private List<TodayMessageModel> messageModelList = new ArrayList<>();
    private TodayMessageAdapter todayMessageAdapter;

    /**
     * Static, and holding the activity only through a WeakReference, so queued replies do not keep
     * a destroyed activity alive.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<TodayNewsMessageActivity> atyInstance;

        public RequestHandler(TodayNewsMessageActivity aty) {
            atyInstance = new WeakReference<TodayNewsMessageActivity>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TodayNewsMessageActivity activity = atyInstance.get();
            // Replies that arrive after the activity is collected or finishing are dropped without
            // touching its views.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            int requestCode = msg.arg1;
            // Only what == 0 is handled; the request code in arg1 is passed on for analyse to
            // filter.
            if (msg.what == 0) {
                activity.analyse(msg.obj.toString(), requestCode);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_news_message);
        ButterKnife.bind(this);
        initView();
        netWork();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Discards any queued replies so none are handled after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 请求网络
     */
    private void netWork() {
        LogUtil.e("pageIndex:" + pageIndex);
        // The current paging state goes into the query, e.g. pageIndex 1 and pageSize 2 give
        // "pageIndex=1&pageSize=2".
        String url = "https://app.example/app-middle-server-v4/publicity/listTodayKnowledge?pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        // The last argument, 10000, is the request code that analyse matches to route the reply to
        // initData.
        UtilSendRequest.sendRequest(this,0,url, null, mHandler, 10000);
    }

    /**
     * Running total of onScrolled dy values, in pixels; height is the scroll distance over which
     * the title bar fades fully in.
     */
    private int overallYScroll = 0;
    private int height = 250;

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        smoothRefreshLayout.setMode(1);
        CustomTwoLevelHeader header = new CustomTwoLevelHeader(this);
        smoothRefreshLayout.setHeaderView(header);
        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {

                // The reload starts 100 ms after the refresh begins.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshState = "refresh";
                        // Refresh restarts from the first page, so the reply replaces the list
                        // instead of appending to it.
                        pageIndex = 0;
                        pageSize = 2;
                        netWork();
                        // The refresh header closes right after the request is sent, without
                        // waiting for its reply.
                        smoothRefreshLayout.refreshComplete();
                    }
                }, 100);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                overallYScroll = overallYScroll + dy;//累加y值

                // At or above the top, the bar and title are fully transparent and the white arrow
                // is shown.
                if (overallYScroll <= 0) {
                    rlBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    textTitleName.setTextColor(Color.parseColor("#00000000"));
                    ivBack.setImageResource(R.mipmap.white_back_arrow);
                    ivBack.setAlpha(255);
                } else if (overallYScroll > 0 && overallYScroll <= height) {
                    // Linear fade, e.g. overallYScroll 125 gives f = 0.5 and alpha 127, so the bar
                    // is half-opaque white and the title half-opaque black.
                    float f = overallYScroll / (float) height;//算出滑动距离比例
                    int alpha = (int) (255 * f);


                    rlBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    textTitleName.setTextColor(Color.argb(alpha, 0, 0, 0));
                    ivBack.setImageResource(R.mipmap.back_image_black);
                    ivBack.setAlpha(alpha);

                } else {
                    // Beyond 250 px the bar is opaque white with a black title and arrow.
                    rlBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    textTitleName.setTextColor(Color.parseColor("#000000"));
                    ivBack.setImageResource(R.mipmap.back_image_black);
                    ivBack.setAlpha(255);
                }
            }

        });

        initAdapter();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // The adapter starts on the same list object; initData later reassigns the field to each
        // parsed page.
        todayMessageAdapter = new TodayMessageAdapter(R.layout.layout_today_message, messageModelList);
        //第一步：设置加载更多监听，上拉加载更多请看到onLoadMoreRequested方法
        todayMessageAdapter.setOnLoadMoreListener(this);
        //第二步：设置加载动画样式
        todayMessageAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //第三步：设置加载更多View样式
        todayMessageAdapter.setLoadMoreView(new CustomLoadMoreView());
        //第四步：RecyclerView添加头布局
        todayMessageAdapter.addHeaderView(getHeaderView());

        recyclerView.setAdapter(todayMessageAdapter);
        todayMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen, passing the clicked item's id as the "infoId" extra.
                IntentUtil.startActivity(NewsInfoActivity.class,new Intent().putExtra("infoId",todayMessageAdapter.getData().get(position).getId()));
            }
        });
    }

    //RecyclerView添加头布局
    private View getHeaderView() {
        // Inflated with no parent, since the adapter attaches it as a header.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_today_message_header, null);
        RelativeLayout topRl = (RelativeLayout) view.findViewById(R.id.rl_top);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_content);
        TextView introTv = (TextView) view.findViewById(R.id.tv_intro);

        titleTv.setText("今日新知");
        topRl.setBackgroundResource(R.drawable.ic_news_bg);
        contentTv.setText("A佳在手，各路干货统统都有。");
        introTv.setText("每日为您精选最新的资讯和最有深度的话题，涵盖教育、生活、科学等各类领域，让您一手掌握最新讯息。");
        return view;
    }


    /**
     * Only request code 10000 is handled; replies with other codes are ignored.
     */
    private void analyse(String result, int requestCode) {
        switch (requestCode) {
            case 10000:
                initData(result);
                break;
        }
    }

    /**
     * 初始化数据
     *
     * @param json
     */
    private void initData(String json) {
        // In refresh mode, a non-empty page replaces the shown data. In loading mode, it is
        // appended. An empty list ends load-more (no more data) only in loading mode and is ignored
        // on refresh.
        if (!json.equals("")) {
            // Each reply replaces messageModelList with the parsed page before it is handed to the
            // adapter.
            messageModelList = ParseJsonUtil.parseJsonToClass(json, TodayMessage.class).getList();
            if (messageModelList.size() > 0) {
                if ("refresh".equals(refreshState)) {
                    todayMessageAdapter.setNewData(messageModelList);
                } else {
                    todayMessageAdapter.addData(messageModelList);
                    todayMessageAdapter.loadMoreComplete();
                }
            } else {
                if ("loading".equals(refreshState)) {
                    // Undoes the increment from onLoadMoreRequested, e.g. page 3 came back empty,
                    // so pageIndex returns to 2.
                    pageIndex--;
                    todayMessageAdapter.loadMoreEnd();
                }
            }
        } else if (json.equals("")) {
            if ("loading".equals(refreshState)) {
                pageIndex--;
            }
            // Runs for an empty reply in either mode, so the load-more footer shows failure after
            // a refresh too.
            todayMessageAdapter.loadMoreFail();
        }
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        // Closing is delegated to ApplicationController rather than calling finish directly.
        ApplicationController.getInstance().finishActivity();
    }

    /**
     * Paging state starts at page 0 with two items per page; refreshState holds either "refresh"
     * or "loading", and initData reads it.
     */
    private int pageIndex = 0;
    private int pageSize = 2;
    private String refreshState = "refresh";

    @Override
    public void onLoadMoreRequested() {
        // Set before the request so initData appends the reply instead of replacing the list.
        refreshState = "loading";
        // Posting defers the page increment and request to a later turn of the UI thread's message
        // loop.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                pageIndex++;
                netWork();
            }
        });
    }

}
