/*
 * Last step of the register and forgot-password flows. It takes the phone and the verified code
 * from the intent, validates the two password fields, and sends one request whose endpoint and tag
 * depend on the JumpActivity mode. The reply comes back on the main thread through the static
 * RequestHandler, which reacts only to a success carrying either tag. Both modes then end the same
 * way: the phone is stored and the login screen opens.
 */
package com.braralor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.RequestObject;
import com.braralor.basevalue.StaticValue;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * 设置密码：短信验证码通过后由 RegisterCodeActivity 打开，为注册（JumpActivity 2）或找回密码
 * （JumpActivity 3）设置新密码。Extras: "phone", "JumpActivity" (int), "titleName", "authCode".
 * The password is checked here (6-16 letters/digits, typed twice alike), then posted with the phone
 * and the verified code: ~/user/register (1004) makes the account, ~/user/findPwd (1006) sets the
 * new password. After either, the login screen opens with the phone filled in.
 */
public class RegisterPwdActivity extends RootActivity implements View.OnClickListener {

    private EditText etPassword;
    private EditText etPasswordAgain;
    private String phone;
    private String authCode;
    /**
     * Chooses both the button label and the endpoint; only 2 means register.
     */
    private int JumpActivity;
    /**
     * Created with the activity and cleared in onDestroy, so a reply arriving after the screen is
     * gone delivers nothing.
     */
    private RequestHandler requestHandler = new RequestHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pwd);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        authCode = intent.getStringExtra("authCode");
        // 2 = register, 3 = forgot password, as in RegisterCodeActivity.
        JumpActivity = intent.getIntExtra("JumpActivity", 0);
        String titleName = intent.getStringExtra("titleName");

        TextView tvTitleName = (TextView) findViewById(R.id.text_title_name);
        if (StringUtil.isNotEmpty(titleName)) {
            tvTitleName.setText(titleName);
        }
        TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvPhone.setText(phone);
        etPassword = (EditText) findViewById(R.id.edit_password);
        etPasswordAgain = (EditText) findViewById(R.id.edit_password_again);
        TextView btnCommit = (TextView) findViewById(R.id.btn_commit_pwd);
        // Any other mode keeps the layout's own button text.
        if (2 == JumpActivity) {
            btnCommit.setText("完成注册");
        }
        btnCommit.setOnClickListener(this);
        findViewById(R.id.imbtn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.btn_commit_pwd:
                commitPassword();
                break;
        }
    }

    private void commitPassword() {
        String password = etPassword.getText().toString();
        String passwordAgain = etPasswordAgain.getText().toString();
        // Length and characters are checked before the two fields are compared. So "abc" typed
        // twice shows the length hint, not the mismatch hint.
        if (!StringUtil.isPassword(password)) {
            showHint(this, "密码长度错误,请输入6-16位字母、数字组合", R.id.activity_register_pwd);
            return;
        }
        // The comparison is exact and case-sensitive: "Abc123" and "abc123" count as a mismatch.
        if (!password.equals(passwordAgain)) {
            showHint(this, "两次输入的密码不一致", R.id.activity_register_pwd);
            return;
        }
        // The same body serves both endpoints, carrying the authCode that came in the intent.
        JSONObject body = RequestObject.setPassword(phone, password, authCode);
        // A missing or unknown JumpActivity extra (default 0) takes the find-password branch, not
        // register.
        if (2 == JumpActivity) {
            UtilSendRequest.sendRequest(this, 1, "https://app.example/app-middle-server-v4/user/register",
                    body, requestHandler, StaticValue.COMMITREGISTER);
        } else {
            UtilSendRequest.sendRequest(this, 1, "https://app.example/app-middle-server-v4/user/findPwd",
                    body, requestHandler, StaticValue.FINDPWD);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued reply. Together with the weak reference, this keeps a late response
        // from touching a destroyed screen.
        requestHandler.removeCallbacksAndMessages(null);
    }

    /** The account is ready: back to logging in, with the phone that LoginActivity fills in. */
    private void passwordSaved() {
        // The phone is stored before the login screen is started, so LoginActivity can read it
        // when it opens.
        ApplicationController.getInstance().setConfig("phoneNumber", phone);
        ApplicationController.getInstance().finishAllActivity();
        IntentUtil.startActivity(LoginActivity.class);
    }

    private static class RequestHandler extends Handler {
        /**
         * Weak, so a pending reply does not keep the finished activity in memory.
         */
        private WeakReference<RegisterPwdActivity> mATY;

        RequestHandler(RegisterPwdActivity activity) {
            mATY = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RegisterPwdActivity atyInstance = mATY.get();
            // Also skips replies that arrive while the screen is finishing, when its views may no
            // longer be in use.
            if (atyInstance == null || atyInstance.isFinishing()) {
                return;
            }
            // Error replies show the server's message in UtilSendRequest; only success goes on.
            if (msg.what == 0 && (msg.arg1 == StaticValue.COMMITREGISTER || msg.arg1 == StaticValue.FINDPWD)) {
                atyInstance.passwordSaved();
            }
        }
    }
}
