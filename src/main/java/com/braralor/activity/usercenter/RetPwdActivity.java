package com.braralor.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.StringUtil;

/**
 * 修改密码：原密码、新密码、确认新密码。The input is checked here (new password 6-16
 * letters/digits, typed twice alike). The server call that changes the password is not known
 * yet, so the last step only tells the user so.
 */
public class RetPwdActivity extends RootActivity implements View.OnClickListener {

    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etNewPwdAgain;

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
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.btn_commit_pwd:
                commitPassword();
                break;
        }
    }

    private void commitPassword() {
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String newPwdAgain = etNewPwdAgain.getText().toString();
        if (!StringUtil.hasLength(oldPwd)) {
            showHint(this, "请输入原密码", R.id.activity_ret_pwd);
            return;
        }
        if (!StringUtil.isPassword(newPwd)) {
            showHint(this, "密码长度错误,请输入6-16位字母、数字组合", R.id.activity_ret_pwd);
            return;
        }
        if (!newPwd.equals(newPwdAgain)) {
            showHint(this, "两次输入的新密码不一致", R.id.activity_ret_pwd);
            return;
        }
        // No endpoint for changing the password is known; the request goes here.
        showHint(this, "修改密码功能暂未开通", R.id.activity_ret_pwd);
    }
}
