/*
 * Shows one article, fetched by an id taken from the launching Intent, and lets the user like or
 * collect it. onCreate binds the views and sends the article query. Every reply arrives in
 * RequestHandler, which passes the reply body and the request code from arg1 to analyse. analyse
 * handles 10012 (load), 10013 (collect) and 10014 (like). The isCollect and isLike flags are
 * shared by the click handler and analyse. Loaded HTML is rewritten with Jsoup so that images fit
 * the width, then it is shown in the WebView.
 */
package com.braralor.activity.classroom;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.SpecialInfo;
import com.braralor.utils.GsonUtil;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.ToastUtil;
import com.braralor.utils.UtilSendStringRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SpecialInfoActivity extends RootActivity {

    @Bind(R.id.text_title_name)
    TextView textTitleName;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_my_collect)
    TextView tvMyCollect;
    @Bind(R.id.rl_collect)
    RelativeLayout rlCollect;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_read_num)
    TextView tvReadNum;
    @Bind(R.id.tv_collect_num)
    TextView tvCollectNum;
    @Bind(R.id.iv_zan)
    ImageView ivZan;
    @Bind(R.id.tv_zan)
    TextView tvZan;
    @Bind(R.id.ll_zan)
    RelativeLayout llZan;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.tv_collect)
    TextView tvCollect;
    @Bind(R.id.ll_collect)
    RelativeLayout llCollect;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.ll_share)
    RelativeLayout llShare;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rl_bar)
    RelativeLayout rlBar;
    @Bind(R.id.v1)
    View v1;
    @Bind(R.id.webview)
    WebView webview;
    /**
     * Stays null until the first reply is parsed. The click handlers check for null and also
     * require code 0 before they read the item id.
     */
    private SpecialInfo info;
    /**
     * Created in the field initializer, so it exists before onCreate sends the first request.
     */
    private RequestHandler mHandler = new RequestHandler(this);
    /**
     * After a load, these hold the server's state. A tap flips them before its request is sent,
     * and analyse flips them back if the server rejects the change.
     */
    private boolean isCollect, isLike;
    /**
     * Read from the "infoId" Intent extra. If the extra is missing, this is null and the query
     * carries a list with a null element.
     */
    private String infoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_info);
        ButterKnife.bind(this);
        infoId = getIntent().getStringExtra("infoId");
        // Runs after ButterKnife.bind, because analyse writes to the bound views when the reply
        // arrives.
        netWork();
    }

    /**
     * Builds the query by serializing a NetWorkModel to JSON with Gson and parsing it back into a
     * JSONObject. The id and function name are both set to the same operation name, and infoId is
     * wrapped in a one-element list.
     */
    private void netWork() {
        NetWorkModel request=new NetWorkModel();
        request.setId("QueryScholarTipArticleById");
        request.setFunctionName("QueryScholarTipArticleById");
        Parameters parameters=new Parameters();
        List<String> id=new ArrayList<>();
        id.add(infoId);
        LogUtil.e("infoId:"+infoId);
        parameters.setId(id);
        request.setParameters(parameters);
        JSONObject object=null;
        try {
            object=new JSONObject(new Gson().toJson(request));

        } catch (JSONException e) {
            // On a parse failure, object stays null and is still passed to sendRequest below.
            e.printStackTrace();
        }
        // 10012 is the code that analyse later matches to handle this reply as the article load.
        UtilSendStringRequest.sendRequest(this, 1, "https://app.server.example/app-middle-server-v4/api/ParentServer/single", object, mHandler, 10012, true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued replies so that none is handled after destruction. The weak reference and
        // the isFinishing check in RequestHandler cover replies that are already being handled.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sends a like change for article aid. The callers pass type "1" to like and "0" to unlike,
     * and the reply is tagged 10014.
     */
    private void zan(String aid, String type) {
        NetWorkModel request=new NetWorkModel();
        request.setId("UpdateScholarTipArticleLike");
        request.setFunctionName("UpdateScholarTipArticleLike");
        Parameters parameters=new Parameters();
        List<String> articleId=new ArrayList<>();
        articleId.add(aid);
        parameters.setArticleId(articleId);
        List<String> status=new ArrayList<>();
        status.add(type);
        parameters.setStatus(status);
        request.setParameters(parameters);
        JSONObject object=null;
        try {
            object=new JSONObject(new Gson().toJson(request));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendStringRequest.sendRequest(this, 1, "https://app.server.example/app-middle-server-v4/api/ParentServer/single", object, mHandler, 10014, true);
    }

    /**
     * Same shape as zan, but for collecting. The callers pass "1" to collect and "0" to uncollect,
     * and the reply is tagged 10013.
     */
    private void collect(String aid, String isCollect) {
        NetWorkModel request=new NetWorkModel();
        request.setId("UpdateUserScholarTipArticleCollect");
        request.setFunctionName("UpdateUserScholarTipArticleCollect");
        Parameters parameters=new Parameters();
        List<String> articleId=new ArrayList<>();
        articleId.add(aid);
        parameters.setArticleId(articleId);
        List<String> status=new ArrayList<>();
        status.add(isCollect);
        parameters.setStatus(status);
        request.setParameters(parameters);
        JSONObject object=null;
        try {
            object=new JSONObject(new Gson().toJson(request));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendStringRequest.sendRequest(this, 1, "https://app.server.example/app-middle-server-v4/api/ParentServer/single", object, mHandler, 10013, true);
    }

    /**
     * obj is the raw reply body and muwhat is the request code. Any code other than the three
     * cases is ignored.
     */
    private void analyse(String obj, int muwhat) {
        switch (muwhat) {
            case 10012:
                // info is replaced even when code is non-zero; in that case the views stay as they
                // were and later like or collect taps are ignored.
                info = GsonUtil.fromJson(obj, SpecialInfo.class);
                if (info != null && info.getCode() == 0) {
                    isCollect = info.getData().getItem().isCollect();
                    isLike = info.getData().getItem().isLike();
                    tvName.setText(info.getData().getItem().getTitle());
                    // The counts are shown exactly as the server returns them, with a fixed suffix
                    // label and no formatting.
                    tvReadNum.setText(info.getData().getItem().getView() + "人阅读");
                    tvCollectNum.setText(info.getData().getItem().getCollect() + "人收藏");
                    if (isCollect) {
                        ivCollect.setImageResource(R.drawable.ic_zuowen_collect_pre);
                        tvCollect.setText("取消收藏");
                    }else {
                        ivCollect.setImageResource(R.drawable.ic_zuowen_collect);
                        tvCollect.setText("收藏");
                    }
                    if (isLike) {
                        ivZan.setImageResource(R.drawable.ic_zuowen_zan_pre);
                        tvZan.setText("取消点赞");
                    }else {
                        ivZan.setImageResource(R.drawable.ic_zuowen_zan);
                        tvZan.setText("点赞");
                    }
                    String html = info.getData().getItem().getContent();
                    // Empty content leaves the WebView unloaded.
                    if (StringUtil.isNotEmpty(html)) {
                        Document doc = Jsoup.parse(html);
                        Elements imgs = doc.getElementsByTag("img");
                        for (Element element: imgs)   {
                            // Forces each image to the page width. For example, <img src="a.png"
                            // width="800"> becomes <img src="a.png" width="100%" height="auto"
                            // text-align="center">. Because Jsoup.parse adds html, head and body
                            // wrappers, doc.toString() returns a full document.
                            element. attr("width", "100%" ). attr("height", "auto" );
                            element. attr("text-align", "center" );
                        }
                        String re = doc.toString();
                        initWebView(re);
                    }
                }
                break;
            case 10013:
                try {
                    JSONObject object=new JSONObject(obj);
                    // getInt throws if the key is missing or is not a number. The catch below then
                    // leaves the locally flipped state as it is.
                    int code=object.getInt("code");
                    // isCollect was already flipped when the user tapped, so the toast reflects
                    // the local flag at reply time. A non-zero code restores the previous state
                    // without a toast.
                    if(code==0&&isCollect){
                        ToastUtil.show(this,"收藏成功");
                    }else if(code==0&&!isCollect){
                        ToastUtil.show(this,"取消收藏成功");
                    }else if(code!=0){
                        isCollect=!isCollect;
                        ivCollect.setImageResource(isCollect?R.drawable.ic_zuowen_collect_pre:R.drawable.ic_zuowen_collect);
                        tvCollect.setText(isCollect?"取消收藏":"收藏");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 10014:
                try {
                    JSONObject object=new JSONObject(obj);
                    int code=object.getInt("code");
                    // Same rule as collect: the toast follows the locally flipped isLike, and a
                    // non-zero code silently restores the previous state.
                    if(code==0&&isLike){
                        ToastUtil.show(this,"点赞成功");
                    }else if(code==0&&!isLike){
                        ToastUtil.show(this,"取消点赞成功");
                    }else if(code!=0){
                        isLike=!isLike;
                        ivZan.setImageResource(isLike?R.drawable.ic_zuowen_zan_pre:R.drawable.ic_zuowen_zan);
                        tvZan.setText(isLike?"取消点赞":"点赞");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows the rewritten HTML with JavaScript off. Pinch zoom is on, but the on-screen zoom
     * buttons are hidden. A null base URL means relative links in the content have no host to
     * resolve against.
     */
    private void initWebView(String html) {
        webview.getSettings().setJavaScriptEnabled(false);
        WebSettings webSettings = webview.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        webview.getSettings().setDisplayZoomControls(false);
        webview.setWebViewClient(new SpecialInfoActivity.MyWebViewClient());
        // setMixedContentMode exists only from API 21, so the guard keeps older devices from
        // calling a missing method. On newer devices, http resources inside the content are
        // allowed to load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * Keeps link taps inside this WebView. Returning true tells the WebView that the URL was
     * handled here, after loadUrl has started loading it.
     */
    public class MyWebViewClient extends WebViewClient {

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }

    /**
     * Static, and holding only a weak reference, so queued replies do not keep a destroyed
     * activity in memory.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<SpecialInfoActivity> atyInstance;

        public RequestHandler(SpecialInfoActivity activity) {
            this.atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SpecialInfoActivity mActivity = atyInstance.get();
            // Replies are dropped once the activity is collected or finishing, since its views may
            // no longer be usable.
            if (mActivity == null) {
                return;
            } else if (mActivity.isFinishing() == true) {
                return;
            }
            int mulWhat = msg.arg1;
            // Only what == 0 reaches analyse; any other value is discarded with no feedback. The
            // body is passed as obj.toString().
            if (msg.what == 0) {
                mActivity.analyse(msg.obj.toString(), mulWhat);
            }
        }
    }

    @OnClick({R.id.ll_collect,R.id.ll_zan,R.id.rl_back,R.id.rl_collect,R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_collect:
                // The icon and label switch before the request goes out. The reply decides
                // which toast appears, and a rejected reply restores the previous state.
                if(info==null||info.getCode()!=0){
                    break;
                }
                if(isCollect){
                    isCollect=false;
                    ivCollect.setImageResource(R.drawable.ic_zuowen_collect);
                    tvCollect.setText("收藏");
                    // "0" removes the collection. analyse then shows the cancel toast, or restores
                    // the collected state if the server rejects the change.
                    collect(info.getData().getItem().getId(),"0");
                }else {
                    isCollect=true;
                    ivCollect.setImageResource(R.drawable.ic_zuowen_collect_pre);
                    tvCollect.setText("取消收藏");
                    collect(info.getData().getItem().getId(),"1");
                }
                break;
            case R.id.ll_zan:
                if(info==null||info.getCode()!=0){
                    break;
                }
                // Mirrors the collect branch: the current isLike state decides whether "0" or "1"
                // is sent.
                if(isLike){
                    isLike=false;
                    ivZan.setImageResource(R.drawable.ic_zuowen_zan);
                    tvZan.setText("点赞");
                    zan(info.getData().getItem().getId(),"0");
                }else {
                    isLike=true;
                    ivZan.setImageResource(R.drawable.ic_zuowen_zan_pre);
                    tvZan.setText("取消点赞");
                    zan(info.getData().getItem().getId(),"1");
                }
                break;

            case R.id.rl_back:
                // Closes the screen through the application controller instead of calling finish()
                // directly.
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.rl_collect:
                // Opens the collection list screen. The flags here do not change.
                IntentUtil.startActivity(CollectActivity.class);
                break;
        }
    }

}
