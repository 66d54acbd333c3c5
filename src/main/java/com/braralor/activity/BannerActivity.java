/*
 * Shows a web page in a WebView under a title bar, taking the URL and title from the launching
 * intent. initWebView sets up the WebView (no cache, JavaScript, zoom) and installs
 * MyWebViewClient. That client toggles between the WebView and an error view. Each page start
 * hides both views and shows a loading dialog. An error sets isError, and page finish shows the
 * view that matches the flag and then hides the dialog.
 */
package com.braralor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.LogUtil;

/**
 * banner链接网页页面
 */
public class BannerActivity extends RootActivity {

    private WebView webview;
    /**
     * Set by onReceivedError and cleared when a page starts; onPageFinished reads it to pick the
     * content view or the error view.
     */
    private boolean isError = false;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);

        Intent intent = getIntent();
        String title = intent.getStringExtra("typeName");
        String url = intent.getStringExtra("url");

        LogUtil.e("title:" + title);
        //初始化控件
        webview = (WebView) findViewById(R.id.webview);
        errorView = findViewById(R.id.error_view);
        TextView textViewTitle = (TextView) findViewById(R.id.text_title_name);
        textViewTitle.setText(title);
        // The back button closes through ApplicationController's finishActivity rather than
        // calling finish() here.
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
        // Runs after errorView is looked up, because the client callbacks touch both webview and
        // errorView.
        initWebView(url);
    }

    private void initWebView(String url) {
        WebSettings settings = webview.getSettings();
        // LOAD_NO_CACHE ignores cached copies, so each load of the banner page fetches it again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);     //不使用缓存
        settings.setJavaScriptEnabled(true);                        //设置支持JavaScript
        settings.setSupportZoom(true);
        MyWebViewClient myWebViewClient = new MyWebViewClient();
        WebChromeClient webChromeClient = new WebChromeClient();
        // The client is set before loadUrl so the first page's start, error and finish callbacks
        // reach MyWebViewClient.
        webview.setWebViewClient(myWebViewClient);
        webview.setWebChromeClient(webChromeClient);
        webview.loadUrl(url);
    }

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

    public class MyWebViewClient extends WebViewClient {

        /**
         * Loading the followed link in the same WebView and returning true keeps navigation on
         * this screen, and each new page passes through onPageStarted again.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Resetting the flag per page means an error on an earlier page does not hide a later
            // page that loads fine.
            isError = false;
            // Both views stay hidden while loading, so only the loading dialog is visible.
            webview.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            showLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Example: a failed load calls onReceivedError before onPageFinished, so isError is
            // true here and the error view stays up; a clean load leaves it false and the web
            // content appears.
            if (!isError) {
                webview.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            } else {
                webview.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
            LogUtil.e("onPageFinished");
            hideLoadingDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.e("onReceivedError");
            // The views switch right away, and onPageFinished keeps them this way because the flag
            // stays set until the next page starts.
            isError = true;
            webview.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

}
