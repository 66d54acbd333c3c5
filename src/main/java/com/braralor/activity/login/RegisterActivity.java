/*
 * Asks for a phone number and, if the account's existence fits the mode, requests a verification
 * code and opens RegisterCodeActivity. The JumpActivity extra picks the mode: 2 for registration,
 * 3 for password recovery. The commit button validates the number and the network, then calls
 * checkCount() with request code 1002. The handler passes that reply to getJsonAnalyze(), which
 * reads "exist" and, when it fits the mode, calls getVerificationCode() with code 1003. The 1003
 * reply opens RegisterCodeActivity with the phone, the mode and the raw reply. The phone field is
 * shared state read by both requests and by the handler.
 */
package com.braralor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.widget.ClearEditText;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends RootActivity implements View.OnClickListener {

    private final int GET_SECURITY_CODE = 1;// 获取验证码请求码
    private TextView text_title_name, tv_hint;
    private ClearEditText edit_phone_number;

    /**
     * Defaults to 0 when the extra is missing. Then neither title branch in onCreate() applies,
     * and neither check in getJsonAnalyze() matches, so a code is requested whatever "exist" says.
     */
    private int JumpActivity;
    /**
     * Filled when the commit button is clicked. It is then read by checkCount(),
     * getVerificationCode() and the handler when it builds the next intent.
     */
    private String phone;
    private RequestHandler requestHandler = new RequestHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Shows the soft keyboard on open; initView() gives the phone field focus so typing goes
        // there.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        JumpActivity = getIntent().getIntExtra("JumpActivity", 0);
        initView();
        if (JumpActivity == 3) { // 找回密码
            text_title_name.setText("忘记密码");
            tv_hint.setText("接下来需要获得验证码，请输入手机号码");
        } else if (2 == JumpActivity) {// 注册
            text_title_name.setText("注册");
            tv_hint.setText("同一手机号码只允许注册一次");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads the boolean "exist" from the checkCount() reply. If parsing fails or the key is
     * absent, an error hint is shown and nothing is sent. An existing account in mode 2 and a
     * missing one in mode 3 are each refused with a hint. Every other case requests a code: for
     * example, mode 3 with exist true goes on to getVerificationCode().
     */
    private void getJsonAnalyze(String response) {
        boolean exist = false;
        try {
            exist = new JSONObject(response).getBoolean("exist");
        } catch (JSONException e) {
            e.printStackTrace();
            showHint(this, "数据异常，请稍后重试", R.id.tag_of_this);
            return;
        }
        if (exist && 2 == JumpActivity) {
            showHint(this, "该账号已被注册！请直接登录。", R.id.tag_of_this);
            return;
        }
        if (!exist && 3 == JumpActivity) {
            showHint(this, "账号不存在", R.id.tag_of_this);
            return;
        }
        getVerificationCode();
    }

    private void getVerificationCode() {
        String url = "https://app.example/app-middle-server-v4/authcode";
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // The body is a JSON object with a single "phone" entry holding the number entered on the
        // commit click.
        JSONObject jsonObject = new JSONObject(map);
        UtilSendRequest.sendRequest(this, 1, url, jsonObject, requestHandler, 1003);
    }

    private void initView() {
        text_title_name = (TextView) findViewById(R.id.text_title_name);
        tv_hint = (TextView) findViewById(R.id.textView2);
        RelativeLayout imbtn_back = (RelativeLayout) findViewById(R.id.imbtn_back);
        edit_phone_number = (ClearEditText) findViewById(R.id.edit_phone_number);
        TextView btn_commit_phone = (TextView) findViewById(R.id.btn_commit_phone);
        edit_phone_number.requestFocus();
        btn_commit_phone.setOnClickListener(this);
        imbtn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.btn_commit_phone:
                // The number is checked in order: not empty, accepted by StringUtil.isPhone, then
                // network available. Only a number that passes all three reaches checkCount().
                phone = edit_phone_number.getText().toString();
                edit_phone_number.onFocusChange(edit_phone_number, false);
                if (!StringUtil.hasLength(phone)) {
                    showHint(this, "手机号码为空，请输入手机号码", R.id.tag_of_this);
                } else if (!StringUtil.isPhone(phone)) {
                    showHint(this, "无效手机号码错误", R.id.tag_of_this);
                } else {
                    if (!NetUtil.isNetworkAvailable(this)) {
                        showHint(this, "没有网络，请先连接网络", R.id.tag_of_this);
                    } else {
                        checkCount();
                    }
                }
        }
    }

    private void checkCount() {
        // The entered number is appended to the query as typed, and the reply is expected to carry
        // the boolean "exist" read by getJsonAnalyze().
        String URL = "https://app.example/app-middle-server-v4/user/verify?username=" + phone;
        UtilSendRequest.sendRequest(this, 0, URL, null, requestHandler, 1002);
    }

    private static class RequestHandler extends Handler {// 防止在该层面出现内存泄漏
        private WeakReference<RegisterActivity> mATY;

        public RequestHandler(RegisterActivity appCompatActivity) {
            mATY = new WeakReference<>(appCompatActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RegisterActivity atyInstance = mATY.get();
            // Replies for a collected or finishing activity are dropped, so no hint or navigation
            // happens after the screen closes.
            if (atyInstance == null || atyInstance.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    String response = msg.obj.toString();
                    // Both requests deliver what == 0, so arg1, which carries the request code
                    // passed to sendRequest, is what tells the two replies apart.
                    int requestCode = msg.arg1;
                    if (1002 == requestCode) {//对应的是checkCount()
                        atyInstance.getJsonAnalyze(response);
                    }
                    if (1003 == requestCode) {//对应的是getVerificationCode()
                        // Passes the raw code-request reply on as "jsonStr", together with the
                        // phone and mode, so the next screen can continue the same flow.
                        IntentUtil.startActivity(RegisterCodeActivity.class, new Intent().
                                putExtra("phone", atyInstance.phone).
                                putExtra("JumpActivity", atyInstance.JumpActivity).putExtra("jsonStr", response));
                    }
                    break;
            }
        }
    }
}
