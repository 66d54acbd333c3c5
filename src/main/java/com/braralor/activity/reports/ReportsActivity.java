/*
 * Hosts the score-report web page in a WebView and connects its script to native screens through a
 * bridge named "JSBridge". On create it reads the "ajia_sp" preferences; with a bound student it
 * reads the intent extras for the given source and loads HttpUrl.SCOREREPOTS, and otherwise it
 * shows only the error view. The page pulls data through getData and asks for navigation through
 * action and unbinded. Each bridge call first checks that currentPageUrl, recorded in
 * onPageStarted, has the same origin as the report URL. MyWebViewClient and handler share isError
 * to choose between the page and the error view once loading ends.
 */
package com.braralor.activity.reports;

import android.content.Intent;
import android.content.SharedPreferences;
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
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.activity.errornote.AddPricticeTaskActivity;
import com.braralor.activity.errornote.PrictiseTaskActivity;
import com.braralor.activity.exampageractivity.ExamImageDisplayActivity;
import com.braralor.activity.exampageractivity.ExamPageAnalyseActivity;
import com.braralor.activity.login.LoginActivity;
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

import org.json.JSONObject;

/**
 * 报告加载页面，可条转不同来源的页面
 * params 参数由上个页面传递，直接传给Webview
 */

public class ReportsActivity extends RootActivity {
    private WebView webview;
    private String source;
    private String params;

    /**
     * Never cleared, so keys put by an earlier "userInfo" call still appear in the JSON returned
     * for any later key.
     */
    private Map<String, String> map = new HashMap();
    /**
     * Reset in onPageStarted and set by a main-frame load error or a checkUrl failure;
     * onPageFinished reads it to pick the visible view.
     */
    private boolean isError = false;
    private String studentId;
    private String projectId;
    private String token;
    /**
     * Stays "" unless the source is "fromExamfragment".
     */
    private String reportPage="";
    private View error_view;
    /**
     * Written on the UI thread in onPageStarted and read on the bridge thread in getData; volatile
     * makes the latest value visible there.
     */
    private volatile String currentPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        webview = (WebView) findViewById(R.id.webview);
        error_view = findViewById(R.id.error_view);
        getSpInfo();
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //优先在网页内后退
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    ApplicationController.getInstance().finishActivity();
                }
            }
        });
    }

    private void getSpInfo() {
        // MODE_MULTI_PROCESS makes Android re-read the file if another process changed it.
        SharedPreferences sp = getSharedPreferences("ajia_sp", MODE_MULTI_PROCESS);
        boolean hasAddedStudent = sp.getBoolean("hasAddedStudent", false);
        token = sp.getString("token", "");
        if (hasAddedStudent) {
            error_view.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
            studentId = sp.getString("studentId", "");
            Intent intent = getIntent();
            projectId = intent.getStringExtra("projectId");
            // For a bound student the "source" extra must be present, since it is compared with
            // equals.
            source = intent.getStringExtra("source");
            if (source.equals("fromExamPageAnalyse")) {
                params = intent.getStringExtra("params");
            }
            if (source.equals("fromExamfragment")) {
                // The report page name travels in an extra named "fromReportsStore".
                reportPage = intent.getStringExtra("fromReportsStore");
            }

            if(source.equals("fromChengji")){
                TextView tv=(TextView) findViewById(R.id.text_title_name);
                tv.setText("学业水平评估报告");
            }
            initWebView();
        } else {
            error_view.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
        }
    }

    private void initWebView() {
        //不使用缓存，允许运行JavaScript
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);
        WebChromeClient webChromeClient = new WebChromeClient();
        MyWebViewClient webViewClient = new MyWebViewClient();
        JavaScriptInterface jsBridge = new ReportsActivity.JavaScriptInterface();
        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(webChromeClient);
        // Page script reaches the annotated methods of jsBridge as window.JSBridge.
        webview.addJavascriptInterface(jsBridge, "JSBridge");
        WebSettings settings = webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //仅可调试版本开启网页调试
            ApplicationInfo appInfo = this.getApplicationInfo();
            // Remote debugging of page content is switched on only when the app is built
            // debuggable.
            if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT > 14) {
            // A fixed text zoom of 100 keeps the page's font size independent of the system font
            // scale.
            settings.setTextZoom(100);
        }
        //加载需要显示的网页
        webview.loadUrl(HttpUrl.SCOREREPOTS);
        // checkUrl reports through handler; any message other than 999 switches to the error view.
        checkUrl(HttpUrl.SCOREREPOTS, handler);
    }


    /**
     * The page's script calls these on the WebView's bridge thread, so what they show runs on the
     * UI thread.
     */
    class JavaScriptInterface {
        /**
         * Runs on the WebView's bridge thread. It returns null when the current page is off-origin
         * or the source is unknown. For "fromExamPageAnalyse" it returns params unchanged whatever
         * the key. The other three sources return map as JSON, and the fields are added only when
         * the key is "userInfo".
         */
        @JavascriptInterface
        public String getData(String key) {
            //仅向报告页面所在站点提供数据
            if (!NetUtil.isSameOrigin(currentPageUrl, HttpUrl.SCOREREPOTS)) {
                return null;
            }
            //根据来源返回不同的数据
            if (source.equals("fromExamPageAnalyse")) {
                return params;
            } else if (source.equals("fromReportsStore")) {
                if (key.equals("userInfo")) {
                    // Example: from the report store, getData("userInfo") returns studentId,
                    // projectId and token from the stored preferences and the intent.
                    map.put("studentId", studentId);
                    map.put("projectId", projectId);
                    map.put("token", token);
                }
                LogUtil.e("fromReportsStore web map keys:" + map.keySet());
                JSONObject jsonObject = new JSONObject(map);
                return jsonObject.toString();
            } else if (source.equals("fromExamfragment")) {
                if (key.equals("userInfo")) {
                    map.put("studentId", studentId);
                    map.put("projectId", projectId);
                    map.put("token", token);
                    map.put("reportPage", reportPage);
                }
                LogUtil.e("fromExamfragment web map keys:" + map.keySet());
                JSONObject jsonObject = new JSONObject(map);
                return jsonObject.toString();
            }else if (source.equals("fromChengji")) {
                // Read from the intent on every call, so it matches the subjectId
                // ReportStoreActivity forwarded.
                String subjectId=getIntent().getStringExtra("subjectId");
                if (key.equals("userInfo")) {
                    map.put("studentId", studentId);
                    map.put("projectId", projectId);
                    map.put("token", token);
                    map.put("subjectId", subjectId);
                }
                LogUtil.e("fromExamfragment web map keys:" + map.keySet());
                JSONObject jsonObject = new JSONObject(map);
                return jsonObject.toString();
            }
            return null;
        }

        @JavascriptInterface
        public void action(String action, String value) {
            // The origin check and all view work run later on the UI thread. The checks are
            // independent ifs, so only the matching action takes effect. action must be non-null,
            // and value too for every case but "notVip".
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //仅响应报告页面所在站点的调用
                    if (!NetUtil.isSameOrigin(currentPageUrl, HttpUrl.SCOREREPOTS)) {
                        return;
                    }
                    // The VIP window opens only for the pair "notVip" and "-104".
                    if ("notVip".equals(action) && "-104".equals(value)) {
                        WindowUtils.showVipWindow();
                    }
                    if (action.equals("goPaper")) {
                        LogUtil.e("goPaper:" + value);
                        // The value goes on under the extra name "jsonParmas", which the analysis
                        // screen reads with that exact spelling.
                        Intent intent = new Intent().putExtra("source", "fromClick").putExtra("jsonParmas", value);
                        IntentUtil.startActivity(ExamPageAnalyseActivity.class, intent);
                    }
                    if (action.equals("goOriginalPaper")) {
                        LogUtil.e("goOriginalPaper params:" + value.toString());
                        IntentUtil.startActivity(ExamImageDisplayActivity.class, new Intent().
                                putExtra("source", "fromWebview").
                                putExtra("params", value));
                    }
                    if (action.equals("goStudy")) {
                        LogUtil.e("goStudy params:" + value.toString());
                        IntentUtil.startActivity(PrictiseTaskActivity.class, new Intent().
                                putExtra("source", "fromWebview").
                                putExtra("params", value));
                    }
                    if (action.equals("addStudyPlan")) {
                        LogUtil.e("addStudyPlan params:" + value.toString());
                        IntentUtil.startActivity(AddPricticeTaskActivity.class, new Intent().
                                putExtra("source", "fromWebview").
                                putExtra("params", value));
                    }

                    if (action.equals("tokenExpired")) {
                        LogUtil.e("tokenExpired params:" + value.toString());
                        // For "401" or "4011" a hint is shown, and tapping its bottom view opens
                        // login in a cleared task, so Back cannot return to this screen.
                        if (value.equals("401") || value.equals("4011")) {
                            //Token 过期
                            showHint(ReportsActivity.this, "用户失效或账号在其它地方登陆，跳转重新登陆", R.id.activity_reports);
                            // showHint has to run first because it supplies hintwindow, whose
                            // bottom view gets the listener.
                            hintwindow.getBottomview().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.setClass(ReportsActivity.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    hintwindow.closeWindow();
                                }
                            });
                        }
                        if (value.equals("-101")) {
                            // Binding info is cleared before the hint, so the main screen opened
                            // from the hint starts without a bound student.
                            clearBindinfo();
                            showHint(ReportsActivity.this, "您已解绑成功， 请重新绑定学生！", R.id.activity_reports);
                            hintwindow.getBottomview().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    hintwindow.closeWindow();
                                    Intent intent = new Intent();
                                    intent.setClass(ReportsActivity.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        }
                        if (value.equals("500")) {
                            showHint(ReportsActivity.this, "获取服务器数据失败， 请重新登陆", R.id.activity_reports);
                            hintwindow.getBottomview().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Every screen the controller tracks is finished before login
                                    // opens, so login is the only screen left.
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

        @JavascriptInterface
        public void unbinded() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!NetUtil.isSameOrigin(currentPageUrl, HttpUrl.SCOREREPOTS)) {
                        return;
                    }
                    showHint(ReportsActivity.this, "用户失效或账号在其它地方登陆，跳转重新登陆", R.id.activity_reports);
                    hintwindow.getBottomview().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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
     * Keeps every navigation inside this WebView and tracks the page lifecycle to choose between
     * the page, the error view and the loading indicator.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //检测URL
            checkUrl(url, handler);
            view.loadUrl(url);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The base implementation forwards to the String overload above, so newer platforms
            // also go through checkUrl.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This fires for subresources as well as the main page; only a failed main page hides
            // the whole page.
            super.onReceivedError(view, request, error);
            // On Android 6.0 and later this overload also fires for failed subresources; only a
            // failed main page switches to the error view.
            if (!request.isForMainFrame()) {
                return;
            }
            isError = true;
            webview.setVisibility(View.GONE);
            error_view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // An HTTP error status does not set isError, so a server error page is still shown.
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recorded before the page's script runs, so the bridge methods compare against the
            // page now loading.
            currentPageUrl = url;
            isError = false;
            // Both views stay hidden during loading; onPageFinished decides which one returns.
            webview.setVisibility(View.GONE);
            error_view.setVisibility(View.GONE);
            showLoading();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.e("onPageFinished");
            // Example: a failed main frame sets isError between start and finish, so the error
            // view is shown here in place of the page.
            if (!isError) {
                webview.setVisibility(View.VISIBLE);
                error_view.setVisibility(View.GONE);
            } else {
                webview.setVisibility(View.GONE);
                error_view.setVisibility(View.VISIBLE);
            }
            hideLoading();
        }
    }

    /**
     * Created on the UI thread with the activity, so its messages change views safely on that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 999 leaves the view as it is; any other value hides the page until the next
            // onPageStarted resets isError.
            if (msg.what == 999) {
                //999 时不作处理
            } else {
                isError = true;
                webview.setVisibility(View.GONE);
                error_view.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //处理复写系统返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
