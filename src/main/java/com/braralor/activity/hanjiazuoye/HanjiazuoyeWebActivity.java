/*
 * Shows a homework web page in a WebView and lets the user share a fixed link through the Umeng
 * share sheet. onCreate picks the page URL and share-icon visibility from the "FromPage" extra,
 * then initWeb configures the WebView, wires the title, back and share controls, and loads the
 * page. Both the on-screen back button and the hardware back key step back through WebView history
 * before leaving; when leaving with no live main activity, MainActivity is started first. Links on
 * the homework hosts stay in the WebView, and other links are handed to external apps. Page script
 * reaches the JSBridge object to read the user's phone, token and grade, and to open the native
 * homework screen.
 */
package com.braralor.activity.hanjiazuoye;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.MainActivity;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.HttpUrl;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.widget.BottomDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The WebView, the JSBridge object and the share icon are created in onCreate/initWeb and used by
 * the click handlers and client callbacks.
 */
public class HanjiazuoyeWebActivity extends RootActivity {
    private WebView webview;
    private JavaScriptInterface javaScriptInterface;
    private TextView text_title_name;
    /**
     * The shared URL is always HttpUrl.HANJIAZUOYE, whichever page was loaded.
     */
    private String shareLink = "";
    private String fromPage = "";
    /**
     * Stays empty when FromPage matches none of the known values, and initWeb still passes it to
     * loadUrl.
     */
    private String link = "";
    private ImageView iv_share;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hanjiazuoye_web);
        shareLink = HttpUrl.HANJIAZUOYE;
        // May be null; the equals checks below are written constant-first, so a null extra just
        // falls through both branches.
        fromPage = getIntent().getStringExtra("FromPage");
        iv_share = (ImageView) findViewById(R.id.iv_share);
        // "isJiaofu" loads the HANJIAZUOYE_JF page with sharing hidden. "isBlackboard" and
        // "outLink" load HANJIAZUOYE with sharing shown. Any other value leaves the icon at its
        // layout visibility.
        if ("isJiaofu".equals(fromPage)) {
            link = HttpUrl.HANJIAZUOYE_JF;
            iv_share.setVisibility(View.GONE);
        } else if ("isBlackboard".equals(fromPage)||"outLink".equals(fromPage)) {
            link = HttpUrl.HANJIAZUOYE;
            iv_share.setVisibility(View.VISIBLE);
        }
        // Must run after link is chosen, because initWeb loads link immediately.
        initWeb();
    }

    private void initWeb() {
        text_title_name = (TextView) findViewById(R.id.text_title_name);
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings();
        // Always fetches from the network, so the page never shows a stale cached copy.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);
        // The header text follows the title the loaded page reports, so it changes with each
        // navigation.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                text_title_name.setText(title);
            }
        });
        webview.setWebViewClient(new MyWebViewClient());
        javaScriptInterface = new JavaScriptInterface();
        // Page script reaches getData and action as window.JSBridge. These calls arrive on a
        // WebView background thread, not the UI thread.
        webview.addJavascriptInterface(javaScriptInterface, "JSBridge");
        if (Build.VERSION.SDK_INT >= 19) {
            // remote WebView debugging only for debuggable builds
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        if (Build.VERSION.SDK_INT > 14) {
            // Fixes text at 100% so the page layout does not follow the system font-size setting.
            webview.getSettings().setTextZoom(100);
        }
        webview.loadUrl(link);
        // Mirrors the hardware back key in onKeyDown: first walk back through page history, and
        // only when there is none, close this screen.
        findViewById(R.id.imbtn_back).setOnClickListener(v -> {
            if (webview != null && webview.canGoBack()) {
                webview.goBack();
            } else {
                Activity mainActivity = ApplicationController.getInstance().getMainActivity();
                // The null check comes first, so isFinishing is only called on a non-null
                // activity. This relies on both getMainActivity calls returning the same instance.
                if (ApplicationController.getInstance().getMainActivity() != null && !mainActivity.isFinishing()) {
                    ApplicationController.getInstance().finishActivity();
                } else {
                    // No usable main activity exists, so MainActivity is started before closing
                    // this screen, which leaves the user somewhere to land.
                    IntentUtil.startActivity(MainActivity.class);
                    ApplicationController.getInstance().finishActivity();
                }
            }
        });
        iv_share.setOnClickListener(v -> {
            getPermission();
        });
    }

    /**
     * Storage permission is only checked at runtime on API 23 and above; older versions go
     * straight to the share dialog.
     */
    private void getPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int writePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission != PackageManager.PERMISSION_GRANTED) {//权限没有授权
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    Toast.makeText(this, "您已禁止该权限，需要重新开启手机读写权限。", Toast.LENGTH_SHORT).show();
                    // Both branches send the same request with code 1. The rationale branch only
                    // adds a toast first, and no share dialog opens on the tap that requests
                    // permission.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);

                }
            } else {
                //已授权
                showBottonDialog("", "", shareLink, "");

            }
        } else {
            showBottonDialog("", "", shareLink, "");
        }
    }

    /**
     * An empty imgUrl selects the bundled launcher icon as the thumbnail, and any other value is
     * used as a remote image URL. Both callers here pass an empty imgUrl, so shares always carry
     * the launcher icon with the fixed title and description.
     */
    private void showBottonDialog(String title, String des, String link, String imgUrl) {
        UMImage thumb;
        if ("".equals(imgUrl)) {//判断是本地图片还是网络图片
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            thumb = new UMImage(this, bitmap);
        } else {
            thumb = new UMImage(this, imgUrl);
        }
        UMWeb web = new UMWeb(link);
        web.setTitle("寒假作业做完没？想不想看我的秘笈!");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("寒假倒计时，作业怕卡壳？打开示例学堂查看寒假作业秘笈，完成任务将有机会获得神秘奖品！");//描述
        BottomDialog dialog = BottomDialog.create(getSupportFragmentManager());
        // Each platform row builds a fresh ShareAction with the same UMWeb and listener, then
        // dismisses the dialog. Cancel only dismisses.
        dialog.setLayoutRes(R.layout.layout_share_dialog)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        v.findViewById(R.id.rl_wx).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ShareAction shareAction = new ShareAction(HanjiazuoyeWebActivity.this);
                                shareAction.setPlatform(SHARE_MEDIA.WEIXIN) //传入平台
                                        .withMedia(web)
                                        .setCallback(umShareListener)//回调监听器
                                        .share();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.rl_wx_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ShareAction shareAction = new ShareAction(HanjiazuoyeWebActivity.this);
                                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .withMedia(web)
                                        .setCallback(umShareListener)
                                        .share();
                                dialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.rl_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ShareAction shareAction = new ShareAction(HanjiazuoyeWebActivity.this);
                                shareAction.setPlatform(SHARE_MEDIA.QQ)
                                        .withMedia(web)
                                        .setCallback(umShareListener)
                                        .share();
                                dialog.dismiss();

                            }
                        });
                        v.findViewById(R.id.rl_qzone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ShareAction shareAction = new ShareAction(HanjiazuoyeWebActivity.this);
                                shareAction.setPlatform(SHARE_MEDIA.QZONE)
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
     * Only logs the share lifecycle; no outcome changes the screen.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.e("share onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtil.e("share onResult");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Umeng may report an error without a throwable, so the message is read only when one
            // is present.
            if (throwable != null) {
                LogUtil.e("share onError：" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtil.e("share onCancel");
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the WebView has history, so pressing back pages backward
        // instead of closing the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();//返回上个页面
            return true;
        }
        Activity mainActivity = ApplicationController.getInstance().getMainActivity();
        // When the main activity is missing or finishing, MainActivity is started and this screen
        // finished. The key still falls through to super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && (ApplicationController.getInstance().getMainActivity() == null || mainActivity.isFinishing())) {
            IntentUtil.startActivity(MainActivity.class);
            ApplicationController.getInstance().finishActivity();
        }
        return super.onKeyDown(keyCode, event);//退出H5界面
    }

    /**
     * Tells whether a URL belongs to the homework site by matching its host, case-insensitively,
     * against the hosts of the two base URLs. Paths and ports are ignored, so any page on either
     * host counts.
     */
    private boolean isHomeworkPage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Non-web schemes such as tel: or intent:, and URLs without a host, are rejected here, so
        // they go to external apps instead.
        if (host == null || (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))) {
            return false;
        }
        for (String base : new String[]{HttpUrl.HANJIAZUOYE, HttpUrl.HANJIAZUOYE_JF}) {
            // Skips a null base constant so Uri.parse is never given null.
            if (base != null && host.equalsIgnoreCase(Uri.parse(base).getHost())) {
                return true;
            }
        }
        return false;
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true below in every case means the WebView never navigates by itself.
            // Homework-host pages are loaded here explicitly, and everything else goes to whatever
            // app handles ACTION_VIEW.
            if (isHomeworkPage(url)) {
                view.loadUrl(url);
            } else {
                try {
                    // If no installed app can open the URL, the exception is only printed and the
                    // current page stays as it is.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.e("shouldOverrideUrlLoading:" + url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            LogUtil.e("onPageFinished:" + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.e("onPageStarted:" + url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtil.e("onPageStarted:" + error.toString());
        }
    }

    /**
     * Its annotated methods are the only ones page script can call through JSBridge.
     */
    class JavaScriptInterface {
        @JavascriptInterface
        public String getData(String params) {
            LogUtil.e("getData");
            String phone = ApplicationController.getInstance().getPhone();
            ApplicationController.getInstance().getStudentId();
            String token = ApplicationController.getInstance().getToken();
            // Unbound users get grade 0, so getGradeId is not consulted for them.
            int gradeId = !ApplicationController.getInstance().isHasbinded() ? 0 : ApplicationController.getInstance().getGradeId();
            Map map = new HashMap();
            map.put("userName", phone);
            map.put("token", token);
            map.put("gradeId", gradeId + "");
            // Putting a null phone or token into the map makes JSONObject drop that key, so the
            // page may receive fewer than three fields.
            JSONObject jsonObject = new JSONObject(map);
            return jsonObject.toString();
        }

        @JavascriptInterface
        public void action(String key, String json) {
            // Other keys are ignored. For "taskName", the payload's taskName field becomes the
            // "planType" extra of HanjiazuoyeActivity.
            if ("taskName".equals(key)) {
                //获取作业名称后跳转具体作业界面
                try {
                    JSONObject jObject = new JSONObject(json);
                    // A payload without a taskName string throws JSONException, which is caught
                    // below, and no screen is opened.
                    String taskName = jObject.getString("taskName");
                    IntentUtil.startActivity(HanjiazuoyeActivity.class, new Intent().putExtra("planType", taskName));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
