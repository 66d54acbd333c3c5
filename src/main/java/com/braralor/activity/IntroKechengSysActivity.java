/*
 * Shows the fixed intro page HttpUrl.CLASS_INTRO in a WebView and lets that page's script read the
 * grade and subject from the launching intent. onCreate stores the three intent extras in fields,
 * then registers a JSBridge object whose getData packs them into JSON. The back key steps back
 * through the page history before it leaves the screen.
 */
package com.braralor.activity;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.HttpUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IntroKechengSysActivity extends RootActivity {

    private WebView webview;
    private JavaScriptInterface javaScriptInterface;
    private String link = "";
    private String gradeName;
    private String subjectName;
    private String gradeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_kecheng_sys);

        // These are read before the page loads, so they are already set by the time the page's
        // script can call getData.
        gradeName = getIntent().getStringExtra("gradeName");
        subjectName = getIntent().getStringExtra("subjectName");
        gradeId = getIntent().getStringExtra("gradeId");

        webview = (WebView) findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        // The value -1 equals WebSettings.LOAD_DEFAULT, the normal cache behaviour.
        settings.setCacheMode(-1);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient());
        javaScriptInterface = new JavaScriptInterface();
        // Registered before loadUrl, so the page can reach this object as JSBridge when it loads.
        webview.addJavascriptInterface(javaScriptInterface, "JSBridge");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 仅在可调试的构建中开启网页调试
            if ((0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // A text zoom of 100 fixes page text at its designed size, regardless of the system font
        // scale.
        if (Build.VERSION.SDK_INT > 14) {
            webview.getSettings().setTextZoom(100);
        }
        webview.loadUrl(HttpUrl.CLASS_INTRO);
        findViewById(R.id.imbtn_back).setOnClickListener(v -> ApplicationController.getInstance().finishActivity());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键时的操作
            // Only when there is no page history does the key fall through to default handling,
            // which leaves the activity.
            if (webview.canGoBack()) {    //后退
                webview.goBack();//返回上一页面
                return true;//已处理
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    class JavaScriptInterface {

        @JavascriptInterface
        public String getData(String pageName) {
            Map<String, String> map = new HashMap<>();
            if (pageName.equals("classInfo")) {//传递引导页面数据
                map.put("gradeName", gradeName);
                map.put("gradeId", gradeId);
                map.put("subjectName", subjectName);
            }
            return new JSONObject(map).toString();
        }
    }
}
