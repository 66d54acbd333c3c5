/*
 * Shows a web page for reviewing one error point inside a WebView and gives that page the student,
 * project, subject and point ids plus the login token through a JavaScript bridge named JSBridge.
 * onCreate reads the ids from the launching intent and wires the buttons, and then initWebView
 * loads HttpUrl.ERRORDETAIL. MyWebViewClient keeps every navigation inside the WebView and records
 * the current page in currentUrl. It switches between the web view, an error view and a loading
 * dialog through the shared isError flag, and the handler passed to checkUrl can force the error
 * view too. The bridge's getData leaves out the token when currentUrl is not judged same-origin
 * with the detail page, and action turns page events into VIP prompts, re-login hints or
 * navigation.
 */
package com.braralor.activity.errornote;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.activity.login.LoginActivity;
import com.braralor.activity.studyplan.AddPrintActivity;
import com.braralor.base.ApplicationController;
import com.braralor.base.MainActivity;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.HttpUrl;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.WindowUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ErrorReviewPointActivity extends RootActivity {
    private WebView webview;
    private View error_view;
    /**
     * Parameters built by the last getData("userInfo") call; the map stays empty until the page
     * first asks for userInfo, so earlier getData calls with other names return "{}".
     */
    private Map<String, String> map = new HashMap<>();
    private String studentId;
    private String projectId;
    private String subjectId;
    private String pointId;
    private String token;
    private String name;
    private TextView tv_print;
    /**
     * Set by main-frame load errors and by handler, and cleared in onPageStarted; onPageFinished
     * reads it to decide which view to show.
     */
    private boolean isError = false;
    /**
     * Written from WebViewClient callbacks on the UI thread and read by getData on the bridge
     * thread, so it is volatile to let the bridge see the latest page.
     */
    private volatile String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_review_point);
        webview = ((WebView) findViewById(R.id.webview));
        error_view = findViewById(R.id.error_view);
        tv_print = ((TextView) findViewById(R.id.tv_print));
        //返回
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
        // getInfo must run before initWebView, because the page may call getData as soon as it
        // loads, and getData reads the ids and token filled in here.
        getInfo();
        initWebView();
    }

    private void initWebView() {
        // Caching is off, so every visit fetches the detail page fresh; JavaScript must be on for
        // the JSBridge calls to work.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);
        WebChromeClient chromeClient = new WebChromeClient();
        MyWebViewClient myWebViewClient = new MyWebViewClient();
        JavaScriptInterface javaScriptInterface = new JavaScriptInterface();
        webview.setWebViewClient(myWebViewClient);
        webview.setWebChromeClient(chromeClient);
        // The object registered here is what the page reaches as window.JSBridge, and script can
        // call only its @JavascriptInterface methods.
        webview.addJavascriptInterface(javaScriptInterface, "JSBridge");
        WebSettings webSettings = webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the page is turned on only for debuggable builds on KitKat and
            // later.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                webview.setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT > 14) {
            // Pins text at 100% so the system font-size setting does not rescale the page layout.
            webSettings.setTextZoom(100);
        }
        webview.loadUrl(HttpUrl.ERRORDETAIL);
        // checkUrl receives handler, whose handleMessage shows the error view, so any message it
        // posts ends this load in the error state.
        checkUrl(HttpUrl.ERRORDETAIL, handler);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键，如果网页可以再回退,则回退上一页而不关闭Activity
        if(keyCode==KeyEvent.KEYCODE_BACK&&webview.canGoBack()){
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
    private void getInfo() {
        Intent intent = getIntent();
        studentId = intent.getStringExtra("studentId");
        projectId = intent.getStringExtra("projectId");
        subjectId = intent.getStringExtra("subjectId");
        pointId = intent.getStringExtra("pointId");
        // The token is read once when the screen opens, and getData always hands out this value.
        token = ApplicationController.getInstance().getToken();
        tv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an "addprint" analytics event, then opens AddPrintActivity with
                // studentId under the key "username" plus projectId and subjectId; pointId is not
                // passed.
                MobclickAgent.onEvent(ErrorReviewPointActivity.this,"addprint");
                Intent data = new Intent();
                data.putExtra("username", studentId).putExtra("projectId", projectId).putExtra("subjectId", subjectId);
                IntentUtil.startActivity(AddPrintActivity.class, data);
            }
        });
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Taken from the page still shown, so getData checks token exposure against the page
            // that can still call it until onPageStarted records the new one.
            currentUrl = view.getUrl();
            // Every link runs through checkUrl and is then loaded inside this WebView; returning
            // true keeps the system from handling the URL itself, for example in an external
            // browser.
            checkUrl(url, handler);
            view.loadUrl(url);
            return true;
        }

        /**
         * 页面发生错误
         * @param view
         * @param request
         * @param error
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors from sub-resources such as images or scripts are ignored, so only a failed
            // main page brings in the error view.
            if (!request.isForMainFrame()) {
                return;
            }
            // isError is cleared when the next page starts, so it makes only this page's
            // onPageFinished show the error view.
            isError = true;
            webview.setVisibility(View.GONE);
            error_view.setVisibility(View.VISIBLE);
        }

        /**
         * 页面开始加载
         *
         * @param view
         * @param url
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            currentUrl = url;
            isError = false;
            // Both views are hidden while loading, and the loading dialog stands in until
            // onPageFinished picks one of them.
            webview.setVisibility(View.GONE);
            error_view.setVisibility(View.GONE);
            showLoadingDialog();
        }

        /**
         * 页面加载完毕
         *
         * @param view
         * @param url
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Example: a main-frame failure sets isError in onReceivedError, so onPageFinished
            // keeps the error view; a clean load keeps the false value set in onPageStarted and
            // shows the page.
            if (!isError) {
                webview.setVisibility(View.VISIBLE);
                error_view.setVisibility(View.GONE);
            } else {
                webview.setVisibility(View.GONE);
                error_view.setVisibility(View.VISIBLE);
            }
            // The dialog is hidden whichever view was chosen, so a finished load, failed or not,
            // closes it.
            hideLoadingDialog();
        }
    }

    /**
     * 提供给H5的回调. The page's script calls these on the WebView's bridge thread, so what they
     * show runs on the UI thread.
     */
    class JavaScriptInterface {

        /**
         * 向h5提供参数
         *
         * @param name
         * @return
         */
        @JavascriptInterface
        public String getData(String name) {
            // Only the name "userInfo" rebuilds the map; any other name returns whatever the last
            // userInfo call stored.
            if (name.equals("userInfo")) {
                map.put("studentId", studentId);
                map.put("projectId", projectId);
                map.put("subjectId", subjectId);
                    map.put("pointId", pointId);
                map.put("token", token);
                // The logged copy drops the token, so the token is not written to the log.
                Map<String, String> logged = new HashMap<>(map);
                logged.remove("token");
                LogUtil.e("userInfo:" + logged.toString());
            }
            // A copy is returned, so removing the token for another page leaves the stored map
            // whole for the detail page's later calls.
            Map<String, String> result = new HashMap<>(map);
            // Unless NetUtil.isSameOrigin accepts currentUrl as matching HttpUrl.ERRORDETAIL, the
            // token is left out: a page from another origin still gets the ids but not the token.
            if (!NetUtil.isSameOrigin(currentUrl, HttpUrl.ERRORDETAIL)) {
                result.remove("token");
            }
            return new JSONObject(result).toString();
        }

        @JavascriptInterface
        public void action(String name, String code) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Names and codes are compared as strings, and "notVip" opens the VIP window
                    // only together with code "-104".
                    if ("notVip".equals(name) && "-104".equals(code)) {
                        WindowUtils.showVipWindow();
                    }
                    /**
                     * 去练习任务页面
                     */
                    if (name.equals("goPromote")) {
                        IntentUtil.startActivity(PrictiseTaskActivity.class);
                    }
                    if (name.equals("tokenExpired")) {
                        // Codes 401 and 4011 show a hint, and its button opens LoginActivity in a
                        // fresh task that wipes the back stack.
                        if (code.equals("401") || code.equals("4011")) {
                            showHint(ErrorReviewPointActivity.this, "用户失效或账号在其它地方登陆，跳转重新登陆", R.id.activity_error_review_point);
                            hintwindow.getBottomview().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(ErrorReviewPointActivity.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    hintwindow.closeWindow();
                                }
                            });
                        }
                        if (code.equals("-101")) {
                            // Code -101 calls clearBindinfo at once, before the user taps, and the
                            // hint's button then restarts MainActivity in a cleared task.
                            clearBindinfo();
                            showHint(ErrorReviewPointActivity.this, "您已解绑成功， 请重新绑定学生！", R.id.activity_error_review_point);
                            hintwindow.getBottomview().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hintwindow.closeWindow();
                                    Intent intent = new Intent();
                                    intent.setClass(ErrorReviewPointActivity.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });

                        }
                        if (code.equals("500")) {
                            // Code 500 closes all activities through ApplicationController before
                            // opening LoginActivity.
                            showHint(ErrorReviewPointActivity.this, "获取服务器数据失败， 请重新登陆", R.id.activity_error_review_point);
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

                    /**
                     * 更改练习类型
                     */
                    if (name.equals("changeType")) {
                        // Posts the plain string "pointChange" on the default EventBus, so any
                        // subscriber that takes a String event receives it.
                        EventBus.getDefault().post("pointChange");
                    }
                }
            });
        }

        @JavascriptInterface
        public void userExist() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showHint(ErrorReviewPointActivity.this, "用户失效或账号在其它地方登陆，跳转重新登陆", R.id.activity_error_review_point);
                    hintwindow.getBottomview().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApplicationController.getInstance().finishAllActivity();
                            IntentUtil.startActivity(LoginActivity.class);
                            hintwindow.closeWindow();
                        }
                    });
                }
            });
        }
    }

    /**
     * Created on the UI thread along with the activity, so its messages run there and may touch
     * views; any message, whatever its what value, forces the error state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isError = true;
            webview.setVisibility(View.GONE);
            error_view.setVisibility(View.VISIBLE);
        }
    };

}
