/*
 * Shows one item, chosen by the id in the "infoId" extra: a header with its image, source text and
 * HTML body, above a list of related articles. onCreate binds the views and builds the list and
 * header in initView. netWork then posts two requests, whose replies come back through
 * RequestHandler as messages carrying a request code. analyse routes on that code: 10012 fills the
 * header and 10011 fills the list. The back bar closes the screen and the collect bar opens
 * CollectActivity.
 */
package com.braralor.activity.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.braralor.adapter.CompositionsAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.CompositionInfo;
import com.braralor.model.NetWorkModel;
import com.braralor.model.NetWorkModels;
import com.braralor.model.Parameters;
import com.braralor.model.Parameters1;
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

public class CompositionActivity extends RootActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.rl_collect)
    RelativeLayout rlCollect;
    @Bind(R.id.text_title_name)
    TextView textTitleName;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    private ImageView iv_bg;
    private TextView tv_from;
    private WebView webView;
    private CompositionsAdapter compositionAdapter;
    /**
     * The adapter is built on this list. analyse later points the field at the server's list and
     * hands that list over with setNewData.
     */
    private List<SupportStudent.DataBean.ListBean> supportList = new ArrayList<>();
    private String infoId;
    /**
     * Replies are delivered through this handler; onDestroy empties its queue so no pending reply
     * reaches a destroyed screen.
     */
    private RequestHandler mHandler = new RequestHandler(this);
    //android获取一个用于打开HTML页面的WebView 样式
    private static final String CSS_STYLE = "<style>* {font-size:13px;line-height:20px;color:#888888;}</style>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getStringExtra gives null if the extra is missing; the value is sent in both requests as
        // the single id.
        infoId = intent.getStringExtra("infoId");
        initView();
        // Must follow initView, because replies write into the header views and the adapter that
        // initView creates.
        netWork();
    }

    private void netWork() {
        // Both requests go to one endpoint and are told apart by function name. Each carries its
        // own request code, 10012 here and 10011 below, which RequestHandler reads back from arg1
        // and analyse switches on.
        NetWorkModels model = new NetWorkModels();
        model.setId("QueryScholarTipById");
        model.setFunctionName("QueryScholarTipById");
        Parameters1 parameters = new Parameters1();
        List<String> ids = new ArrayList<>();
        ids.add(infoId);
        parameters.setId(ids);
        model.setParameters(parameters);
        JSONObject obj = null;
        try {
            // The model is turned into JSON text with Gson and re-parsed into a JSONObject. If
            // that parse throws, the trace is printed and obj is still null when it is sent.
            obj = new JSONObject(new Gson().toJson(model));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendStringRequest.sendRequest(this, 1, "https://app.example/app-middle-server-v4/api/ParentServer/single", obj, mHandler, 10012, true);

        //分页查询面板列表
        NetWorkModel model1 = new NetWorkModel();
        model1.setId("ListScholarTipArticle");
        model1.setFunctionName("ListScholarTipArticle");
        Parameters parameters1 = new Parameters();
        List<Integer> isRecommend = new ArrayList<>();
        isRecommend.add(-1);
        parameters1.setIsRecommend(isRecommend);
        List<String> scholarTipId = new ArrayList<>();
        scholarTipId.add(infoId);
        parameters1.setScholarTipId(scholarTipId);
        model1.setParameters(parameters1);
        JSONObject obj1 = null;
        try {
            obj1 = new JSONObject(new Gson().toJson(model1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendStringRequest.sendRequest(this, 1, "https://app.example/app-middle-server-v4/api/ParentServer/single", obj1, mHandler, 10011, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Keeps every link inside this WebView by loading the URL itself and returning true, so no
     * other app is asked to open it.
     */
    public class MyWebViewClient extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * obj is the reply body and what is the request code; any code other than the two below is
     * ignored. A null parse result or a non-zero code leaves the screen unchanged.
     */
    private void analyse(String obj, int what) {
        switch (what) {
            case 10012:
                CompositionInfo info = GsonUtil.fromJson(obj, CompositionInfo.class);
                if (info != null) {
                    if (info.getCode() == 0) {
                        Glide.with(ApplicationController.getContext())
                                .load(info.getData().getItem().getIcon())
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(iv_bg);
                        tv_from.setText(info.getData().getItem().getSource());
                        initWebView(info.getData().getItem().getQuestion());
                    }
                }
                break;

            case 10011://分页查询面板列表
                SupportStudent videosEntity = GsonUtil.fromJson(obj, SupportStudent.class);
                if (videosEntity != null) {
                    if (videosEntity.getCode() == 0) {
                        // An empty list only ends load-more, so the adapter keeps the rows it
                        // already had; a non-empty list replaces them. Either way the list is
                        // marked as having no more pages.
                        supportList = videosEntity.getData().getList();
                        if (supportList.size() > 0) {
                            compositionAdapter.setNewData(supportList);
                            compositionAdapter.loadMoreEnd();
                        } else {
                            compositionAdapter.loadMoreEnd();
                        }
                        compositionAdapter.notifyDataSetChanged();
                    }
                }
                break;


        }
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smoothRefreshLayout.setMode(1);
        smoothRefreshLayout.setHeaderView(new CustomTwoLevelHeader(this));
        // Pull to refresh reloads nothing; the header is closed 100 ms after the refresh starts.
        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smoothRefreshLayout.refreshComplete();
                    }
                }, 100);
            }
        });
        compositionAdapter = new CompositionsAdapter(R.layout.layout_composition_item, supportList);
        compositionAdapter.setOnLoadMoreListener(this);
        compositionAdapter.openLoadAnimation(1);
        compositionAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Inflating the header also assigns iv_bg, tv_from and webView, which analyse writes into
        // later.
        compositionAdapter.addHeaderView(getHeaderView());
        recyclerView.setAdapter(compositionAdapter);
        compositionAdapter.loadMoreFail();

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list, and that item's id goes to
                // SpecialInfoActivity as its "infoId" extra.
                IntentUtil.startActivity(SpecialInfoActivity.class, new Intent().putExtra("infoId", compositionAdapter.getData().get(position).getId()));
            }
        });
    }

    private View getHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_composition_header, null);
        iv_bg = (ImageView) headerView.findViewById(R.id.iv_bg);
        tv_from = (TextView) headerView.findViewById(R.id.tv_from);
        webView = ((WebView) headerView.findViewById(R.id.webView));
        return headerView;
    }

    private void initWebView(String question) {
        WebSettings settings = webView.getSettings();
        // JavaScript stays off, so the HTML body is only rendered. Pinch zoom is on, while the
        // zoom buttons are hidden below.
        settings.setJavaScriptEnabled(false);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // 加载html
        webView.loadDataWithBaseURL(null, CSS_STYLE + question, "text/html", "utf-8", null);
        //不显示缩放按钮
        webView.getSettings().setDisplayZoomControls(false);
        //自定义webViewclient
        webView.setWebViewClient(new MyWebViewClient());
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @OnClick({R.id.rl_back, R.id.rl_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.rl_collect:
                IntentUtil.startActivity(CollectActivity.class);
                break;
        }
    }

    /**
     * Static, and holding the activity only weakly, so messages waiting in the queue do not keep a
     * closed activity in memory. A message is dropped once the activity is gone or finishing.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<CompositionActivity> atyInstance;

        public RequestHandler(CompositionActivity instance) {
            atyInstance = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CompositionActivity instance = atyInstance.get();
            if (instance == null || instance.isFinishing()) {
                return;
            }
            // arg1 holds the request code that analyse switches on. Only what 0 is handled,
            // passing msg.obj as text; any other what value is ignored.
            int requestCode = msg.arg1;
            switch (msg.what) {
                case 0:
                    instance.analyse(msg.obj.toString(), requestCode);
                    break;
            }
        }
    }
}
