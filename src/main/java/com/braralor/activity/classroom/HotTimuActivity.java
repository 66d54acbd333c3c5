/*
 * Shows a paged list of recommended questions under a fixed header card, with pull-to-refresh,
 * load-more and a title bar that fades in as the list scrolls. onCreate binds the views, builds
 * the list and adapter, then requests page 0. Every reply comes back through RequestHandler into
 * analyse, which replaces or appends the adapter's rows according to refreshState. A refresh
 * resets pageIndex to 0 and load-more raises it by one; both set refreshState before sending.
 * Tapping a row opens TimuInfoActivity with that row's id.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.adapter.HotTimuAllAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.MiddleRecommendQuestionModel;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.utils.GsonUtil;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.UtilSendStringRequest;
import com.braralor.widget.CustomLoadMoreView;
import com.braralor.widget.CustomTwoLevelHeader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.dkzwm.smoothrefreshlayout.RefreshingListenerAdapter;
import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门题目精选展示页面
 */
public class HotTimuActivity extends RootActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.text_title_name)
    TextView textTitleName;                                                   //题目精选标题
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;                                                    //后退按钮
    @Bind(R.id.rl_bar)
    RelativeLayout rlBar;                                                     //顶部背景
    @Bind(R.id.iv_back)
    ImageView ivBack;                                                         //返回图标
    @Bind(R.id.view)
    View line;                                                                //分割线
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;                                                //热门题目精选列表
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;                                  //刷新控件

    private HotTimuAllAdapter hotAdapter;                                     //热题精选适配器
    private List<MiddleRecommendQuestionModel.ResultBean.DataBean.ListBean> hotTimuList = new ArrayList<>();       //热题列表数组
    /**
     * Scroll distance over which the bar goes from fully transparent to fully opaque; a larger
     * value makes the fade slower.
     */
    private int height = 250;                                                 //初始化bar颜色Alpha变化的滚动值
    /**
     * Running sum of every vertical scroll delta, used as the list's current offset when choosing
     * the bar's colours.
     */
    private int overallYScroll = 0;                                           //滑动距离
    /**
     * Holds the activity only weakly, and its pending messages are cleared in onDestroy.
     */
    private RequestHandler mHandler = new RequestHandler(this);
    private int pageIndex = 0;                                                //第几页
    private int pageSize = 10;                                                //一页的数据数量
    /**
     * Holds either "refresh" or "loading"; analyse reads it to decide between replacing the rows
     * and appending to them.
     */
    private String refreshState = "refresh";           //刷新状态，默认为正在刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_timu);
        // Must come after setContentView so the views exist, and before initView, which uses the
        // bound fields.
        ButterKnife.bind(this);
        initView();
        // The first page is sent while refreshState is still "refresh", so its reply replaces the
        // adapter's initial empty list.
        netWork();

    }

    /**
     * 获取网络数据
     */
    private void netWork() {
        NetWorkModel networkModel = new NetWorkModel();
        // The id and function name pick the server routine; page index and size are each wrapped
        // in a one-element list because Parameters takes lists.
        networkModel.setId("ListMiddleRecommendQuestion");
        networkModel.setFunctionName("ListMiddleRecommendQuestion");
        Parameters parameters = new Parameters();
        ArrayList<Integer> intPageIndex = new ArrayList<>();
        intPageIndex.add(pageIndex);
        parameters.setPageIndex(intPageIndex);
        ArrayList<Integer> intPageSize = new ArrayList<>();
        intPageSize.add(pageSize);
        parameters.setPageSize(intPageSize);
        networkModel.setParameters(parameters);
        JSONObject object = null;
        try {
            // Gson writes the model as a JSON string, which is parsed back into the JSONObject
            // that the request helper takes; analyse handles only replies tagged with the request
            // code 10007 used here.
            object = new JSONObject(new Gson().toJson(networkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 1 = POST
        UtilSendStringRequest.sendRequest(this, 1,
                "https://api.example/app-middle-server-v4/api/ParentServer/single", object, mHandler, 10007, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued replies keeps analyse from touching the views of a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 处理获取网络数据之后接口信息
     */
    private void analyse(String result, int request) {
        if (request == 10007) {
            MiddleRecommendQuestionModel.ResultBean phb = (MiddleRecommendQuestionModel.ResultBean) GsonUtil.fromJson(result, MiddleRecommendQuestionModel.ResultBean.class);
            if (phb != null) {
                // Code 0 counts as success; any other code, or a body that doesn't parse, leaves
                // the rows unchanged.
                if (phb.getCode() == 0) {
                    hotTimuList = phb.getData().getList();
                    if (hotTimuList.size() > 0) {
                        // On refresh the page replaces all rows. On load-more it is appended and
                        // the footer is told the load finished. An empty page during load-more
                        // marks the footer as failed, while an empty page on refresh leaves the
                        // current rows in place.
                        if ("refresh".equals(refreshState)) {
                            hotAdapter.setNewData(hotTimuList);
                        } else {
                            hotAdapter.addData(hotTimuList);
                            hotAdapter.loadMoreComplete();
                        }
                    } else {
                        if ("loading".equals(refreshState)) {
                            hotAdapter.loadMoreFail();
                        }
                    }
                    hotAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private static class RequestHandler extends Handler {

        /**
         * A weak reference keeps a queued message from holding the activity in memory after it
         * closes.
         */
        private WeakReference<HotTimuActivity> atyInstance;

        public RequestHandler(HotTimuActivity hotTimuActivity) {
            this.atyInstance = new WeakReference<>(hotTimuActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HotTimuActivity hotTimuActivity = atyInstance.get();
            // Replies that arrive after the activity is gone or finishing are dropped.
            if (hotTimuActivity == null || hotTimuActivity.isFinishing()) {
                return;
            }
            int request = msg.arg1;
            // A what of 0 is treated as a reply that carries its body in obj; other values are
            // ignored.
            if (msg.what == 0) {
                String result = msg.obj.toString();
                hotTimuActivity.analyse(result, request);
            }
        }
    }

    /**
     * 初始化页面信息
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smoothRefreshLayout.setMode(1);
        smoothRefreshLayout.setHeaderView(new CustomTwoLevelHeader(this));
        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Runs 100 ms later on the main thread's looper. It resets paging to the first
                // page of 10, re-requests, and closes the header as soon as the request is sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshState = "refresh";
                        pageIndex = 0;
                        pageSize = 10;
                        netWork();
                        smoothRefreshLayout.refreshComplete();
                    }
                }, 100);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //depending on whether you can see the item at the top,
                // you can also judge according to the slide distance
                overallYScroll = overallYScroll + dy;
                // overallYScroll is the running sum of dy, i.e. the current vertical offset. At or
                // above the top, the bar is fully transparent and the white arrow shows.
                if (overallYScroll <= 0) {   //设置标题的背景颜色
                    rlBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    textTitleName.setTextColor(Color.parseColor("#00000000"));
                    // At or above the top, the white arrow is shown at full alpha over the
                    // transparent bar.
                    ivBack.setImageResource(R.mipmap.white_back_arrow);
                    ivBack.setAlpha(255);
                } else if (overallYScroll > 0 && overallYScroll <= height) {
                    // Between 0 and height the alpha grows linearly. For example, an offset of 125
                    // with height 250 gives scale 0.5 and alpha (int)127.5 = 127, so the bar,
                    // title and black arrow are each about half visible.
                    float scale = (float) overallYScroll / height;
                    float alpha = (255 * scale);
                    rlBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    textTitleName.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    ivBack.setImageResource(R.mipmap.back_image_black);
                    ivBack.setAlpha((int) alpha);
                } else {
                    // Past height the bar is opaque white and the title is solid black.
                    rlBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    textTitleName.setTextColor(Color.parseColor("#000000"));
                    ivBack.setImageResource(R.mipmap.back_image_black);
                }
            }
        });
        // Needs the bound recyclerView, and runs after the layout manager is set.
        initAdapter();
    }

    private void initAdapter() {
        // The adapter starts on the same list object that hotTimuList holds at this point.
        hotAdapter = new HotTimuAllAdapter(R.layout.layout_hot_timu_all, hotTimuList);
        // Load-more requests from the adapter arrive in onLoadMoreRequested.
        hotAdapter.setOnLoadMoreListener(this);
        hotAdapter.openLoadAnimation(1);
        hotAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The header card is added as an adapter header, so it scrolls with the rows and its
        // height adds to overallYScroll.
        hotAdapter.addHeaderView(getHeaderView());
        recyclerView.setAdapter(hotAdapter);
        hotAdapter.loadMoreFail();
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's id goes to TimuInfoActivity under the "id" extra.
                IntentUtil.startActivity(TimuInfoActivity.class, new Intent().putExtra("id",
                        ((MiddleRecommendQuestionModel.ResultBean.DataBean.ListBean) hotAdapter.getData().get(position)).getId()));
            }
        });

    }

    /**
     * 获取自定义的headerView
     **/

    private View getHeaderView() {
        // The header is inflated with no parent, and its texts and background are fixed rather
        // than taken from the server.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_hot_timu_header, null);

        RelativeLayout rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvIntro = (TextView) view.findViewById(R.id.tv_intro);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setText("题目精选");
        tvTitle.setText("热门题目");
        rl_top.setBackgroundResource(R.drawable.ic_hottimu_bg);
        tvContent.setText("这里的每一道题都有可能为你加分。");
        tvIntro.setText("通过搜集当下最具代表性的题目，给学生提供有热度的题目资源参考和学习。让学生在浩瀚的题海里，能够抓住侧重点，更牢靠的掌握知识点。");
        return view;
    }

    @Override
    public void onLoadMoreRequested() {
        // refreshState changes at once, but the page bump and request are posted to the list's
        // queue and run on a later turn of the main thread. For example, after pages 0 and 1 have
        // loaded, the next load-more asks for pageIndex 2.
        refreshState = "loading";
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                pageIndex = pageIndex + 1;
                netWork();
            }
        });
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        // The back tap arrives through the binder's debounced listener, and the screen is closed
        // through ApplicationController.
        ApplicationController.getInstance().finishActivity();
    }
}
