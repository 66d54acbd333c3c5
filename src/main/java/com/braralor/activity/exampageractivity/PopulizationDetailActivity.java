package com.braralor.activity.exampageractivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.jsonbean.ExampagePopulizeBean;
import com.braralor.utils.LogUtil;
import com.braralor.utils.StringUtil;

/**
 * 每日一题详情：用 WebView 打开每日一题的链接。
 * Extras: "title", "url" (the item's link) and "json" (the whole ExampagePopulizeBean as JSON).
 * When the item has no link, its intro text from "json" is shown instead of the page.
 */
public class PopulizationDetailActivity extends RootActivity {

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_populization_detail);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        String json = intent.getStringExtra("json");
        LogUtil.e("populization url:" + url);

        TextView textTitleName = (TextView) findViewById(R.id.text_title_name);
        textTitleName.setText(title);
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
        webview = (WebView) findViewById(R.id.webview);

        if (StringUtil.isEmpty(url)) {
            webview.setVisibility(View.GONE);
            findViewById(R.id.sv_intro).setVisibility(View.VISIBLE);
            TextView tvIntro = (TextView) findViewById(R.id.tv_intro);
            if (StringUtil.isNotEmpty(json)) {
                ExampagePopulizeBean bean = JSON.parseObject(json, ExampagePopulizeBean.class);
                tvIntro.setText(bean.getIntro());
            }
            return;
        }

        loadPage(webview, url);
    }

    /**
     * The back key steps back through the page history first, then closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
