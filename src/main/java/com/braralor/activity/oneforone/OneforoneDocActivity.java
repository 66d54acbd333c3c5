/*
 * Shows the page at HttpUrl.YUYUE_INFO in a WebView with JavaScript on and default caching. The
 * toolbar back button and the hardware back key both step back through page history first and
 * leave only when there is none. Web contents debugging is switched on only in debuggable builds.
 */
package com.braralor.activity.oneforone;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.HttpUrl;

public class OneforoneDocActivity extends RootActivity {
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oneforone_doc);
        webview = findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        //开启webview缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        // 仅当应用可调试时启用webview调试模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT > 14) {
            // A fixed text zoom keeps the system font size from scaling the page text.
            webSettings.setTextZoom(100);
        }
        String url = HttpUrl.YUYUE_INFO;
        webview.loadUrl(url);
        findViewById(R.id.imbtn_back).setOnClickListener(view -> {
            if (webview != null && webview.canGoBack()) {
                webview.goBack();
            }else{
                // With no page history left, the back button finishes through
                // ApplicationController.
                ApplicationController.getInstance().finishActivity();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }
}
