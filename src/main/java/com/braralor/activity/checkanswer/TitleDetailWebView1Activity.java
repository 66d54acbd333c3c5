/*
 * Shows the web page at link in a WebView and completes purchases started from it through the
 * Alipay or WeChat payment SDKs. findView configures the WebView, loads link and sets currentUrl;
 * MyWebViewClient then updates currentUrl at each page start and shows and hides the loading
 * dialog. The JSBridge object gives the page stored student and school details and accepts a
 * "goStudy" action whose JSON picks the payment route. Alipay runs payV2 on a new thread and posts
 * the result map as message 11, while WeChat orders are posted as message 12 and sent through
 * iwxapi. mHander runs on the main thread and turns both messages into a pay call or a success or
 * failure hint.
 */
package com.braralor.activity.checkanswer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.jsonbean.WXOrderInfoBean;
import com.braralor.pay.alipay.PayResult;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.ThreadUtils;
import com.braralor.utils.WindowUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TitleDetailWebView1Activity extends RootActivity {


    private boolean isError = false;
    private WebView webview;
    private MyWebViewClient myWebViewClient;
    private JavaScriptInterface javaScriptInterface;
    /**
     * Start page of the WebView and the origin against which every bridge call is checked.
     */
    private String link = "https://203.0.113.10/mall-server/book/apiIndex";
    /**
     * Volatile because onPageStarted writes it on the UI thread while bridge methods read it on a
     * WebView background thread.
     */
    private volatile String currentUrl;

    private IWXAPI iwxapi; //微信SDK入口
    public Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_detail);
        // Created before findView loads the page, so iwxapi exists before any page script can ask
        // for a WeChat payment.
        iwxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        findView();
    }

    @SuppressLint("AddJavascriptInterface")
    private void findView() {
        webview = findViewById(R.id.webview);
        WebSettings webSetting = webview.getSettings();
        webSetting.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptEnabled(true);//设置使用js
        webSetting.setSupportZoom(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        myWebViewClient = new MyWebViewClient();
        webview.setWebViewClient(myWebViewClient);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        javaScriptInterface = new JavaScriptInterface();
        webview.setWebChromeClient(new WebChromeClient());
        // Page script calls the bridge as the global object "JSBridge".
        webview.addJavascriptInterface(javaScriptInterface, "JSBridge");
        WebSettings settings = webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT > 14) {
            settings.setTextZoom(100);
        }
        // Set before loadUrl so that bridge calls made before the first onPageStarted are checked
        // against link instead of null.
        currentUrl = link;
        webview.loadUrl(link);
    }

    /**
     * 根据订单数据调起微信支付
     */
    private void startWXPay(WXOrderInfoBean wxOrderInfoBean) {
        PayReq req = new PayReq();
        req.appId = wxOrderInfoBean.getAppid();
        req.partnerId = wxOrderInfoBean.getPartnerid();
        req.prepayId = wxOrderInfoBean.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxOrderInfoBean.getNoncestr();
        req.timeStamp = wxOrderInfoBean.getTimestamp();
        req.sign = wxOrderInfoBean.getSign();
        iwxapi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Goes back one page while history exists; otherwise the default key handling closes the
        // activity.
        boolean canGoBack = webview.canGoBack();
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack && webview.copyBackForwardList().getSize() > 0) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 12: {
                    Bundle data = msg.getData();
                    // The key must match the one used when action builds the message.
                    WXOrderInfoBean wxOrderInfoBean = (WXOrderInfoBean) data.getSerializable("WechatPay");
                    startWXPay(wxOrderInfoBean);
                    break;
                }
                case 11: {
                    // Unchecked cast; obj is the Map<String, String> returned by payV2 in
                    // startAliPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    //将status与 9000 比较，一致则表示成功
                    String status = payResult.getResultStatus();
                    String result = payResult.getResult();
                    // TextUtils.equals accepts null, so a missing status shows the failure hint
                    // instead of throwing.
                    if (TextUtils.equals(status, "9000")) {
                        WindowUtils.showHint("支付成功");
                    } else {
                        WindowUtils.showHint("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 接收支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1000 == resultCode && 1 == requestCode) {
            switch (data.getIntExtra("payResult", 0)) {
                case -1:
                    WindowUtils.showHint("支付失败");
                    break;
                case 0:
                    WindowUtils.showHint("支付成功");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 与H5交互
     */
    class JavaScriptInterface {
        @JavascriptInterface
        public String getUserInfo() {
            if (!NetUtil.isSameOrigin(currentUrl, link)) {
                return "{}";
            }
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
            return jsonObject2.toString();

        }

        @JavascriptInterface
        public void action(String action, String params) {
            LogUtil.e("method:" + params);
            if (!NetUtil.isSameOrigin(currentUrl, link)) {
                return;
            }
            if (action.equals("goStudy")) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    JSONObject result = jsonObject.getJSONObject("result");
                    if ("AliPay".equals(result.getString("payment"))) {
                        String body = result.getString("body");
                        // The bridge call arrives off the main thread, so startAliPay is posted
                        // back to the UI thread.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startAliPay(body);
                            }
                        });
                    } else {
                        // fastjson maps result's fields onto the bean; the bean must be
                        // Serializable because it travels through a Bundle.
                        WXOrderInfoBean wxOrderInfoBean = JSON.parseObject(result.toString(), WXOrderInfoBean.class);
                        Message msg = Message.obtain();
                        Bundle data = new Bundle();
                        data.putSerializable("WechatPay", wxOrderInfoBean);
                        msg.setData(data);
                        msg.what = 12;
                        // Sending through mHander moves startWXPay onto the main thread.
                        mHander.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        private void startAliPay(final String orderInfo) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(TitleDetailWebView1Activity.this);
                    // payV2 blocks this worker thread until the Alipay flow returns, which is why
                    // it runs outside the UI thread; the result map goes back through mHander as
                    // message 11.
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = 11;
                    msg.obj = result;
                    mHander.sendMessage(msg);
                }
            };
            //必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    public class MyWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this view and returning true keeps every navigation inside the
            // WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtil.e("onReceivedError");
            // Set true on any resource error and copied in onPageFinished.
            isError = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Keeps the origin check in step with the page actually loading, including redirects.
            currentUrl = url;
            LogUtil.e("onPageStarted");
            // Paired with hideLoadingDialog in onPageFinished, so each page load shows the dialog
            // until that page finishes.
            showLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.e("onPageFinished");
            boolean hasError = isError;
            hideLoadingDialog();
        }
    }
}
