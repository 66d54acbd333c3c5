/*
 * Shows a paged list of parent-class items under an intro header, with pull-to-refresh, load-more
 * and a title bar that fades in as the list scrolls. onCreate binds the views, then initView sets
 * up the refresh, scroll and adapter listeners, and netWork fetches page 0. Replies come back
 * through RequestHandler, which passes the text and request code to analyse. The refresh and
 * load-more callbacks set refreshState and pageIndex before calling netWork, and analyse reads
 * refreshState to decide whether a page replaces the adapter data or is appended to it. Tapping
 * the like icon updates the item locally at once and then sends a like request.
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.adapter.KetangAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.ParentClassModel;
import com.braralor.utils.GsonUtil;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.ToastUtil;
import com.braralor.utils.UtilSendRequest;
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

public class KetangActivity extends RootActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @Bind(R.id.text_title_name)
    TextView textTitleName;

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.rl_bar)
    RelativeLayout rlBar;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.view)
    View line;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;


    /**
     * The adapter is created on this list while it is still empty; analyse later reassigns it to
     * each reply's page list.
     */
    private List<ParentClassModel.ResultBean.DataBean.ListBean> ketangList = new ArrayList<>();

    private KetangAdapter ketangAdapter;

    /**
     * Scroll distance in pixels over which the title bar fades from transparent to opaque.
     */
    private int height = 250;

    /**
     * Running sum of every dy reported to the scroll listener, used as the list's distance from
     * the top.
     */
    private int overallYScroll = 0;
    /**
     * Created with this activity, which it holds only through a weak reference.
     */
    private RequestHandler mHandler = new RequestHandler(this);


    /**
     * Zero-based page that netWork requests. Refresh resets it to 0, load-more adds 1 before
     * sending, and a failed load-more takes the 1 back.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Either "refresh" or "loading"; analyse compares against these exact strings.
     */
    private String refreshState = "refresh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ketang);
        // Records a Umeng analytics event under the given event id each time the screen is
        // created.
        MobclickAgent.onEvent(this, "jiazhangketang");
        // Must follow setContentView and come before initView, which calls methods on the bound
        // fields.
        ButterKnife.bind(this);

        initView();

        // The first load uses the starting state (page 0, size 10, "refresh"), so its page
        // replaces the adapter's empty data.
        netWork();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending replies still queued on mHandler, so none reaches analyse after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds a ListParentClass request from the current pageIndex and pageSize, each wrapped in a
     * one-item list. It serialises the request with Gson into a JSONObject and sends it tagged
     * with request code 10002, which analyse matches.
     */
    private void netWork() {
        NetWorkModel net_work = new NetWorkModel();
        net_work.setId("ListParentClass");
        net_work.setFunctionName("ListParentClass");
        Parameters p = new Parameters();
        List<Integer> pageIndexList = new ArrayList<>();
        pageIndexList.add(pageIndex);
        p.setPageIndex(pageIndexList);
        List<Integer> pageSizeList = new ArrayList<>();
        pageSizeList.add(pageSize);
        p.setPageSize(pageSizeList);
        net_work.setParameters(p);
        // If the Gson output cannot be parsed, obj stays null and the send below still goes ahead
        // with it.
        JSONObject obj = null;
        try {
            obj = new JSONObject(new Gson().toJson(net_work));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendStringRequest.sendRequest(KetangActivity.this, 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", obj, mHandler, 10002, true);

    }


    /**
     * Dispatches a reply by request code: 10002 is a page of the class list, and 10003 is the
     * reply to a like request.
     */
    private void analyse(String Str, int requestCode) {
        JSONObject jsonObject;

        switch (requestCode) {
            case 10002:

                ParentClassModel.ResultBean resultB = (ParentClassModel.ResultBean) GsonUtil.fromJson(Str, ParentClassModel.ResultBean.class);
                if (resultB != null) {
                    // A reply that does not parse changes nothing; a non-zero code while loading
                    // more fails the load and steps the page back.
                    if (resultB.getCode() == 0) {
                        // For example, a load-more reply with 10 items is appended and the footer
                        // reset, and one with 0 items makes the footer show the end. A refresh
                        // reply with 0 items leaves the old rows in place.
                        ketangList = resultB.getData().getList();
                        if (ketangList.size() > 0) {
                            if ("refresh".equals(refreshState)) {
                                ketangAdapter.setNewData(ketangList);

                            } else {
                                ketangAdapter.addData(ketangList);
                                ketangAdapter.loadMoreComplete();
                            }
                        } else {
                            if ("loading".equals(refreshState)) {
                                ketangAdapter.loadMoreEnd();
                            }
                        }

                        ketangAdapter.notifyDataSetChanged();
                    } else if ("loading".equals(refreshState)) {
                        // Undoes the increment from onLoadMoreRequested, so the next load-more
                        // asks for the same page again.
                        pageIndex = pageIndex - 1;
                        ketangAdapter.loadMoreFail();
                    }
                }


                break;

            case 10003:
                try {
                    jsonObject = new JSONObject(Str);
                    // Only the code is read from the like reply; a missing or non-integer code
                    // ends in the catch.
                    jsonObject.getInt("code");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;


        }


    }


    /**
     * 初始化view
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        smoothRefreshLayout.setMode(1);
        final CustomTwoLevelHeader twoLevelHeaderView = new CustomTwoLevelHeader(this);
        smoothRefreshLayout.setHeaderView(twoLevelHeaderView);//设置下拉刷新Header

        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Waits 100 ms, then resets paging to page 0 and size 10 in "refresh" state and
                // sends the request. refreshComplete is called right after sending, not when the
                // reply arrives.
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

                // dy is positive when scrolling toward later items and negative when scrolling
                // back, so the sum returns toward 0 at the top.
                overallYScroll = overallYScroll + dy;//累加y值

                // At the top or above it, the bar and title are fully transparent and the white
                // arrow shows at full alpha.
                if (overallYScroll <= 0) {   //设置标题的背景颜色
                    rlBar.setBackgroundColor(Color.argb(0, 255, 255, 255));

                    textTitleName.setTextColor(Color.parseColor("#00000000"));

                    ivBack.setImageResource(R.mipmap.white_back_arrow);

                    ivBack.setAlpha(255);


                } else if (overallYScroll > 0 && overallYScroll <= height) { //滑动距离不超过height时，背景和字体颜色透明度渐变

                    // For example, overallYScroll 125 with height 250 gives scale 0.5 and alpha
                    // 127.5, which is cast to 127 for the bar, the title text and the black arrow.
                    float scale = (float) overallYScroll / height;

                    float alpha = (255 * scale);

                    rlBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));

                    textTitleName.setTextColor(Color.argb((int) alpha, 0, 0, 0));

                    ivBack.setImageResource(R.mipmap.back_image_black);

                    ivBack.setAlpha((int) alpha);


                } else { //滑动超过height时设置普通颜色

                    // Past height the bar is opaque white and ivBack is fully opaque.
                    rlBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    // The title goes fully black to match the opaque bar.
                    textTitleName.setTextColor(Color.parseColor( "#000000"));
                    ivBack.setImageResource(R.mipmap.back_image_black);
                    ivBack.setAlpha(255);

                }

            }
        });
        initAdapter();
    }


    private void initAdapter() {
        ketangAdapter = new KetangAdapter(R.layout.layout_ketang_new, ketangList);
        // Registers this activity so the adapter calls onLoadMoreRequested when it wants the next
        // page.
        ketangAdapter.setOnLoadMoreListener(this);
        ketangAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        ketangAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The intro block from getHeaderView is added as the adapter's header, above the items.
        ketangAdapter.addHeaderView(getHeaderView());


        recyclerView.setAdapter(ketangAdapter);
        ketangAdapter.loadMoreFail();


        // Handles clicks on child views inside items; only the like icon iv_zan is acted on.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_zan:
                        // An item that is already liked only shows a toast. Otherwise the like
                        // flag and count change locally and the list redraws. Then an
                        // UpdateParentClassLike request is sent with the item's name, status "1"
                        // and id, under request code 10003.
                        if (ketangAdapter.getData().get(position).isIsLike()){

                            ToastUtil.show(KetangActivity.this,"您已经点过赞了～");
                        }else {

                            ketangAdapter.getData().get(position).setIsLike(true);

                            // For example, a count of 7 is shown as 8 before the server replies.
                            int praiseAccount = ketangAdapter.getData().get(position).getLike();

                            ketangAdapter.getData().get(position).setLike(praiseAccount + 1);

                            ketangAdapter.notifyDataSetChanged();

                            NetWorkModel net_work = new NetWorkModel();
                            net_work.setId("UpdateParentClassLike");
                            net_work.setFunctionName("UpdateParentClassLike");
                            Parameters p = new Parameters();

                            List<String> username = new ArrayList<>();
                            username.add(ketangAdapter.getData().get(position).getName());
                            p.setUsername(username);

                            List<String> statusList = new ArrayList<>();
                            statusList.add("1");
                            p.setStatus(statusList);

                            List<String> id_List1 = new ArrayList<>();
                            id_List1.add(ketangAdapter.getData().get(position).getId());
                            p.setParentClassId(id_List1);

                            net_work.setParameters(p);
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(new Gson().toJson(net_work));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            UtilSendRequest.sendRequest(KetangActivity.this, 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", obj, mHandler, 10003);

                        }
                        break;

                }
            }
        });


        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens KetangInfoActivity with the tapped item's id as the infoId extra.
                IntentUtil.startActivity(KetangInfoActivity.class, new Intent().putExtra("infoId",ketangAdapter.getData().get(position).getId()));


            }
        });
    }


    private View getHeaderView() {

        // Inflated without a parent and filled with fixed title, subtitle, intro text and
        // background; initAdapter builds it once.
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_hot_timu_header, null);
        RelativeLayout rl_top = (RelativeLayout) mHeaderView.findViewById(R.id.rl_top);
        TextView tvTitle = (TextView) mHeaderView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) mHeaderView.findViewById(R.id.tv_content);
        TextView tvIntro = (TextView) mHeaderView.findViewById(R.id.tv_intro);

        TextView tvName = (TextView) mHeaderView.findViewById(R.id.tv_name);

        tvName.setText("课堂精选");

        tvTitle.setText("家长课堂");

        rl_top.setBackgroundResource(R.drawable.ic_ketang_bg);

        tvContent.setText("做合格父母，与孩子共同成长。");
        tvIntro.setText("父母作为儿女的第一任老师，更需要了解教育的奥秘。家长课堂为您提供科学的教育方式，致力于挖掘您的教育潜力。让您在孩子的成长道路上，与他们风雨同舟、相伴同行。");

        return mHeaderView;
    }

    @Override
    public void onLoadMoreRequested() {
        // The state is set at once, so a reply that arrives later is appended. The page increment
        // and the request are posted to the list's message queue.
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
        // Closing goes through ApplicationController's finishActivity; the debounced listener in
        // the binder calls this method.
        ApplicationController.getInstance().finishActivity();
    }


    /**
     * 使用弱引用解决内存泄漏
     */
    private static class RequestHandler extends Handler {

        /**
         * Holds the activity only weakly, so a queued message does not keep it reachable.
         */
        private WeakReference<KetangActivity> atyInstance;

        public RequestHandler(KetangActivity activity) {

            atyInstance = new WeakReference<KetangActivity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            KetangActivity activityFragment = atyInstance.get();
            // A message that arrives after the activity is collected or is finishing is dropped
            // without being parsed.
            if (activityFragment == null || activityFragment.isFinishing()) {
                return;
            }
            int requestCode = msg.arg1;

            // Only what 0 is handled: msg.obj is passed on as text and arg1 as the request code.
            // Messages with any other what are ignored.
            switch (msg.what) {
                case 0:
                    activityFragment.analyse(msg.obj.toString(), requestCode);
                    break;
            }
        }
    }

}
