/*
 * Wraps Volley JSON requests. Each MyRequest may show a shared loading dialog, adds auth and
 * device headers, queues itself, and turns the server's code field into a Message for the caller's
 * Handler. Callers switch on msg.what, which is the server code or -2 on a network failure, read
 * the request code from arg1 and read any payload from obj. Some codes first show a hint window
 * and, once it is dismissed, open LoginActivity in a cleared task. The static dialog is shared, so
 * overlapping requests reuse one loading dialog and the first reply that owns loading closes it.
 */
package com.braralor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.igexin.sdk.PushManager;
import com.braralor.R;
import com.braralor.activity.login.LoginActivity;
import com.braralor.base.ApplicationController;
import com.braralor.basevalue.StaticValue;
import com.braralor.model.jsonbean.BackData;

import org.json.JSONObject;

/**
 * 调用封装过的 volley 来网络访问
 *
 */
public class UtilSendRequest {
    /**
     * One loading dialog shared by all requests; showLoading and hideLoading coordinate through
     * it.
     */
    private static Dialog dialog;

    /**
     * Building MyRequest sends the request at once; no reference to it is kept.
     */
    public static void sendRequest(Context mContext, int method, String urlPath, JSONObject jsonObjectRequest, Handler mHandler, int requestcode) {
        new MyRequest(mContext, method, urlPath, jsonObjectRequest, mHandler, requestcode);
    }

    /**
     * Any non-empty noLoading string turns off the loading dialog for this request.
     */
    public static void sendRequest(Context mContext, int method, String urlPath, JSONObject jsonObjectRequest, Handler mHandler, int requestcode, String noLoading) {
        new MyRequest(mContext, method, urlPath, jsonObjectRequest, mHandler, requestcode, noLoading);
    }

    /**
     * 分析服务器返回数据
     *
     * @param response 接口返回的Json
     * @param code     请求标志码
     */
    private static void analysisResponse(final String response, final int code, final Context mContext, final Handler mHandler, final Activity mActivity) {
        BackData backData = JSON.parseObject(response, BackData.class);
        String result;
        Message msg;
        // Codes with no case below send no message, so the caller's handler is never told about
        // them.
        switch (backData.getCode()) {
            case 0:
                result = backData.getResult();
                // Falls back to the data field when result is empty or "[]". For example, result
                // "[]" with data null gives obj "".
                if (StringUtil.isEmpty(result) || "[]".equals(result)) {
                    result = backData.getData();
                }
                msg = new Message();
                msg.what = 0;
                if (result == null || result.equals("[]")) {
                    msg.obj = "";
                } else {
                    msg.obj = result;
                }
                msg.arg1 = code;
                mHandler.sendMessage(msg);
                break;
            case 401:
                // For 401 the caller is told only after the hint is dismissed, and then the login
                // screen replaces the task.
                WindowUtils.showHint("账号过期，请重新登陆")
                        .setOnDismissListener(() -> {
                            Message msg1 = new Message();
                            msg1.what = 401;
                            msg1.arg1 = code;
                            mHandler.sendMessage(msg1);

                            Intent intent1 = new Intent();
                            intent1.setClass(mContext, LoginActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(intent1);
                        });

                break;
            case -101:
                // A bind-status check gets the raw result forwarded, even if it is null, and shows
                // no hint.
                if (code == StaticValue.CHECK_BIND_STATUS) {
                    result = backData.getResult();
                    msg = new Message();
                    msg.what = -101;
                    msg.obj = result;
                    msg.arg1 = code;
                    mHandler.sendMessage(msg);
                } else {
                    // The unbind hint and the move to login happen only for a bound user on a
                    // request other than the token refresh.
                    if (ApplicationController.getInstance().isHasbinded() && code != StaticValue.REFRESH_TOKEN) {
                        WindowUtils.showHint("您已解绑成功， 请重新登陆！")
                                .setOnDismissListener(() -> {
                                    Intent intent = new Intent();
                                    ApplicationController.getInstance().finishAllActivity();
                                    intent.setClass(mContext, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mContext.startActivity(intent);
                                });
                    }
                    result = backData.getResult() == null ? "" : backData.getResult();
                    msg = new Message();
                    msg.what = -101;
                    msg.obj = result;
                    msg.arg1 = code;
                    mHandler.sendMessage(msg);

                }
                // Bind info is cleared in both branches, after the message has been sent.
                ApplicationController.getInstance().clearBindinfo();
                break;
            case -103:
                // The server's own message is shown, and the caller is told only after the hint
                // closes.
                WindowUtils.showHint(backData.getMessage())
                        .setOnDismissListener(() -> {
                            Message msg1 = new Message();
                            msg1.what = -103;
                            msg1.obj = backData.getMessage();
                            msg1.arg1 = code;
                            mHandler.sendMessage(msg1);
                        });
                break;
            case -1011:
                msg = new Message();
                msg.what = -1011;
                msg.obj = backData.getMessage();
                msg.arg1 = code;
                mHandler.sendMessage(msg);
                break;
            case -104:
                msg = new Message();
                msg.what = -104;
                msg.arg1 = code;
                msg.obj = backData.getMessage();
                // The VIP window opens and the caller is told at once, without waiting for it to
                // close.
                WindowUtils.showVipWindow();
                mHandler.sendMessage(msg);
                break;
            case 4011:
                // Handled the same way as 401, with a different hint text.
                WindowUtils.showHint("异地登陆，请重新登陆")
                        .setOnDismissListener(() -> {
                            Message msg2 = new Message();
                            msg2.what = 4011;
                            msg2.arg1 = code;
                            mHandler.sendMessage(msg2);
                            Intent intent1 = new Intent();
                            intent1.setClass(mContext, LoginActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(intent1);
                        });
                break;
            case -1:
                msg = new Message();
                msg.what = -1;
                msg.arg1 = code;
                msg.obj = "";
                LogUtil.e("-1 message:" + backData.getMessage());
                // obj is always "". A non-empty message is shown as a hint, but one known text is
                // replaced by a fixed hint and another is not shown.
                if (!"".equals(backData.getMessage())) {
                    if ("项目还未统计完成，请稍后执行。。 。".equals(backData.getMessage())) {
                        WindowUtils.showHint("此次考试没有生成原卷分析");
                    } else if (!"没有查到该项目的排名等第数据".equals(backData.getMessage())) {
                        WindowUtils.showHint(backData.getMessage());

                    }
                }

                mHandler.sendMessage(msg);
                break;
        }
    }

    /**
     * 直接请求方式
     */
    public static class MyRequest {

        private JSONObject mrObj;
        private String mrUrl;
        private Context mrContext;
        private int mrRequestCode;
        private Handler mrHandler;
        private int mrMethod;
        /**
         * True only when this request opened the loading dialog, so requests without loading never
         * close one opened by another request.
         */
        private boolean mrShowLoading;

        public MyRequest(Context mContext, int method, String urlPath, JSONObject jsonObjectRequest, Handler mHandler, int requestCode) {
            mrContext = mContext;
            mrMethod = method;
            mrUrl = urlPath;
            mrObj = jsonObjectRequest;
            mrHandler = mHandler;
            mrRequestCode = requestCode;
            // The welcome background and token refresh requests never show the loading dialog.
            if (mrRequestCode != StaticValue.GET_WELCOME_BG_URL && mrRequestCode != StaticValue.REFRESH_TOKEN) {
                mrShowLoading = true;
                showLoading();
            }
            // The request is queued from the constructor, so all fields must be assigned before
            // this call.
            netRequest();
        }


        public MyRequest(Context mContext, int method, String urlPath, JSONObject jsonObjectRequest, Handler mHandler, int requestcode, String noLoading) {
            mrContext = mContext;
            mrMethod = method;
            mrUrl = urlPath;
            mrObj = jsonObjectRequest;
            mrHandler = mHandler;
            mrRequestCode = requestcode;
            if (mrRequestCode != StaticValue.GET_WELCOME_BG_URL && mrRequestCode != StaticValue.REFRESH_TOKEN) {
                if (StringUtil.isEmpty(noLoading)) {
                    mrShowLoading = true;
                    showLoading();
                }
            }
            netRequest();
        }

        private void netRequest() {

            LogUtil.e("请求地址： requestCode" + mrRequestCode + " " + mrUrl);
            if (mrObj != null) {
                LogUtil.e("发起数据： " + mrObj.toString());
            }
            // The ETag and token are read when the request is sent, so a token saved later is used
            // by later requests.
            SharedPreferences preferences = ApplicationController.getInstance().getSharedPreferences("ajia_sp", android.content.Context.MODE_PRIVATE);
            final String eTag = preferences.getString("ETag", "");
            CusJsonObjectRequest jsonRequest = new CusJsonObjectRequest(mrMethod, mrUrl, mrObj,
                    response -> {
                        LogUtil.e("请求成功！ 返回数据：  requestcode" + mrRequestCode + " " + response.toString());
                        if (mrShowLoading) {
                            hideLoading();
                        }
                        // Feedback replies are not parsed; the caller gets what 0 with no obj.
                        if (mrRequestCode == StaticValue.FEEDBACK) {
                            Message msg = new Message();
                            msg.what = 0;
                            msg.arg1 = mrRequestCode;
                            mrHandler.sendMessage(msg);
                        } else {
                            String sResponse = response.toString();
                            BackData backData = JSON.parseObject(sResponse, BackData.class);
                            if (backData.getCode() == -1) {
                                if (mrObj != null) {
                                    LogUtil.e("出错=" + mrObj.toString());
                                }
                                LogUtil.e("出错=" + sResponse + "  requestCode:" + mrRequestCode + ";url:" + mrUrl);
                            }
                            analysisResponse(sResponse, mrRequestCode, mrContext, mrHandler, ApplicationController.getInstance().getCurrentActivity());

                        }
                    },
                    error -> {
                        // Any Volley error shows a toast and gives the caller what -2 with obj "".
                        LogUtil.e("onErrorResponse :" + error.toString() + "  requestCode:" + mrRequestCode + ";url:" + mrUrl);
                        if (mrShowLoading) {
                            hideLoading();
                        }
                        ToastUtil.show(ApplicationController.getContext(), "网络不给力");
                        Message msg = new Message();
                        msg.what = -2;
                        msg.arg1 = mrRequestCode;
                        msg.obj = "";
                        mrHandler.sendMessage(msg);
                    }
            );
            String deviceID = StringUtil.getMacAddress(ApplicationController.getContext());
            String version = Utils.getApkVersion();
            String clientId = PushManager.getInstance().getClientid(ApplicationController.getContext());
            // Headers are added after the request object is built and before it is queued; values
            // that were never stored go out as empty strings.
            jsonRequest.addHeader("If-None-Match", eTag);
            jsonRequest.addHeader("platform", "android");     //客户端系统
            jsonRequest.addHeader("deviceId", deviceID);     //手机的mac地址
            jsonRequest.addHeader("clientId", clientId);     //推送的cleintId
            jsonRequest.addHeader("version", version);       //应用版本
            jsonRequest.addHeader("Content-Type", "application/json; charset=utf-8");
            String token = preferences.getString("token", "");
            jsonRequest.addHeader("auth-token", token);
            // Queued on the app-wide Volley queue, which delivers both callbacks on the main
            // thread.
            ApplicationController.getInstance().getRequestQueue().add(jsonRequest);

        }

    }

    private static void showLoading() {
        // Both variables hold the same current activity from ApplicationController.
        Activity currentActivity = ApplicationController.getInstance().getCurrentActivity();

        Activity checkedActivity = ApplicationController.getInstance().getCurrentActivity();
        // If the current activity is finishing, it is finished through the controller and no
        // dialog is shown.
        if (checkedActivity.isFinishing()) {
            ApplicationController.getInstance().finishActivity(checkedActivity);
            return;
        }
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(currentActivity).inflate(R.layout.layout_loading_dialog, null); // 加载自定义布局
        ImageView loadingGif = (ImageView) relativeLayout.findViewById(R.id.gif);
        Glide.with((Context) currentActivity)
                .load(R.mipmap.loading)
                .asGif()
                .fitCenter()
                .crossFade()
                .override(140, 140)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(loadingGif);
        // A leftover dialog whose owner is finishing is dropped here, so a new one is built on the
        // current activity.
        if (dialog != null && dialog.getOwnerActivity() != null && dialog.getOwnerActivity().isFinishing()) {
            hideLoading();
        }
        if (dialog == null) {
            dialog = new AlertDialog
                    .Builder(currentActivity, R.style.Translucent_NoTitle)
                    .create(); // 透明背景
            // The owner is recorded so this check and hideLoading can test whether it is
            // finishing.
            dialog.setOwnerActivity(currentActivity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Content is set after show so the custom layout replaces the AlertDialog's own.
            dialog.setContentView(relativeLayout);
        }
    }

    /**
     * 隐藏
     */
    private static void hideLoading() {
        if (dialog != null) {
            Activity owner = dialog.getOwnerActivity();
            // Dismiss is skipped when the owner activity is finishing, but the field is still
            // cleared below.
            if (owner == null || !owner.isFinishing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

}
