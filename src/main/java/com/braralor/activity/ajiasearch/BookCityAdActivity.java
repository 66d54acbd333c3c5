/*
 * Shows one web page inside the app. The title and link extras are read once in onCreate; the
 * title goes to the bar and the link is handed to RootActivity's loadPage with the WebView. The
 * WebView is kept in a field so onKeyDown can walk its history before the screen closes.
 */
package com.braralor.activity.ajiasearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.LogUtil;

/**
 * 书城广告页：用 WebView 打开书城顶部广告的链接。
 * Extras: "title" (shown in the title bar) and "link" (the page to load).
 */
public class BookCityAdActivity extends RootActivity {

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_city_ad);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String link = intent.getStringExtra("link");
        // The link is logged through LogUtil before loading, so the exact address the page was
        // given can be checked in the log.
        LogUtil.e("bookcity ad link:" + link);

        TextView textTitleName = (TextView) findViewById(R.id.text_title_name);
        textTitleName.setText(title);
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });

        webview = (WebView) findViewById(R.id.webview);
        loadPage(webview, link);
    }

    /**
     * The back key steps back through the page history first, then closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first page canGoBack is false, so the key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
