/*
 * Shows the help page at HttpUrl.HELPDOC in a WebView with the same cache, JavaScript, zoom and
 * debug settings as OneforoneDocActivity. The link is set in the constructor and loaded in
 * onCreate.
 */
package com.braralor.activity.oneforone;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.HttpUrl;

/**
 * 1v1帮助页面
 */

public class OneforoneHelpActivity extends RootActivity {
    private WebView webview;
    private String link;

    /**
     * The link is fixed at construction, so every instance loads the same page.
     */
    public OneforoneHelpActivity() {
        this.link = HttpUrl.HELPDOC;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oneforone_help);
        webview = findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        //开启webview缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient());
        // 仅当应用可调试时启用webview调试模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT > 14) {
            this.webview.getSettings().setTextZoom(100);
        }
        webview.loadUrl(link);
        // Unlike OneforoneDocActivity, the back button finishes at once without stepping through
        // page history, and the hardware back key keeps the default behaviour.
        findViewById(R.id.imbtn_back).setOnClickListener(view -> ApplicationController.getInstance().finishActivity());
    }
}
