/*
 * Hosts the answer-checking web page in a WebView and gives its script a JSBridge object. onCreate
 * turns on JavaScript and DOM storage, turns off caching, loads HttpUrl.CHECKANSWER and records it
 * in currentUrl. MyWebViewClient keeps every navigation inside the WebView and updates currentUrl
 * at each page start. The bridge hands the page the phone, student id and token only while
 * NetUtil.isSameOrigin accepts currentUrl against CHECKANSWER, and its action method opens native
 * screens by name. The back button and the hardware back key step back through WebView history
 * before leaving the activity.
 */
package com.braralor.activity.checkanswer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.activity.hanjiazuoye.HanjiazuoyeWebActivity;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.HttpUrl;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DuidaanWebActivity extends RootActivity {

    private WebView webview;
    private TextView text_title_name;
    private JavaScriptInterface javaScriptInterface;
    /**
     * Written on the UI thread by onPageStarted and read by the bridge methods, which WebView
     * calls on a background thread; volatile makes the latest page URL visible to those calls.
     */
    private volatile String currentUrl;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hanjia_web);
        text_title_name = findViewById(R.id.text_title_name);
        webview = findViewById(R.id.webview);

        WebSettings settings = webview.getSettings();
        // Every load goes to the network instead of a cached copy.
        settings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);//设置使用js
        settings.setSupportZoom(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebViewClient(new MyWebViewClient());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);

        //设置title
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                text_title_name.setText(title);
            }
        });
        javaScriptInterface = new JavaScriptInterface();
        // Page script reaches the bridge through the global name "JSBridge", for example
        // JSBridge.getData(...); renaming it breaks those calls.
        webview.addJavascriptInterface(javaScriptInterface, "JSBridge");
        //  在chrome://inspect/#devices 页面查看手机网页
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection is switched on only when the app is built debuggable.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // Pins text scaling at 100 percent so the system font size does not change the page
        // layout.
        if (Build.VERSION.SDK_INT > 14) {
            webview.getSettings().setTextZoom(100);
        }
        // Set before loadUrl so that a bridge call arriving before the first onPageStarted is
        // checked against the start page rather than against null.
        currentUrl = HttpUrl.CHECKANSWER;
        webview.loadUrl(HttpUrl.CHECKANSWER);
        // Goes back one page while WebView history allows it; otherwise asks ApplicationController
        // to finish the activity.
        findViewById(R.id.imbtn_back).setOnClickListener(v -> {
            if (webview != null && webview.canGoBack() && webview.copyBackForwardList().getSize() > 0) {
                webview.goBack();
            } else {
                ApplicationController.getInstance().finishActivity();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Consumes the back key to go back one page; with no history it falls through to the default
     * handling, which closes the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean loadedUrl = webview.canGoBack();
        if (keyCode == KeyEvent.KEYCODE_BACK && loadedUrl && webview.copyBackForwardList().getSize() > 0) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 与H5交互
     */
    class JavaScriptInterface {
        @JavascriptInterface
        public String getData(String params) {
            LogUtil.e("getData");
            if (!NetUtil.isSameOrigin(currentUrl, HttpUrl.CHECKANSWER)) {
                return "{}";
            }
            String myphone = ApplicationController.getInstance().getPhone();
            String studentId = ApplicationController.getInstance().getStudentId();
            String myToken = ApplicationController.getInstance().getToken();
            Map<String, String> userInfo = new HashMap<>();
            userInfo.put("phone", myphone);
            userInfo.put("studentId", studentId);
            userInfo.put("token", myToken);
            return new JSONObject(userInfo).toString();
        }

        @JavascriptInterface
        public void action(String action, String params) {
            //检测考试结果
            if ("examination".equals(action)) {
                IntentUtil.startActivity(CheckAnswerMainActivity.class);
            }
            //检测作业
            if ("homework".equals(action)) {
                IntentUtil.startActivity(HanjiazuoyeWebActivity.class, new Intent().putExtra("FromPage", "isJiaofu"));
            }
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            LogUtil.e("shouldOverrideUrlLoading:" + url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.e("onPageFinished:" + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Tracks the page really loading, so after a redirect to another host getData returns
            // "{}".
            currentUrl = url;
            LogUtil.e("onPageStarted:" + url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The error is only logged, and the page is left as it is.
            super.onReceivedError(view, request, error);
            LogUtil.e("onPageStarted:" + error.toString());
        }
    }
}
