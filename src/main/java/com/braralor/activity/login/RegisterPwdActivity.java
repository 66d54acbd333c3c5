package com.braralor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.StringUtil;

/**
 * 设置密码：短信验证码通过后由 RegisterCodeActivity 打开，为注册（JumpActivity 2）或找回密码
 * （JumpActivity 3）设置新密码。Extras: "phone", "JumpActivity" (int), "titleName".
 * The password is checked here (6-16 letters/digits, typed twice alike). The server call that
 * saves it is not known yet, so the last step only tells the user so.
 */
public class RegisterPwdActivity extends RootActivity implements View.OnClickListener {

    private EditText etPassword;
    private EditText etPasswordAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pwd);
        Intent intent = getIntent();
        String phone = intent.getStringExtra("phone");
        // 2 = register, 3 = forgot password, as in RegisterCodeActivity.
        int JumpActivity = intent.getIntExtra("JumpActivity", 0);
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
        if (!StringUtil.isPassword(password)) {
            showHint(this, "密码长度错误,请输入6-16位字母、数字组合", R.id.activity_register_pwd);
            return;
        }
        if (!password.equals(passwordAgain)) {
            showHint(this, "两次输入的密码不一致", R.id.activity_register_pwd);
            return;
        }
        // No endpoint for saving the password (register or reset) is known; it goes here.
        showHint(this, "设置密码功能暂未开通", R.id.activity_register_pwd);
    }
}
