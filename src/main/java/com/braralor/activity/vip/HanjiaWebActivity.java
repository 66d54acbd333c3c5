/*
 * Hosts a WebView with JavaScript on, loads a fixed page and exposes a JSBridge object to it.
 * onCreate sets the settings, clients and bridge before loadUrl, so the first load already uses
 * them. The back key steps back through the WebView history before leaving, and the back button
 * closes the activity through ApplicationController. MyWebViewClient keeps every navigation inside
 * the WebView and logs page events.
 */
package com.braralor.activity.vip;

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

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.LogUtil;

public class HanjiaWebActivity extends RootActivity {

    private WebView webview;

    private String link = "";
    private JavaScriptInterface javaScriptInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hanjia_web);

        webview = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);//设置可以和js交互
        webSettings.setSupportZoom(false);//设置不可以缩放
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new MyWebViewClient());
        //js 与 java 交互
        javaScriptInterface = new JavaScriptInterface();
        // The page can call this object's @JavascriptInterface methods as window.JSBridge.
        webview.addJavascriptInterface(javaScriptInterface, "JSBridge");
        // Remote debugging is turned on only on API 19 and above, and only when the app's
        // debuggable flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//debug  查看
            if ((0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        if (Build.VERSION.SDK_INT > 14) {
            // 固定字体缩放比例
            webview.getSettings().setTextZoom(100);
        }

        link = "http://192.168.100.168:8080/#/";


        webview.loadUrl(link);
        findViewById(R.id.imbtn_back).setOnClickListener(v -> ApplicationController.getInstance().finishActivity());
    }

    /**
     * 监听返回键的点击事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the WebView has history, back goes to the previous page and returning true stops
        // the activity from closing; otherwise the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) { //表示按返回键
            webview.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The URL is loaded in this same WebView, and returning true stops the system from
            // opening it anywhere else.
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
            LogUtil.e("onPageStarted:" + url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtil.e("onPageStarted:" + error.toString());
        }
    }

    class JavaScriptInterface {


        @JavascriptInterface
        public String getData(String jsonStr) {
            // Returns an empty string for any input; the argument is not read.
            return "";
        }
    }
}
