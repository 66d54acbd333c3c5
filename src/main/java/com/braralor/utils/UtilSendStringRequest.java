/*
 * Sends a JSON request through the app's Volley queue and reports the outcome to the caller's
 * Handler as a Message whose arg1 is the caller's request code. sendRequest only constructs a
 * MyRequest. That constructor may show the shared loading dialog and then enqueues the request at
 * once, so the object needs no further calls. A success delivers what 0 with the raw response
 * string, and a network or HTTP failure delivers what -2 with an empty string. A parsed body code
 * of -104 opens the VIP window instead and sends no message.
 */
package com.braralor.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.igexin.sdk.PushManager;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.basevalue.StaticValue;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilSendStringRequest {
    /**
     * Single loading dialog shared by every request; null means none is showing. Overlapping
     * requests reuse it, and whichever request finishes first closes it.
     */
    private static Dialog dialog;

    public static void sendRequest(Context context, int method, String url,
                                   JSONObject params, Handler mHandler, int requestCode, boolean moreShow) {
        new MyRequest(context, method, url, params, mHandler, requestCode, moreShow);

    }

    /**
     * Builds the success message: what 0, obj the response text, and arg1 the request code, so one
     * Handler can tell several requests apart. The message is queued on the Handler's looper and
     * handled on that thread.
     */
    private static void analysisResponse(String response, int requestCode, Context context, Handler mHandler, String errorMsg) {
        LogUtil.e("stringRequest requestcode:" + requestCode + " " + response);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = response;
        msg.arg1 = requestCode;
        mHandler.sendMessage(msg);
    }

    public static class MyRequest {
        private Context mrContext;
        private int mrMethod;
        private String mrUrl;
        private JSONObject mrObj;
        private Handler mrHandler;
        private int mrActivityId;
        private int mrRequestCode;
        private boolean moreShow;

        public MyRequest(Context context, int method, String url, JSONObject obj, Handler handler, int requestCode, boolean moreShow) {
            mrContext = context;
            mrMethod = method;
            mrUrl = url;
            this.moreShow = moreShow;
            mrObj = obj;
            mrHandler = handler;
            mrRequestCode = requestCode;
            // The dialog goes up before netRequest enqueues, so both callbacks can call
            // hideLoading, which does nothing when no dialog is showing.
            if ((mrRequestCode != StaticValue.GET_WELCOME_BG_URL) && (mrRequestCode != StaticValue.REFRESH_TOKEN)
                    && (mrRequestCode != StaticValue.JPUSH_INFO)) {//这几个请求码不显示loading弹窗
                showLoading(mrContext);
            }
            netRequest(moreShow);
        }

        private void netRequest(boolean moreShow) {
            LogUtil.e("请求地址： requestCode" + mrRequestCode + " " + mrUrl);
            SharedPreferences mSp = ApplicationController.getInstance().getSharedPreferences(
                    "ajia_sp", Context.MODE_PRIVATE);
            // The stored ETag and token default to empty strings, so a first request still sends
            // both headers, with empty values.
            String etag = mSp.getString("ETag", "");
            CusJsonStringRequest cusReq = new CusJsonStringRequest(mrMethod, mrUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // hideLoading runs before either branch, so the dialog closes whether the body
                    // is forwarded or the VIP window opens.
                    hideLoading();
                    // getCode returns 0 for bodies that are not JSON or lack an integer code, so
                    // those still reach the Handler as successes.
                    int code = getCode(response);
                    if (code == -104) {
                        WindowUtils.showVipWindow();
                    } else {
                        analysisResponse(response, mrRequestCode, mrContext, mrHandler, "");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError errors) {
                    LogUtil.e("onErrorResponse :" + errors.toString() + "  requestCode:" + mrRequestCode + ";url:" + mrUrl);
                    hideLoading();
                    Message msg = new Message();
                    // what -2 with an empty obj marks a transport or HTTP error; callers must
                    // check what before treating obj as a response body.
                    msg.what = -2;
                    msg.arg1 = mrRequestCode;
                    msg.obj = "";
                    mrHandler.sendMessage(msg);
                }
            }) {

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        // The body is the JSON params serialized in the request's params encoding;
                        // if that encoding is unsupported, the request is sent with a null body.
                        return mrObj.toString().getBytes(getParamsEncoding());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            };

            String deviceId = StringUtil.getMacAddress(ApplicationController.getContext());
            String version = Utils.getApkVersion();
            String clientId = PushManager.getInstance().getClientid(ApplicationController.getContext());
            cusReq.addHeader("If-None-Match", etag);
            cusReq.addHeader("platform", "android");
            cusReq.addHeader("deviceId", deviceId);
            cusReq.addHeader("clientId", clientId);
            cusReq.addHeader("version", version);
            cusReq.addHeader("Content-Type", "application/json; charset=utf-8");

            String auth_token = mSp.getString("token", "");
            cusReq.addHeader("auth-token", auth_token);
            // Enqueuing is the last step, because the queue may start sending as soon as the
            // request is added, so every header must already be set.
            ApplicationController.getInstance().getRequestQueue().add(cusReq);
        }

        private int getCode(String response) {
            int code = 0;
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(response);
                // getInt throws JSONException when the key is missing or not a number, and the
                // catch turns that into code 0.
                code = jsonObj.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e("请求地址： " + mrUrl);
                LogUtil.e("请求失败！ 返回数据：" + "  requestcode " + response);
            }
            return code;
        }
    }

    private static void showLoading(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.layout_loading_dialog, null);
        ImageView gifImageView = (ImageView) view.findViewById(R.id.gif);
        Glide.with(context).load(R.mipmap.loading)
                .fitCenter()
                .crossFade()
                .override(140, 140)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).
                into(gifImageView);
        // The view and the image load are prepared on every call, but they are attached only when
        // no dialog exists yet; otherwise the existing dialog is left as it is.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.Translucent_NoTitle).create();
            dialog.setCanceledOnTouchOutside(false);
            // show() runs before setContentView so that the loading view replaces the
            // AlertDialog's own content once the window exists.
            dialog.show();
            dialog.setContentView(view);
        }
    }

    private static void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field lets the next showLoading build a fresh dialog.
            dialog = null;
        }

    }
}
