/*
 * Shows one article fetched by the id passed in the Intent and lets the user share a link to it.
 * onCreate sends the request, and the reply comes back through RequestHandler to analyse. analyse
 * fills the title, time, name, summary and link, then renders the HTML content in the WebView.
 * Tapping share goes through getPermission. Only when write-storage access is held, or the device
 * is below API 23, does showBottonDialog open a bottom sheet whose buttons pass a UMWeb built from
 * infoId, name and summary to the share library.
 */
package com.braralor.activity.classroom;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.HttpUrl;
import com.braralor.utils.LogUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.Utils;
import com.braralor.widget.BottomDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsInfoActivity extends RootActivity {
    /**
     * This value comes from the "infoId" Intent extra and is used in the request URL, the share
     * link and the empty check before sharing.
     */
    private String infoId;
    private RequestHandler mHandler = new RequestHandler(this);

    /**
     * These six views are assigned by NewsInfoActivity$$ViewBinder when ButterKnife.bind runs in
     * onCreate, and are set back to null by its unbind.
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.rl_share)
    RelativeLayout rlShare;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_look_num)
    TextView tvLookNum;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.webView)
    WebView webview;

    /**
     * analyse sets these from the reply. showBottonDialog overwrites link with the share URL and
     * uses name and summary as the title and description, so both are still null if share is
     * tapped before the reply arrives.
     */
    private String link;
    private String name;
    private String summary;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);
        MobclickAgent.onEvent(this,"jinrixinzhi");
        // bind has to follow setContentView because the binder looks up required views in the
        // inflated layout. infoId is read before netWork because the request URL ends with it.
        ButterKnife.bind(this);
        infoId=getIntent().getStringExtra("infoId");
        netWork();
    }
    //请求
    private void netWork() {
        // Request code 1023 comes back as the message's arg1, where it selects the parsing branch
        // in analyse. Replies go to mHandler.
        UtilSendRequest.sendRequest(this, 0,
                "https://app.server.example/app-middle-server-v4/publicity/todayKnowledge/" + infoId,
                null, mHandler, 1023);
    }
    /**
     * The handler holds the activity only through a WeakReference, so a pending reply does not
     * keep a closed activity alive. Replies for a collected or finishing activity are dropped.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<NewsInfoActivity> atyInstance;
        public RequestHandler(NewsInfoActivity activity) {
            this.atyInstance = new WeakReference<NewsInfoActivity>(activity);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewsInfoActivity s = atyInstance.get();
            if (s == null || s.isFinishing()) {
                return;
            }
            int requestWhat = msg.arg1;
            // Only what == 0 is handled, and msg.obj must be non-null because toString is called
            // on it.
            switch (msg.what) {
                case 0:
                    s.analyse(msg.obj.toString(), requestWhat);
                    break;
            }
        }
    }
    //解析
    private void analyse(String obj, int requestWhat) {
        // Each getString throws JSONException when its key is missing, and the catch only prints
        // the error. Fields already assigned keep their values: if "name" is absent, link and
        // summary are set but the title, time and WebView are not touched. The thumbnail value is
        // read and discarded, yet a missing thumbnail still aborts everything after it.
        switch (requestWhat) {
            case 1023:
                if (obj != null) {
                    try {
                        JSONObject jo = new JSONObject(obj);
                        jo.getString("thumbnail");
                        link=jo.getString("link");
                        String createTime =jo.getString("createTime");
                        summary =jo.getString("summary");
                        name =jo.getString("name");
                        String text=jo.getString("content");
                        tvTitle.setText(name);
                        tvTime.setText(Utils.timeStamp2Date(createTime, "yyyy-MM-dd HH:mm"));
                        // The raw content is shown first. If it is non-empty it is loaded a second
                        // time after rewriting, so the WebView ends with the adjusted version.
                        initWebView(text);
                        if (StringUtil.isNotEmpty(text)) {
                            Document doc = Jsoup.parse(text);
                            Elements pngs = doc.getElementsByTag("img");
                            for (Element element : pngs) {
                                // Each img gets width="80%" and height="auto" as HTML attributes,
                                // so it scales to 80% of the page width and keeps its aspect
                                // ratio. text-align is added as a plain attribute too.
                                element.attr("width", "80%").attr("height", "auto");
                                element.attr("text-align", "center");
                            }

                            initWebView(doc.toString());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    //加载网页内容
    private void initWebView(String text) {
        // JavaScript stays off. Built-in zoom is on, but setDisplayZoomControls(false) hides the
        // on-screen buttons, which leaves pinch zoom.
        webview.getSettings().setJavaScriptEnabled(false);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // With a null base URL the page loads as about:blank, so relative paths in the content
        // have nothing to resolve against.
        webview.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        webview.getSettings().setDisplayZoomControls(false);
//        设置不用系统浏览器打开,直接显示在当前Webview
        webview.setWebViewClient(new MyWebViewClient());
    }
    //网页js交互
    private class JavaScriptInterface {
        @JavascriptInterface
        public String getData(String m) {
            LogUtil.e("getData:"+infoId);
            Map<String, String> map = new HashMap<String, String>();
            //查询JS相应相应请求 参数
            if (m.equals("userInfo")) {
                map.put("id", infoId);
            }
            return new JSONObject(map).toString();
        }
    }
    public class MyWebViewClient extends WebViewClient {
        /**
         * The URL loads in this same view, and returning true tells the WebView the navigation is
         * handled, so no external browser opens.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //remove UI线程队列中的所有消息
        mHandler.removeCallbacksAndMessages(null);
    }
    /**
     * Both ids share this method and are told apart by view id. Back hands closing to
     * ApplicationController, and share starts the permission check.
     */
    @OnClick({R.id.rl_back, R.id.rl_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.rl_share:
                getPermission();

                break;
        }
    }
    private void showBottonDialog() {
        // Only the empty string is caught here. The hint is shown in the activity_news_info root.
        if ("".equals(infoId)) {
            showHint(this, "分享失败", R.id.activity_news_info);
            return;
        }
//分享图标
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        // The link is rebuilt from infoId on every share. For example, infoId "42" gives
        // HttpUrl.SHARE + "?id=42&method=QueryTodayKnowledgeById".
        link=HttpUrl.SHARE+"?id="+infoId+"&method=QueryTodayKnowledgeById";
//推荐名称:
        final UMWeb web = new UMWeb(link);
        web.setTitle(name);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(summary);//描述
//分享底部弹框
        final BottomDialog dialog = BottomDialog.create(getSupportFragmentManager());
        dialog.setLayoutRes(R.layout.layout_share_dialog)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        v.findViewById(R.id.rl_wx).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new ShareAction(NewsInfoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                        .withMedia(web)
                                        .setCallback(umShareListener)
                                        .share();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.rl_wx_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new ShareAction(NewsInfoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .withMedia(web)
                                        .setCallback(umShareListener)
                                        .share();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.rl_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                new ShareAction(NewsInfoActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                        .withMedia(web)
                                        .setCallback(umShareListener)
                                        .share();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.rl_qzone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                new ShareAction(NewsInfoActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                        .withMedia(web)
                                        .setCallback(umShareListener)
                                        .share();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();
    }
    /**
     * Only result and error are logged. Start and cancel do nothing, and the user sees no message
     * either way.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消的回调
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**友盟分享回调*/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        LogUtil.e("umeng  requestCode:" + requestCode + "  resultCode:" + resultCode + "  data:" + data);
    }

    /**
     * 获取权限
     */
    private void getPermission() {
        // Below API 23 the sheet opens directly. From API 23 on, a missing WRITE_EXTERNAL_STORAGE
        // grant triggers a request under code 1, and its answer arrives in
        // onRequestPermissionsResult. When a rationale applies, a toast is shown first, but the
        // request is made either way.
        if (Build.VERSION.SDK_INT >= 23) {
            int REQUEST_CODE_CONTACT = 1;
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
//验证是否许可权限
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
//申请权限
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, str)) {

                        Toast.makeText(this, "您已禁止该权限，需要重新开启手机读写权限。", Toast.LENGTH_SHORT).show();
                        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_CONTACT);
                    } else {
//这里就会弹出对话框
                        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_CONTACT);
                    }
                } else {
                    showBottonDialog();
                }
            }
        } else {
            showBottonDialog();
        }

    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty grantResults does nothing. Only the first entry is checked because a
                // single permission is requested.
                if (grantResults.length >= 1) {
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
//判断是否取得权限，如果想要做其他操作，在这里进行,这里可以回调方法，比如是否允许再次弹出权限
                    if (writeAccepted) {
                        showBottonDialog();
                    } else {
                        Toast.makeText(this, "您已禁止该权限，需要重新开启手机读写权限。", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }


}
