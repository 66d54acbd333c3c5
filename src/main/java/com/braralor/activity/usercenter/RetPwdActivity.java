/*
 * Lets the signed-in user change the password. onCreate binds the three fields and two buttons,
 * and onClick sends the commit tap to commitPassword. commitPassword checks the input and sends
 * one request, whose reply reaches RequestHandler on the main thread. Only a reply with what 0
 * that is tagged with the reset code leads to passwordChanged; this handler does nothing with any
 * other reply. The handler holds the activity weakly, and onDestroy drops its pending messages, so
 * a late reply neither keeps a closed screen alive nor updates it.
 */
package com.braralor.activity.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.RequestObject;
import com.braralor.basevalue.StaticValue;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;

import java.lang.ref.WeakReference;

/**
 * 修改密码：原密码、新密码、确认新密码。The input is checked here (new password 6-16
 * letters/digits, typed twice alike), then the old and new password go to ~/user/resetPwd (1030).
 */
public class RetPwdActivity extends RootActivity implements View.OnClickListener {

    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etNewPwdAgain;
    /**
     * Built with the activity itself, so it is ready before onCreate sends anything.
     */
    private RequestHandler requestHandler = new RequestHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ret_pwd);
        etOldPwd = (EditText) findViewById(R.id.edit_old_pwd);
        etNewPwd = (EditText) findViewById(R.id.edit_new_pwd);
        etNewPwdAgain = (EditText) findViewById(R.id.edit_new_pwd_again);
        findViewById(R.id.imbtn_back).setOnClickListener(this);
        findViewById(R.id.btn_commit_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                // Leaves through ApplicationController.finishActivity, the same call the success
                // hint uses, not through finish() directly.
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.btn_commit_pwd:
                commitPassword();
                break;
        }
    }

    /**
     * The checks run in order and the first failure shows its hint and stops. An empty old
     * password is reported before a bad new one, and the match is only checked once isPassword
     * accepts the new one, so the user sees one hint at a time. Nothing is sent until all three
     * checks pass.
     */
    private void commitPassword() {
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String newPwdAgain = etNewPwdAgain.getText().toString();
        // Only the presence of the old password is checked on the device; whether it is correct is
        // left to the request.
        if (!StringUtil.hasLength(oldPwd)) {
            showHint(this, "请输入原密码", R.id.activity_ret_pwd);
            return;
        }
        if (!StringUtil.isPassword(newPwd)) {
            showHint(this, "密码长度错误,请输入6-16位字母、数字组合", R.id.activity_ret_pwd);
            return;
        }
        // The comparison is exact, so two entries that differ only in a trailing space count as
        // different.
        if (!newPwd.equals(newPwdAgain)) {
            showHint(this, "两次输入的新密码不一致", R.id.activity_ret_pwd);
            return;
        }
        // The phone number comes from ApplicationController, so the reset applies to the current
        // account. RESETPWD is the code that handleMessage later expects in msg.arg1.
        UtilSendRequest.sendRequest(this, 1, "https://app.example/app-middle-server-v4/user/resetPwd",
                RequestObject.resetPassword(ApplicationController.getInstance().getPhone(), oldPwd, newPwd), requestHandler,
                StaticValue.RESETPWD);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback of this handler, not just one
        // kind.
        requestHandler.removeCallbacksAndMessages(null);
    }

    /** The new password is set: the user is told, and the tap on the hint closes the screen. */
    private void passwordChanged() {
        showHint(this, "密码修改成功", R.id.activity_ret_pwd);
        // Set after showHint, so it applies to the hint just shown. The tap closes the hint first
        // and then finishes the screen.
        hintwindow.getBottomview().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintwindow.closeWindow();
                ApplicationController.getInstance().finishActivity();
            }
        });
    }

    private static class RequestHandler extends Handler {
        private WeakReference<RetPwdActivity> atyInstance;

        RequestHandler(RetPwdActivity activity) {
            atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RetPwdActivity activity = atyInstance.get();
            // The reply is skipped when the activity has been collected or is finishing, when what
            // is not 0, or when arg1 is some other request's code.
            if (activity != null && !activity.isFinishing() && msg.what == 0 && msg.arg1 == StaticValue.RESETPWD) {
                activity.passwordChanged();
            }
        }
    }
}
