/*
 * Shows a header with up to two banner images above a list of entries, filled from two requests
 * sent one after the other and parsed when their replies come back through a handler. onCreate
 * binds the views, sets up the list, header and pull-to-refresh, then sends both requests.
 * RequestHandler hands each reply to analyse, which picks the parser by the request code carried
 * in arg1. Pull-to-refresh resets paging and sends both requests again. Scrolling the list fades
 * the title bar from transparent with white text to opaque white with black text.
 */
package com.braralor.activity.classroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.adapter.SupportStudentAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.ScholarTipMain;
import com.braralor.model.SupportStudent;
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

public class SupportStudentActivity extends RootActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    /**
     * supportList is handed to the adapter at construction and later replaced by each parsed page;
     * mijiList holds the banner entries from the latest 10010 reply.
     */
    private List<SupportStudent.DataBean.ListBean> supportList = new ArrayList<>();
    private List<ScholarTipMain.DataBean.ListBean> mijiList = new ArrayList<>();
    private SupportStudentAdapter supportAdapter;
    @Bind(R.id.text_title_name)
    TextView textTitleName;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.rl_bar)
    RelativeLayout rlBar;
    private ImageView iv1,iv2;
    /**
     * height is the scroll distance in pixels over which the title bar fades in; overallYScroll is
     * the running sum of every dy the scroll listener receives.
     */
    private int height = 250;
    private int overallYScroll = 0;
    /**
     * RequestHandler holds this activity only weakly, so replies that arrive after the activity is
     * gone are dropped instead of touching its views.
     */
    private RequestHandler mHandler = new RequestHandler(this);
    /**
     * pageIndex and pageSize go only into the 10010 request; refresh resets them to 0 and 10, and
     * nothing else in this class changes them.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * In analyse, refreshState decides whether a 10011 reply replaces the list ("refresh") or is
     * appended; in this class only the refresh listener assigns it, always to "refresh".
     */
    private String refreshState = "refresh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_student);
        // Binding must follow setContentView so the ids exist, and must come before initView,
        // which uses recyclerView, smoothRefreshLayout and the bar views.
        ButterKnife.bind(this);
        initView();
        netWork();
    }

    /**
     * Builds each request body by serializing a NetWorkModel with Gson and reparsing the text into
     * a JSONObject. Both bodies go to the same endpoint, with request codes 10010 and 10011, the
     * codes analyse switches on. Each numeric parameter is wrapped in a one-element list.
     */
    private void netWork() {
        NetWorkModel netWorkModel = new NetWorkModel();
        netWorkModel.setId("ListScholarTipMain");
        netWorkModel.setFunctionName("ListScholarTipMain");
        Parameters parameters = new Parameters();
        List<Integer> list = new ArrayList<>();
        list.add(pageIndex);
        parameters.setPageIndex(list);
        List<Integer> list2 = new ArrayList<>();
        list2.add(pageSize);
        parameters.setPageSize(list2);
        netWorkModel.setParameters(parameters);
        // If reparsing fails, the exception is only printed and the request is sent with a null
        // body.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(netWorkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendStringRequest.sendRequest(this, 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", jsonObject, mHandler, 10010, true);
        NetWorkModel netWorkModel2 = new NetWorkModel();
        netWorkModel2.setId("ListScholarTipArticle");
        netWorkModel2.setFunctionName("ListScholarTipArticle");
        Parameters parameters2 = new Parameters();
        List<Integer> integers = new ArrayList<>();
        // The second request carries only isRecommend set to 1 and no paging values.
        integers.add(1);
        parameters2.setIsRecommend(integers);
        netWorkModel2.setParameters(parameters2);
        JSONObject jsonObject2 = null;
        try {
            jsonObject2 = new JSONObject(new Gson().toJson(netWorkModel2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendStringRequest.sendRequest(this, 1, "https://api.example/app-middle-server-v4/api/ParentServer/single", jsonObject2, mHandler, 10011, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears replies already queued so none is handled after destruction; for replies posted
        // later, the handler's weak reference and isFinishing check still apply.
        mHandler.removeCallbacksAndMessages(null);
    }

    private static class RequestHandler extends Handler {
        private WeakReference<SupportStudentActivity> atyInstance;

        public RequestHandler(SupportStudentActivity activity) {
            this.atyInstance = new WeakReference<>(activity);
        }

        /**
         * Only messages whose what is 0 reach analyse, with arg1 taken as the request code. Other
         * values of what, and messages arriving once the activity is collected or finishing, are
         * ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SupportStudentActivity activity = atyInstance.get();
            if (activity == null || activity.isFinishing()) {

            } else {
                int sid = msg.arg1;
                switch (msg.what) {
                    case 0:
                        activity.analyse(msg.obj.toString(),sid);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 10010 fills the two banner images; 10011 fills the list, replacing it on refresh or
     * appending otherwise. A reply that fails to parse or has a nonzero code leaves the screen
     * unchanged.
     */
    private void analyse(String json,int sid) {
        switch (sid) {
            case 10010:
                ScholarTipMain main = (ScholarTipMain) GsonUtil.fromJson(json, ScholarTipMain.class);
                if (main != null && main.getCode() == 0){
                    mijiList = main.getData().getList();
                    if (mijiList.size()>0){
                        // Banner images are sized to the full screen width, and their height is
                        // that width times 257 / 507 with integer division: a 1080-pixel-wide
                        // screen gives 1080 * 257 / 507 = 547.
                        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        Display display = windowManager.getDefaultDisplay();
                        int width = display.getWidth();
                        int imgWidthAppropriate = width;
                        int imgHeightAppropriate = imgWidthAppropriate * 257 / 507;
                        Glide.with(ApplicationController.getContext()).load(mijiList.get(0).getIcon()).centerCrop()
                                .crossFade()
                                .override(imgWidthAppropriate, imgHeightAppropriate)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv1);
                        // The second image and its click handler are set only when the reply has
                        // at least two entries, so with one entry iv2 keeps its earlier image and
                        // listener.
                        if (mijiList.size() > 1) {
                            Glide.with(ApplicationController.getContext()).load(mijiList.get(1).getIcon()).centerCrop()
                                    .crossFade()
                                    .override(imgWidthAppropriate, imgHeightAppropriate)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv2);
                        }
                        final List<ScholarTipMain.DataBean.ListBean> shownList = mijiList;
                        iv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The list from this response is kept, so the entry shown is
                                // the entry that opens.
                                IntentUtil.startActivity(SpecialActivity.class,new Intent().putExtra("infoId",shownList.get(0).getId()));
                            }
                        });
                        if (mijiList.size() > 1) {
                            iv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    IntentUtil.startActivity(SpecialActivity.class,new Intent().putExtra("infoId",shownList.get(1).getId()));
                                }
                            });
                        }
                    }
                }
                break;
            case 10011:
                SupportStudent supportStudent = (SupportStudent) GsonUtil.fromJson(json, SupportStudent.class);
                if (supportStudent != null && supportStudent.getCode() == 0){
                    supportList = supportStudent.getData().getList();
                    if (supportList.size()>0){
                        // On refresh the page replaces the adapter's data and load-more is put in
                        // its failed state, as initAdapter does at start. Otherwise the page is
                        // appended and the load-more is marked complete.
                        if ("refresh".equals(refreshState)){
                            supportAdapter.setNewData(supportList);
                            supportAdapter.loadMoreFail();
                        }else {
                            supportAdapter.addData(supportList);//加载更多数据追加数据
                            supportAdapter.loadMoreComplete();//完成本次加载更多
                        }
                    }else {
                        if ("loading".equals(refreshState))supportAdapter.loadMoreFail();//没有更多数据
                    }
                    supportAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smoothRefreshLayout.setMode(1);
        smoothRefreshLayout.setHeaderView(new CustomTwoLevelHeader(this));
        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            //开始刷新
            @Override
            public void onRefreshBegin(boolean isAutoRefresh) {
                // The reset and both requests run after a 100 ms delay, and refreshComplete is
                // called as soon as netWork returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshState = "refresh";
                        pageIndex = 0;
                        pageSize = 10;
                        netWork();
                        smoothRefreshLayout.refreshComplete();//停止刷新
                    }
                }, 100);
            }

        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                overallYScroll = overallYScroll + dy;
                // overallYScroll falls into three bands. At or above the top, the bar is
                // transparent with a white title and a white arrow. Within the first height
                // pixels, bar, title and arrow fade in together. Beyond that they are fully
                // opaque, black on white.
                if (overallYScroll <= 0) {
                    rlBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    textTitleName.setTextColor(Color.parseColor("#ffffff"));
                    ivBack.setImageResource(R.mipmap.white_back_arrow);
                    ivBack.setAlpha(255);
                } else if (overallYScroll > 0 && overallYScroll <= height) {
                    // At 125 of 250, scale is 0.5 and alpha is 127.5, cast to 127 for the bar
                    // background, the title text and the arrow.
                    float scale = (float) overallYScroll / height;
                    float alpha = (255 * scale);
                    // 只是layout背景透明
                    rlBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    textTitleName.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    // The black arrow replaces the white one as soon as any downward scroll is
                    // recorded, and its alpha makes it fade in with the bar.
                    ivBack.setImageResource(R.mipmap.back_image_black);
                    ivBack.setAlpha((int) alpha);
                } else {
                    rlBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    textTitleName.setTextColor(Color.parseColor("#000000"));
                    ivBack.setImageResource(R.mipmap.back_image_black);
                    ivBack.setAlpha(255);
                }
            }
        });
        this.initAdapter();
    }

    private void initAdapter() {
        // The adapter is created around supportList itself; later replies replace the field with
        // new lists and give them to the adapter through setNewData or addData.
        supportAdapter = new SupportStudentAdapter(R.layout.layout_support_student, supportList);
        supportAdapter.setOnLoadMoreListener(this);
        supportAdapter.openLoadAnimation(1);
        supportAdapter.setLoadMoreView(new CustomLoadMoreView());//自定义加载更多View
        // getHeaderView is what assigns iv1 and iv2, and analyse loads images into them. It must
        // therefore run before any 10010 reply is parsed, which holds because onCreate calls
        // initView before netWork.
        supportAdapter.addHeaderView(this.getHeaderView());//头部布局
        recyclerView.setAdapter(supportAdapter);
        // Load-more starts in its failed state until a refresh or appended page changes it.
        supportAdapter.loadMoreFail();//不能加载
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The reported position is used directly as an index into the adapter's data. The
                // entry is cast to the list item type, and its id goes to SpecialInfoActivity as
                // infoId.
                IntentUtil.startActivity(SpecialInfoActivity.class,new Intent().putExtra("infoId", ((SupportStudent.DataBean.ListBean) supportAdapter.getData().get(position)).getId()));
            }
        });
    }

    private View getHeaderView() {
        // Inflating with a null parent means the layout_ attributes on the header's root element
        // are not applied.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_support_student_header, null);
        iv1 = (ImageView) headerView.findViewById(R.id.iv_1);
        iv2 = (ImageView) headerView.findViewById(R.id.iv_2);
        return headerView;
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        // The ViewBinder calls this on debounced taps on rl_back; closing goes through
        // ApplicationController's finishActivity rather than this activity's finish.
        ApplicationController.getInstance().finishActivity();
    }

    /**
     * Required by RequestLoadMoreListener; the adapter calls it when its load-more footer asks for
     * another page.
     */
    @Override
    public void onLoadMoreRequested() {

    }
}
