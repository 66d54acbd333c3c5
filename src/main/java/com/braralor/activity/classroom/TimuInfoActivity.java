/*
 * Shows one recommended question whose id comes in the launching Intent, and lets the user share a
 * link to it. onCreate calls netWork, which posts a query to the server with mHandler as the reply
 * target. RequestHandler passes a successful reply to analyse, which fills the header texts, keeps
 * the question name as the share title and renders the HTML body in the WebView. The share button
 * first goes through getPermission for storage access; only then does showBottonDialog build the
 * share link from shareId. onActivityResult passes results back to the share SDK so that
 * umShareListener gets its callbacks.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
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
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.TimuInfo;
import com.braralor.utils.GsonUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendStringRequest;
import com.braralor.utils.Utils;
import com.braralor.widget.BottomDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

//推荐题
public class TimuInfoActivity extends RootActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_look_num)
    TextView tvLookNum;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.webView)
    WebView webview;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.rl_share)
    RelativeLayout rlShare;

    /**
     * The handler holds this activity only through a weak reference, so a slow reply cannot keep a
     * closed screen alive.
     */
    private RequestHandler mHandler = new RequestHandler(this);

    /**
     * Stays empty until onCreate reads the Intent extra, and showBottonDialog refuses to share
     * while it is empty.
     */
    private String shareId = "";
    /**
     * analyse fills this in; a share started before the reply arrives goes out with an empty
     * title.
     */
    private String title="";//分享标题
    private String descripe=" ";//分享内容

    /**
     * setContentView must come before ButterKnife.bind so the bound views exist, and bind must
     * come before netWork so the fields are set when the reply is handled.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timu_info);
        MobclickAgent.onEvent(TimuInfoActivity.this, "rementimu");
        shareId = getIntent().getStringExtra("id");
        ButterKnife.bind(this);

        netWork();
    }

    /**
     * Builds the request body: the query name is set as both id and function name, and the
     * parameter id list holds just the one question id from the Intent.
     */
    private void netWork() {
        NetWorkModel networkModel = new NetWorkModel();
        networkModel.setId("QueryMiddleRecommendQuestionById");
        networkModel.setFunctionName("QueryMiddleRecommendQuestionById");

        Parameters parameters = new Parameters();
        List<String> id = new ArrayList<>();
        id.add(getIntent().getStringExtra("id"));
        parameters.setId(id);
        networkModel.setParameters(parameters);

        JSONObject obj = null;
        // Gson turns the model into a JSON string, which is then parsed again into the JSONObject
        // the sender takes. On a JSONException the trace is printed and obj is passed on as null.
        try {
            obj = new JSONObject(new Gson().toJson(networkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 10008 is the request code that analyse checks before it reads the reply.
        UtilSendStringRequest.sendRequest(this, 1,
                "https://app.server.example/app-middle-server-v4/api/ParentServer/single", obj,
                mHandler, 10008, true);
    }

    /**
     * Only replies with code 10008 are handled. A reply that does not parse or whose code is not 0
     * leaves the screen unchanged.
     */
    private void analyse(String data, int method) {
        if (method == 10008) {
            TimuInfo timuInfo = GsonUtil.fromJson(data, TimuInfo.class);
            if (timuInfo != null && timuInfo.getCode() == 0) {
                title=timuInfo.getData().getItem().getName();
                descripe=" ";//分享内容

                tvTitle.setText(title);
                tvLookNum.setText("浏览次数：" + timuInfo.getData().getItem().getView());
                // The creation timestamp is turned into a string before formatting with the
                // pattern "yyyy-MM-dd HH:mm".
                tvTime.setText(Utils.timeStamp2Date(timuInfo.getData().getItem().getCreateTime() + "", "yyyy-MM-dd HH:mm"));

                String content = timuInfo.getData().getItem().getContent();
                // When the content is empty, the WebView is never loaded and stays blank.
                if (StringUtil.isNotEmpty(content)) {
                    Document document = Jsoup.parse(content);
                    Elements eles = document.getElementsByTag("img");     //获取所有img元素的集合
                    for (Element e : eles) {
                        // Every image gets width 100% and height auto so that it scales to the
                        // WebView's width instead of overflowing it.
                        e.attr("width", "100%").attr("height", "auto");
                        e.attr("text-align", "center");
                    }
                    // Jsoup wraps the parsed fragment in html, head and body tags, so the WebView
                    // receives a full document.
                    content = document.toString();
                    initWebView(content);
                }

            }
        }
    }

    //加载html，设置WebView
    private void initWebView(String content) {
        //禁用javascript
        webview.getSettings().setJavaScriptEnabled(false);
//设置可以支持缩放
        webview.getSettings().setBuiltInZoomControls(true);
        // The text encoding set here is also the charset passed to loadDataWithBaseURL, so
        // non-ASCII text is decoded as UTF-8.
        webview.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
//加载html数据
        webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        // Hides the on-screen zoom buttons while the built-in pinch zoom enabled above stays on.
        webview.getSettings().setDisplayZoomControls(false);

//设置不用系统浏览器打开,直接显示在当前Webview
        webview.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Loading the URL in the same view and returning true keeps links tapped in the question
     * inside this WebView.
     */
    public class MyWebViewClient extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    /**
     * Shares a web link with the launcher icon as its thumbnail. If no id is known, a "分享失败" hint
     * is shown instead of the dialog.
     */
    private void showBottonDialog() {
        //分享制定内容
        final UMImage shareImg = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));


        if ("".equals(shareId)) {
            showHint(this, "分享失败", R.id.activity_ketang_info);
            return;
        }

        // For example, a shareId of 42 gives HttpUrl.SHARE +
        // "?id=42&method=QueryMiddleRecommendQuestionById".
        final String url = HttpUrl.SHARE + "?id=" + shareId + "&method=QueryMiddleRecommendQuestionById";
        final UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(shareImg);
        umWeb.setDescription(descripe);
        // Each of the four platform rows shares the same umWeb with the same listener and then
        // closes the dialog; cancel only closes it.
        final BottomDialog dialog = BottomDialog.create(getSupportFragmentManager());
        dialog.setLayoutRes(R.layout.layout_share_dialog)     //布局
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        v.findViewById(R.id.rl_wx).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(TimuInfoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umWeb).setCallback(umShareListener).share();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.rl_wx_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(TimuInfoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(umWeb).setCallback(umShareListener).share();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.rl_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(TimuInfoActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(umWeb).setCallback(umShareListener).share();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.rl_qzone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(TimuInfoActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(umWeb).setCallback(umShareListener).share();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Only the result and error callbacks do anything, and they only write log lines; start and
     * cancel are empty.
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

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(TimuInfoActivity.this).onActivityResult(requestCode, resultCode, data);
        LogUtil.e("umeng  requestCode:" + requestCode + "  resultCode:" + resultCode + "  data:" + data);
    }

    /**
     * Back closes the screen through ApplicationController, while share goes through the
     * permission check first.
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

    /**
     * 获得权限
     */
    private void getPermission() {
        // Below API 23, permissions are granted at install time, so the dialog opens right away.
        if (Build.VERSION.SDK_INT >= 23) {
            // This request code must match the value that onRequestPermissionsResult checks.
            int REQUEST_CODE_CONTACT = 1;
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            //验证是否许可权限
            for (String str : permissions) {
                // After an earlier denial a toast explains the need and the permission is requested
                // again.
                if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(this, "您已禁止该权限，需要重新开启手机读写权限。", Toast.LENGTH_SHORT).show();
                        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_CONTACT);
                    } else {
                        //申请权限
                        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_CONTACT);
                    }
                } else {
                    // The array holds one permission, so the dialog opens at most once per tap.
                    showBottonDialog();
                }
            }
        } else {
            showBottonDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults can be empty when the permission request is interrupted, hence the length
        // check. Only the first entry is read because a single permission was requested.
        if (requestCode == 1 && grantResults.length >= 1) {
            boolean flag = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (flag) {//同意
                showBottonDialog();
            } else {//拒绝
                Toast.makeText(this, "您已禁止该权限，需要重新开启手机读写权限。", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Being static, the handler keeps no implicit reference to the activity, and the weak
     * reference it does keep lets the activity be collected.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<TimuInfoActivity> atyInstance;

        public RequestHandler(TimuInfoActivity atyReference) {
            atyInstance = new WeakReference<>(atyReference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TimuInfoActivity aty = atyInstance.get();
            // A reply that arrives after the screen was closed or collected is dropped, so analyse
            // never touches the views of a finished activity.
            if (aty == null || aty.isFinishing()) {
                return;
            }

            // what == 0 表示请求成功，arg1 为请求编号
            if (msg.what == 0) {
                // The reply object is passed to analyse as its string form; messages whose what is
                // not 0 are ignored.
                aty.analyse(msg.obj.toString(), msg.arg1);
            }
        }
    }


}
