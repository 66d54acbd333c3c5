/*
 * Shows the web page named by the intent's "link" extra. The title bar is hidden when the "name"
 * extra equals one fixed label; otherwise it shows that name. initView turns on JavaScript, zoom
 * controls and mixed-content compatibility, then installs both clients. MyWebViewClient keeps
 * followed links inside the same WebView, and the back key steps through page history before
 * leaving.
 */
package com.braralor.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;

/**
 * 志愿填报界面
 */
public class SearchScoreActivity extends RootActivity {
    private WebView webview;
    private RelativeLayout imbtn_back;
    private RelativeLayout choose_project_top;
    private TextView text_title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_score);
        // findView must run first, since initView reads every field it assigns.
        findView();
        initView();
    }

    private void findView() {
        webview = (WebView) findViewById(R.id.webview);
        imbtn_back = (RelativeLayout) findViewById(R.id.imbtn_back);
        choose_project_top = (RelativeLayout) findViewById(R.id.choose_project_top);
        text_title_name = (TextView) findViewById(R.id.text_title_name);
    }

    /**
     * 所有的初始化和赋值
     */
    private void initView() {
        Intent intent = getIntent();
        String value = intent.getStringExtra("name");
        String link = intent.getStringExtra("link");
        // The constant is on the left of equals, so a missing "name" extra (null) takes the
        // visible-title branch instead of throwing.
        if("岗位练兵".equals(value)){
            choose_project_top.setVisibility(View.GONE);
        }else{
            choose_project_top.setVisibility(View.VISIBLE);
            text_title_name.setText(value);
        }

        //支持JavaScript
        webview.getSettings().setJavaScriptEnabled(true);
        //支持缩放
        WebSettings webSettings = webview.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webview.loadUrl(link);
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode follows a modern browser's approach to mixed HTTP content on
            // HTTPS pages. The setting only exists from Lollipop on, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        imbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键时的操作
            // Without page history the key falls through to default handling and the activity
            // closes.
            if (webview.canGoBack()) {    //后退
                webview.goBack();//返回上一页面
                return true;//已处理
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 通过webview加载的页面 点击链接后调用的新的webview
     */
    public class MyWebViewClient extends WebViewClient {
        /**
         * Returning true after loading the URL here keeps every followed link in this WebView.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);             //实现跳转到该网址
            return true;
        }
    }

    /**
     * Each override only calls the base class, so titles, progress and JavaScript confirm dialogs
     * get default WebChromeClient handling.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }
    }
}
