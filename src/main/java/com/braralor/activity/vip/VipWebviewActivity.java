/*
 * Shows a web page in a WebView, taking its address, title and a flag for an extra header button
 * from the launching Intent. MyWebViewClient keeps every navigation inside this WebView and
 * records the page being loaded in currentUrl. It also swaps between the page and the ll_nodata
 * view, depending on whether the main frame failed between onPageStarted and onPageFinished. Page
 * scripts can call getData through the JSBridge object, which reads currentUrl to decide whether
 * the session token goes into the reply. The hardware back key steps back through WebView history
 * before leaving the activity.
 */
package com.braralor.activity.vip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VipWebviewActivity extends RootActivity {


    private TextView text_title_name;
    private WebView webview;
    private MyWebViewClient myWebViewClient;
    private String link;
    /**
     * Set by a main-frame load error and cleared when the next page starts; onPageFinished reads
     * it to choose which view stays visible.
     */
    private boolean isError = false;
    private LinearLayout ll_nodata;
    private String title;
    private TextView tv_right;
    /**
     * Whether tv_right, which opens VipTradeRecordsActivity, is shown; false when the extra is
     * missing.
     */
    private boolean shouldShow = false;
    private JavaScriptInterface javaScriptInterface;
    /**
     * Written on the UI thread by onPageStarted and read by getData on the WebView's JavaScript
     * bridge thread, so it is volatile.
     */
    private volatile String currentUrl;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_webview);
        Intent intent = getIntent();
        this.link = intent.getStringExtra("link");
        this.title = intent.getStringExtra("title");
        shouldShow = intent.getBooleanExtra("shouldShow", false);
        LogUtil.e("VipWebView:" +link);
        text_title_name = (TextView) findViewById(R.id.text_title_name);
        text_title_name.setText(title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);
        myWebViewClient = new MyWebViewClient();
        javaScriptInterface = new JavaScriptInterface();
        webview.setWebViewClient(myWebViewClient);
        webview.setWebChromeClient(new WebChromeClient());
        // Exposes getData to page scripts as window.JSBridge; any page loaded in this WebView can
        // reach it, so getData checks the current origin itself.
        webview.addJavascriptInterface(javaScriptInterface,"JSBridge");
        WebSettings webSettings = webview.getSettings();
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote WebView debugging only for debuggable builds
            if ((0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT > 14) {
            // Keeps page text at 100 percent so the system font-size setting does not scale it.
            webSettings.setTextZoom(100);
        }
        // The client callbacks are attached above, before loading starts, so the first
        // onPageStarted and any error for the first page are caught.
        webview.loadUrl(link);
        if(shouldShow){
            tv_right.setVisibility(View.VISIBLE);
        }else{
            tv_right.setVisibility(View.GONE);
        }
        //返回
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(VipTradeRecordsActivity.class);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the page history first; only when there is none does the default
        // handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link, including ones to other sites, is loaded in this WebView rather than
            // handed to another app; returning true tells WebView the load was handled.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtil.e("onReceivedError");
            // Failures of subresources such as images or scripts are ignored; only a failed page
            // load switches to the empty view.
            if (!request.isForMainFrame()) {
                return;
            }
            isError = true;
            ll_nodata.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            currentUrl = url;
            // Reset here so an error from the previous page does not hide a page that loads fine;
            // an error for this load sets it again before onPageFinished runs.
            isError = false;
            LogUtil.e("onPageStarted");
            showLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.e("onPageFinished");
            if(isError){
                ll_nodata.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }else{
                ll_nodata.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }
            hideLoadingDialog();
        }
    }
    class JavaScriptInterface{

        @JavascriptInterface
        public String getData(String key){
            LogUtil.e("getData");
            String token = ApplicationController.getInstance().getToken();
            Map<String,String> map = new HashMap<>();
            LogUtil.e("token:" + (token == null ? "null" : "***"));
            // The token is added only for key userInfo and only when NetUtil.isSameOrigin reports
            // the current page and the launch link as one origin; any other key or page gets an
            // empty JSON object, {}.
            if(key.equals("userInfo") && NetUtil.isSameOrigin(currentUrl, link)){
                map.put("token",token);
            }
            return new JSONObject(map).toString();
        }
    }
}
