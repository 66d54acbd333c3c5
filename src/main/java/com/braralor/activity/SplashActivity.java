package com.braralor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.braralor.activity.login.LoginOrRegisterActivity;
import com.braralor.base.MainActivity;

/**
 * The launcher: a saved login ("isLogin" in ajia_sp) goes to the main screen, anything else to
 * the intro screen with its 注册 and 登录 buttons.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isLogin = getSharedPreferences("ajia_sp", Context.MODE_PRIVATE).getBoolean("isLogin", false);
        startActivity(new Intent(this, isLogin ? MainActivity.class : LoginOrRegisterActivity.class));
        finish();
    }
}
