/*
 * Shows a web page named by the Intent in a WebView, under a header whose visibility and title
 * also come from Intent extras. onCreate reads the extras first, then wires the views, then sets
 * up the WebView, because the WebView step needs link and the header and error views set by the
 * first two. The page calls back through the object registered as JSBridge to read the info id,
 * report account states that open hint windows, ask for a share or close the screen. Header
 * buttons and the bridge's share call both fill the four share fields, pass the storage permission
 * check, then open the share dialog.
 */
package com.braralor.activity.homefrag;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.braralor.R;
import com.braralor.activity.login.LoginActivity;
import com.braralor.base.ApplicationController;
import com.braralor.base.MainActivity;
import com.braralor.base.RootActivity;
import com.braralor.greendao.GetuiModelDao;
import com.braralor.utils.GreenDaoManager;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.WindowUtils;
import com.braralor.widget.BottomDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MainBannerActivity this activity is just a webview
 */
public class MainBannerActivity extends RootActivity implements View.OnClickListener {
    private String title;
    private String link;
    private String gotoIndex;
    private WebView webview;
    private TextView text_title_name;
    RelativeLayout mainbanner_top;
    private boolean isfromHp = false;
    /**
     * Kept for the activity's lifetime, so an id put here by one getData call is still returned by
     * later calls with any key.
     */
    private Map<String, String> map = new HashMap<>();

    private String infoId = "";

    private View error_view;
    /**
     * Shared by the WebViewClient callbacks: onPageStarted clears it, a main-frame error sets it,
     * and onPageFinished reads it to pick the visible view.
     */
    private boolean isError = false;

    private boolean isfromMain = false;
    private boolean isfromJPush = false;
    String token = "";
    /**
     * Pending share payload; it must be set before getPermission, because the dialog may open only
     * later, from onRequestPermissionsResult, and reads these fields then.
     */
    private String shareTitle, shareDesc, shareLink, shareImage;
    /**
     * Fixed description used when sharing from the header buttons; shares asked for by the page
     * use the page's own text instead.
     */
    String description = "示例教育为学校提供高品质智能化的“测、阅、评、学、练”服务，建立智能化大数据分析系统，为用户画像，精准定位用户需求，并提供丰富的教学资源、个性化的示例学业评测报告和学习提分方案。";
    private RelativeLayout btn_qq_share, btn_wechat_share, btn_sina_share, btn_wechatmomment_share;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_banner);
        // Must run before initView, which reads isfromMain, isfromHp and title set here.
        getBaseInfo();
        initView();

        // Runs last because the web and chrome clients write to text_title_name and error_view,
        // which initView looks up.
        initWebView();
    }


    private void initWebView() {
        // This local, not the token field, is what the cookie below carries; a missing preference
        // gives an empty token.
        String token = getSharedPreferences("ajia_sp", Activity.MODE_MULTI_PROCESS).getString("token", "");

        LogUtil.e("mainbanner url:" + link);
        //同步cookie
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clearing session and stored cookies first leaves the token cookie set next as the only
        // one this screen adds; its value is wrapped in double quotes.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieManager.setCookie("http://activity.example", "token=" + "\"" + token + "\"");
        //保证同步到cookie
        CookieSyncManager.getInstance().sync();
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only a page title exactly equal to this literal replaces the header; any other
                // page title leaves the header text chosen in initView.
                if ("好书推荐".equals(title)) {
                    text_title_name.setText(title);
                }
            }
        };
        MyWebViewClient myWebViewClient = new MyWebViewClient();
        JavaScriptInterface jsInterface = new JavaScriptInterface();
        webview.setWebViewClient(myWebViewClient);
        webview.setWebChromeClient(wvcc);
        // Exposes the inner bridge object to page script as window.JSBridge.
        webview.addJavascriptInterface(jsInterface, "JSBridge");
        // Passing true also drops disk cache files, so each open of this screen fetches the page
        // afresh.
        webview.clearCache(true);
        WebSettings webSettings = webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of the page is switched on only for debuggable builds on KitKat or
            // later.
            if ((0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT > 14) {
            // Fixes page text at 100% so the system font size setting does not rescale the page
            // layout.
            webSettings.setTextZoom(100);
        }
        webview.loadUrl(link);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

    }

    /**
     * Share results are only logged; success, error and cancel leave the screen unchanged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.e("share onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.e("share onResult");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                LogUtil.e("share onError：" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.e("share onCancel");
        }
    };

    private void initView() {

        text_title_name = (TextView) findViewById(R.id.text_title_name);
        mainbanner_top = (RelativeLayout) findViewById(R.id.mainbanner_top);
        // Callers that pass isfromMain get no header bar at all, so neither the back nor the share
        // buttons are reachable.
        if (isfromMain) {
            mainbanner_top.setVisibility(View.GONE);
        } else {
            mainbanner_top.setVisibility(View.VISIBLE);
        }

        // Header text: from the home page with a title equal to the literal shows that title, from
        // the home page otherwise shows the fixed activity label, and any other caller gets the
        // fixed news label.
        if (isfromHp) {
            if ("好书推荐榜".equals(title)) {
                text_title_name.setText(title);
            } else {
                text_title_name.setText("活动");
            }
        } else {
            text_title_name.setText("资讯");
        }
        TextView news_share = (TextView) findViewById(R.id.news_share);
        findViewById(R.id.news_share_img).setOnClickListener(this);
        error_view = findViewById(R.id.error_view);
//        后退按钮， 点击事件
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callers that passed gotoIndex, or that came from a JPush tap, are sent to
                // MainActivity instead of simply closing this screen.
                if (StringUtil.isNotEmpty(gotoIndex) || isfromJPush) {
                    IntentUtil.startActivity(MainActivity.class);
                } else {
                    ApplicationController.getInstance().finishActivity();
                }
            }
        });
        // Both the text and the image share buttons go to this activity's onClick, which treats
        // them the same.
        news_share.setOnClickListener(this);
    }

//    获取 首页传值信息
    private void getBaseInfo() {
        Intent intent = this.getIntent();
//        活动标题
        title = intent.getStringExtra("title");
//        活动 地址
        link = intent.getStringExtra("link");
        gotoIndex = intent.getStringExtra("gotoIndex");
//        getui 消息 ID
        String getuiId = intent.getStringExtra("messageid");
//        获取 资讯 ID
        infoId = intent.getStringExtra("id");
        // All three flags default to false when the extra is absent.
        isfromHp = intent.getBooleanExtra("isFromHP", false);
        isfromMain = intent.getBooleanExtra("isfromMain", false);
        isfromJPush = intent.getBooleanExtra("isfromJPush", false);
        // When a message id was passed, the stored getui record with that content id is removed.
        if (StringUtil.isNotEmpty(getuiId)) {
            List list_getui = getGetuiModelDao().queryBuilder().where(GetuiModelDao.Properties.ContentId.eq(getuiId)).build().list();
            if (list_getui.size() > 0) {
                //只删除第一条匹配的消息
                getGetuiModelDao().deleteInTx(list_getui.subList(0, 1));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; the activity handles back only when the page has
        // nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        //极光推送跳转过来返回键跳转至MainActivity
        if (isfromJPush && keyCode == KeyEvent.KEYCODE_BACK) {
            IntentUtil.startActivity(MainActivity.class);
        }
        // These launches happen before super handles the key, so the usual back handling still
        // runs after MainActivity has been started.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (StringUtil.isNotEmpty(gotoIndex)) {
                IntentUtil.startActivity(MainActivity.class);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(
            View v) {
        switch (v.getId()) {
            case R.id.news_share:
                shareTitle = title;
                shareDesc = description;
                shareLink = link;
                // An empty image makes showBottonDialog use the launcher icon as the thumbnail.
                shareImage = "";
                getPermission();
                break;
            case R.id.news_share_img:
                shareTitle = title;
                shareDesc = description;
                shareLink = link;
                shareImage = "";
                getPermission();
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from the platform apps on to the share library so the share callbacks can
        // be delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        LogUtil.e("umeng  requestCode:" + requestCode + "  resultCode:" + resultCode + "  data:" + data);
    }

    private void getPermission() {
        // From API 23 write storage is a runtime permission; below that it is granted at install,
        // so the dialog opens at once.
        if (Build.VERSION.SDK_INT >= 23) {
            // Marshmallow+
            int readWriteExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (readWriteExternal != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "您已禁止该权限，需要重新开启手机读写权限。", Toast.LENGTH_SHORT).show();
                    // Request code 1 is what onRequestPermissionsResult checks; both branches
                    // request again, and the rationale case only adds a toast first.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            } else {
                showBottonDialog(shareTitle, shareDesc, shareLink, shareImage);
            }
        } else {
            // Pre-Marshmallow
            showBottonDialog(shareTitle, shareDesc, shareLink, shareImage);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // An empty result array, as from an interrupted request, does nothing: no dialog and
            // no toast.
            if (grantResults.length >= 1) {
                boolean reading = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (reading) {
                    showBottonDialog(shareTitle, shareDesc, shareLink, shareImage);
                } else {
                    Toast.makeText(this, "您已禁止该权限，需要重新开启手机读写权限。", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Resets session cookies and sets the token cookie for the given url, with the raw token
     * unquoted, unlike the quoted value set in initWebView.
     */
    public static void synCookies(Context context, String url, String token) {

        CookieSyncManager.createInstance(context);

        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);

        cookieManager.removeSessionCookie();//移除

        cookieManager.setCookie(url, "token=" + token);

        CookieSyncManager.getInstance().sync();

    }

    /**
     * The page's script calls these on the WebView's bridge thread, so what they show runs on the
     * UI thread.
     */
    class JavaScriptInterface {
        /**
         * 提供给JS调用的方法示例getData
         * JS window.JSBridge.getData("userInfo") 获取用户信息
         */
        @JavascriptInterface
        public String getData(String key) {
            // Any key gets back the JSON form of map; only "userInfo" adds the id first, so with
            // infoId "42" the reply is {"id":"42"}, and a first call with another key gets {}.
            LogUtil.e("getData:" + infoId);
            if (key.equals("userInfo")) {
                map.put("id", infoId);
            }
            JSONObject jsonObject = new JSONObject(map);
            return jsonObject.toString();
        }

        /**
         * 提供给JS调用的Action方法参数
         */
        @JavascriptInterface
        public void action(String action, String params) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A "notVip" action with "-104" opens the member window; other codes for this
                    // action are ignored.
                    if ("notVip".equals(action)) {
                        String verification_code = params;
                        if ("-104".equals(verification_code)) {
                            //会员信息已经过期
                            WindowUtils.showVipWindow();
                        }
                    }

                    // Account states: "401" or "4011" leads to login, "-101" clears binding info
                    // and returns to MainActivity, "500" closes all activities and opens login;
                    // any other value does nothing.
                    if (action.equals("tokenExpired")) {
                        LogUtil.e("tokenExpired params:" + params);
        //                401 token失效
                        if (params.equals("401") || params.equals("4011")) {
                            showHint(MainBannerActivity.this, "用户失效或账号在其它地方登陆，跳转重新登陆", R.id.activity_main_banner);
                            // The handler is attached after showHint, to the bottom view of
                            // hintwindow; only a tap there navigates and closes the window.
                            hintwindow.getBottomview().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(MainBannerActivity.this, LoginActivity.class);
                                    // NEW_TASK with CLEAR_TASK drops the existing back stack, so
                                    // back from login cannot return to this page.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    hintwindow.closeWindow();
                                }
                            });
                        }
        //                -101: 学生未绑定
                        if (params.equals("-101")) {
                            // Binding info is cleared before the hint shows, whether or not the
                            // user taps it.
                            clearBindinfo();
                            showHint(MainBannerActivity.this, "您已解绑成功， 请重新绑定学生！", R.id.activity_main_banner);
                            hintwindow.getBottomview().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hintwindow.closeWindow();
                                    Intent intent = new Intent();
                                    intent.setClass(MainBannerActivity.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);

                                }
                            });
                        }
        //                500: 网络或服务器异常
                        if (params.equals("500")) {
                            showHint(MainBannerActivity.this, "获取服务器数据失败， 请重新登陆", R.id.activity_main_banner);
                            hintwindow.getBottomview().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ApplicationController.getInstance().finishAllActivity();
                                    IntentUtil.startActivity(LoginActivity.class);
                                    hintwindow.closeWindow();
                                }
                            });
                        }
                    }
                }
            });
        }

        /**
         * 页面分享
         * JS window.JSBridge.share(json)
         */
        @JavascriptInterface
        public void share(String params) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("share params--"+params);
                    try {
                        // title, txt, img and flag are all required; getString throws if one is
                        // missing, the catch logs it, and nothing is shared.
                        JSONObject jsonObject = new JSONObject(params);
                        String title = jsonObject.getString("title");
                        String txt = jsonObject.getString("txt");
                        String img = jsonObject.getString("img");
                        String flag = jsonObject.getString("flag");
                        // "holiday" shares the page's own url with the launcher icon; "xinhua"
                        // shares a fixed download link with the page's image; any other flag does
                        // nothing.
                        if ("holiday".equals(flag)) {
                            String link = jsonObject.getString("url");
                            shareTitle = title;
                            shareDesc = txt;
                            shareLink = link;
                            shareImage = "";
                            getPermission();
                        } else if ("xinhua".equals(flag)) {
                            shareTitle = title;
                            shareDesc = txt;
                            shareLink = "http://a.app.qq.com/o/simple.jsp?pkgname=com.braralor";
                            shareImage = img;
                            getPermission();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void closeWindow() {
            LogUtil.e("closeWindow()");
            // Unlike action and share, this call is not posted to the UI thread.
            ApplicationController.getInstance().finishActivity();
        }


    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every followed link is loaded in this same WebView instead of leaving to another
            // app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView
                                            view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors for images, scripts and other subresources are ignored; only a failed main
            // page switches to the error view.
            if (!request.isForMainFrame()) {
                return;
            }
            isError = true;
            webview.setVisibility(View.GONE);
            error_view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted
                (WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Both views stay hidden while loading; onPageFinished then shows one of them.
            isError = false;
            webview.setVisibility(View.GONE);
            error_view.setVisibility(View.GONE);
            showLoadingDialog();
        }

        @Override
        public void onPageFinished
                (WebView view, String url) {
            super.onPageFinished(view, url);
            // If onReceivedError fired for this page, isError is true here and the error view
            // stays visible even though loading finished.
            if (!isError) {
                webview.setVisibility(View.VISIBLE);
                error_view.setVisibility(View.GONE);
            } else {
                webview.setVisibility(View.GONE);
                error_view.setVisibility(View.VISIBLE);
            }
            hideLoadingDialog();
        }
    }

    /**
     * 自定义分享的弹窗
     */
    private void showBottonDialog(final String title, final String description, final String targetUrl, String image) {


        UMImage image2;
        // The empty string stands for no image, giving the launcher icon bitmap; any other value
        // is passed to UMImage as an image address.
        if ("".equals(image)) {
            image2 = new UMImage(this, BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        } else {
            image2 = new UMImage(this, image);
        }
        // One UMWeb is built per dialog and shared by all four platform buttons.
        final UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);//标题
        web.setThumb(image2);  //缩略图
        web.setDescription(description);//描述
        final BottomDialog dialog = BottomDialog.create(getSupportFragmentManager());
        dialog.setLayoutRes(R.layout.layout_share_dialog)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        //微信
                        v.findViewById(R.id.rl_wx).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each platform button sends the same web payload with
                                // umShareListener as callback, then closes the dialog.
                                new ShareAction(MainBannerActivity.this)
                                        .setPlatform(SHARE_MEDIA.WEIXIN)
                                        .withMedia(web)
                                        .setCallback(umShareListener)
                                        .share();
                                dialog.dismiss();
                            }
                        });
                        //朋友圈
                        v.findViewById(R.id.rl_wx_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(MainBannerActivity.this)
                                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .withMedia(web)
                                        .setCallback(umShareListener)
                                        .share();
                                dialog.dismiss();
                            }
                        });
                        //qq
                        v.findViewById(R.id.rl_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(MainBannerActivity.this)
                                        .setPlatform(SHARE_MEDIA.QQ)
                                        .withMedia(web)
                                        .setCallback(umShareListener)
                                        .share();
                                dialog.dismiss();
                            }
                        });
                        //qq空间
                        v.findViewById(R.id.rl_qzone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(MainBannerActivity.this)
                                        .setPlatform(SHARE_MEDIA.QZONE)
                                        .withMedia(web)
                                        .setCallback(umShareListener)
                                        .share();
                                dialog.dismiss();
                            }
                        });
                        //取消
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        });
                    }
                }).show();
    }


    private GetuiModelDao getGetuiModelDao() {
        // Looks up the DAO from the shared GreenDaoManager session on each call instead of caching
        // it.
        return GreenDaoManager.getInstance().getSession().getGetuiModelDao();
    }


    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.e("onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("onStop");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("MainBannerActivity onDestroy");
        // Loading is stopped before the WebView is destroyed, and the share library instance tied
        // to this activity is released.
        webview.stopLoading();
        webview.destroy();
        UMShareAPI.get(this).release();
    }
}
