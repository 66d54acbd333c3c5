/*
 * Collects free-text feedback and posts it with Volley as a JSON-RPC 2.0 request. The request
 * carries the app version, the stored phone number and a student, class and school summary read
 * from shared preferences. onCreate reads the preferences before wiring the views, so phone and
 * extension are filled by the time the submit button calls sendFeedback. sendFeedback builds the
 * body, shows the static loading dialog and queues the request. The success listener hands the
 * reply to getJsonAnalyze and the error listener shows a failure hint; getJsonAnalyze and, when
 * isRun holds, the error listener dismiss the dialog through hidemLoading, which onDestroy also
 * calls.
 */
package com.braralor.activity.usercenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.LogUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.Utils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈Activity
 */

public class FeedbackActivity extends RootActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; null means no loading dialog is showing, and
     * showmLoading creates one only while it is null.
     */
    private static Dialog dialog;
    private EditText inputEdit;
    /**
     * Read in getSpInfo and sent as both the submitter's userId and phone.
     */
    private String phone;
    /**
     * Student, class and school summary built once in getSpInfo and sent as content.extension.
     */
    private String extension;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must run before any submit so that phone and extension are set.
        getSpInfo();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog so it does not stay on a destroyed window while a request
        // is still pending.
        hidemLoading();
        super.onDestroy();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        Button btnSubmit= (Button) findViewById(R.id.submit);
        inputEdit = (EditText) findViewById(R.id.feedback_edit);
        btnSubmit.setOnClickListener(this);
        findViewById(R.id.imbtn_back).setOnClickListener(this);
    }

    /**
     * 获得SharedPreferences中数据
     */
    private void getSpInfo() {
        // MODE_MULTI_PROCESS asks the platform to reload the file if another process changed it;
        // each missing key falls back to an empty string.
        SharedPreferences sp = FeedbackActivity.this.getSharedPreferences("ajia_sp", Context.MODE_MULTI_PROCESS);
        phone = sp.getString("phone", "");
        // A missing value leaves its slot empty, e.g. with no className the middle part reads
        // "班级名称：, ".
        extension = MessageFormat.format("学生姓名：{0}, 班级名称：{1}, 学校名称：{2}", sp.getString("studentName", ""), sp.getString("className", ""), sp.getString("schoolName", ""));
    }


    @Override
    public void onClick(View v) {
        // Back finishes through ApplicationController; submit validates the input and sends it;
        // other ids are ignored.
        switch (v.getId()){
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.submit:
                sendFeedback();
                break;
            default:
        }

    }

    /**
     * 发送反馈信息至服务器
     */
    private void sendFeedback() {
        String text = inputEdit.getText().toString();
        // Returns before anything is built or sent; StringUtil.hasLength decides what counts as
        // empty.
        if (!StringUtil.hasLength(text)) {
            showHint(FeedbackActivity.this,"输入不能为空",R.id.activity_feedback);
            return;
        }

        LogUtil.e("sendFeedback");
        JSONObject jsonObject = new JSONObject();
        JSONArray params = new JSONArray();
        JSONObject feedbackJson = new JSONObject();
        // JSON-RPC call id, a random value from 0 to Integer.MAX_VALUE - 1; this class never
        // matches it against the reply.
        int toFeedBackID = new Random().nextInt(Integer.MAX_VALUE);
        try {
            jsonObject.put("id", toFeedBackID);
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("method", "clientor.submitFeedBackInfo");
            Map<String, String> terminal = new HashMap<>();
            Map<String, String> content = new HashMap<>();
            Map<String, String> submitter = new HashMap<>();
            terminal.put("platform", "android");
            terminal.put("type", "M-C");
            terminal.put("release", Utils.getApkVersion(getBaseContext()));
            JSONObject terminalJson = new JSONObject(terminal);
            content.put("text", text);
            content.put("extension", extension);
            JSONObject contentJson = new JSONObject(content);
            // userId and phone both carry the stored phone number, which is empty if the
            // preferences had none.
            submitter.put("userId", phone);
            submitter.put("phone", phone);
            JSONObject submitterJson = new JSONObject(submitter);
            LogUtil.e("submitter:" + submitterJson.toString());
            feedbackJson.put("terminal", terminalJson);
            feedbackJson.put("content", contentJson);
            feedbackJson.put("submitter", submitterJson);
            LogUtil.e("feedback:" + feedbackJson.toString());
            // params is a one-element array holding the feedback object, the positional form of
            // JSON-RPC parameters.
            params.put(0, feedbackJson);
            LogUtil.e("arr1:" + params.toString());
            jsonObject.put("params", params);

        } catch (JSONException e) {
            // After a JSONException the request is still sent, with only the fields that were put
            // before the failure.
            e.printStackTrace();
        }

        // Shown before queuing so it covers the whole round trip; the reply paths are what dismiss
        // it.
        showmLoading(FeedbackActivity.this);
        sendRequest("https://msc.example/msc-api/api", jsonObject);
        LogUtil.e("feedback json:" + jsonObject.toString());
    }

    /**
     * 发送请求
     *
     * @param method     请求地址
     * @param jsonObject 发送的json对象
     */
    private void sendRequest(String url, JSONObject jsonObject) {
        // Volley delivers both listeners on the main thread, so they can touch views directly.
        JsonObjectRequest requestSubmit = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.e("feedback response :" + response.toString());
                // The reply is turned back into a string and parsed again in getJsonAnalyze.
                getJsonAnalyze(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // When isRun is false the listener returns at once, leaving the loading dialog up
                // and showing no hint.
                if(!isRun)
                    return;
                hidemLoading();
                showHint(FeedbackActivity.this,"提交失败",R.id.activity_feedback);
                String str = error.getMessage();
                LogUtil.e("error:" + error.getMessage());
            }
        });
        // Sending is asynchronous; this method returns as soon as the request is queued.
        ApplicationController.getInstance().getRequestQueue().add(requestSubmit);
    }

    /**
     * 解析请求得到的数据
     *
     * @param jsondata json格式的字符串
     */
    private void getJsonAnalyze(String jsondata) {
        // Dismissed first, so every outcome below, including a parse failure, leaves no loading
        // dialog.
        hidemLoading();
        LogUtil.e("getJsonAnalyze jsonData :" + jsondata);
        try {
            JSONObject jsonObject = new JSONObject(jsondata);
            // getBoolean throws JSONException when "result" is missing or not a boolean. In that
            // case the failure hint is shown from the catch block.
            boolean result = jsonObject.getBoolean("result");
            if(result){
                showHint(FeedbackActivity.this, "您的意见我们已经收到，感谢您的反馈",R.id.activity_feedback);
                // Tapping the bottom view of the hint window then finishes the activity, so the
                // screen closes only after a reply whose result is true.
                hintwindow.getBottomview().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ApplicationController.getInstance().finishActivity();
                    }
                });
            }else{
                showHint(FeedbackActivity.this,"提交失败",R.id.activity_feedback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showHint(FeedbackActivity.this,"提交失败",R.id.activity_feedback);
        }

    }

    /**
     * 加载中动画
     *
     */
    private static void showmLoading(Context context) {

        // A new view is inflated and its image loaded on every call, but it is only attached when
        // no dialog exists yet.
        RelativeLayout view= (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        ImageView imageView = (ImageView)view. findViewById(R.id.gif);
        // Glide loads the loading animation at 180x180 and caches the source on disk.
        Glide.with(context).load(R.mipmap.loading).fitCenter().crossFade().override(180, 180).diskCacheStrategy(DiskCacheStrategy.SOURCE) .into(imageView);

        if (dialog==null) {
            dialog=new AlertDialog.Builder(context,R.style.Translucent_NoTitle).create();
            dialog.setCanceledOnTouchOutside(false);
            // show comes before setContentView because AlertDialog installs its own layout when
            // first shown, which would replace content set earlier.
            dialog.show();
            dialog.setContentView(view);
        }
    }

    /**
     * 隐藏加载中动画
     */
    private static void hidemLoading() {
        // Does nothing when no dialog is showing; clearing the field lets the next showmLoading
        // create a fresh dialog.
        if (dialog!=null) {
            dialog.dismiss();
            dialog=null;
        }
    }
}
