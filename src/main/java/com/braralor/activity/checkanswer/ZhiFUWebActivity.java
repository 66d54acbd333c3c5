package com.braralor.activity.checkanswer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.TextView;

import com.braralor.R;
import com.braralor.activity.hanjiazuoye.HanjiazuoyeWebActivity;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhiFUWebActivity extends RootActivity {

    private WebView webview;
    private JavaScriptInterface javaScriptInterface;
    private TextView text_title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifu_web);
        text_title_name = (TextView) findViewById(R.id.text_title_name);
        webview = findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        // 2 is the value of WebSettings.LOAD_NO_CACHE, so every load skips the cache.
        settings.setCacheMode(2);
        settings.setJavaScriptEnabled(true);//设置使用js
        settings.setSupportZoom(false);
        // Copies each page's title into the header TextView.
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                text_title_name.setText(s);
            }

        });
        webview.setWebViewClient(new MyWebViewClient());
        javaScriptInterface = new JavaScriptInterface();
        // Page script calls the bridge as the global object "JSBridge".
        webview.addJavascriptInterface(javaScriptInterface, "JSBridge");
        //  在chrome://inspect/#devices 页面查看手机网页
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT > 14) {
            webview.getSettings().setTextZoom(100);
        }
        // Loads demo.html from the APK's assets folder, so no network is needed for the first
        // page.
        webview.loadUrl("file:///android_asset/demo.html");
        // Goes back one page while WebView history exists; otherwise asks ApplicationController to
        // finish the activity.
        findViewById(R.id.imbtn_back).setOnClickListener(v -> {
            if (webview != null && webview.canGoBack()) {
                webview.goBack();
            } else {
                ApplicationController.getInstance().finishActivity();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Consumes the back key while history exists; otherwise the default handling closes the
     * activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 与H5交互
     */
    class JavaScriptInterface {

        @JavascriptInterface
        public String getUserInfo() {
            SharedPreferences sp = getSharedPreferences("ajia_sp", MODE_PRIVATE);
            String userName = sp.getString("studentName", "");
            String phone = ApplicationController.getInstance().getPhone();
            String className = sp.getString("className", "");
            String schoolName = sp.getString("schoolName", "");
            String schoolId = sp.getString("schoolId", "");
            JSONObject jsonObject2 = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userName", userName);
                jsonObject.put("phone", phone);
                jsonObject.put("className", className);
                jsonObject.put("schoolId", schoolId);
                jsonObject.put("schoolName", schoolName);
                jsonArray.put(jsonObject);
                jsonObject2.put("success", "true");
                jsonObject2.put("message", "");
                jsonObject2.put("errorCode", "1");
                jsonObject2.put("data", jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.e("mMaxObject.toString()" + jsonObject2.toString());
            ToastUtil.show(ZhiFUWebActivity.this, "哈哈");
            return jsonObject2.toString();

        }

        @JavascriptInterface
        public void action(String action, String params) {
            LogUtil.e("params=进来");
            if ("aaa".equals(action)) {
                ToastUtil.show(ZhiFUWebActivity.this, "goStudy+params" + params);
                LogUtil.e("params" + params);
            }
            if ("goStudy".equals(action)) {
                IntentUtil.startActivity(HanjiazuoyeWebActivity.class, new Intent().putExtra("FromPage", "isJiaofu"));
            }
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null || !url.startsWith("file:///android_asset/")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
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
            // The error is only logged, and the page is left as it is.
            LogUtil.e("onPageStarted:" + error.toString());
        }
    }

}
