/*
 * Shows the VIP trade records as a web page inside a WebView and lets that page ask the app for
 * the login token. onCreate enables JavaScript, turns off caching and registers MyWebViewClient
 * and a JavaScriptInterface under the name JSBridge. It then loads the fixed link. MyWebViewClient
 * shows a loading dialog for each page and, when the main frame fails, swaps the WebView for the
 * no-data view; isError carries that result from onReceivedError to onPageFinished. getData hands
 * out the token only while the current page shares an origin with link.
 */
package com.braralor.activity.vip;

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

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VipTradeRecordsActivity extends RootActivity {

    private WebView webview;
    /**
     * Set by a main-frame error and cleared at each page start, so onPageFinished shows the
     * no-data view only for the page that failed.
     */
    private boolean isError = false;
    private MyWebViewClient myWebViewClient;

    private String link = "https://203.0.113.10:8080/middle-resources/vip/tweDeal.html";
    private JavaScriptInterface javaScriptInterface;
    private LinearLayout ll_nodata;
    /**
     * Written on the UI thread in onPageStarted and read by getData, which WebView calls on a
     * background thread; volatile makes the latest URL visible there.
     */
    private volatile String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_trade_records);
        webview = (WebView) findViewById(R.id.webview);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        //覆盖WebView默认使用的缓存：
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);

        myWebViewClient = new MyWebViewClient();
        javaScriptInterface = new JavaScriptInterface();
        webview.setWebViewClient(myWebViewClient);
        webview.setWebChromeClient(new WebChromeClient());
        webview.addJavascriptInterface(javaScriptInterface, "JSBridge");
        webview.clearCache(true);

        final WebSettings webSettings = webview.getSettings();
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ){
            //使用remote debugging
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Fixes text scale at 100% so the page layout ignores the system font-size setting.
            webSettings.setTextZoom(100);
        }


        webview.loadUrl(link);
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first; only when no history is left does the
        // activity handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                //返回键退回
                webview.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded inside this WebView instead of an outside browser; returning
            // true tells WebView the load was handled.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtil.e("onReceivedError");
            // Failures of sub-resources such as images are ignored; only a main-frame failure
            // switches to the no-data view.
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
            LogUtil.e("onPageStarted");
            currentUrl = url;
            isError = false;

            showLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.e("onPageFinished");
            if (isError) {
                ll_nodata.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            } else {
                ll_nodata.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }

            hideLoadingDialog();
        }
    }

    class JavaScriptInterface {

        //    js调java方法,params判断是要给js返回什么数据
        @JavascriptInterface
        public String getData(String params) {
            LogUtil.e("getData");
            String jsonStr = null;
            String token = ApplicationController.getInstance().getToken();
            Map<String, String> map = new HashMap<>();
            // Any params value other than userInfo, or a page from another origin, gets "{}",
            // since the map stays empty.
            if (params.equals("userInfo") && NetUtil.isSameOrigin(currentUrl, link)) {
                map.put("token", token);
            }
            jsonStr = new JSONObject(map).toString();
            return jsonStr;
        }
    }
}
