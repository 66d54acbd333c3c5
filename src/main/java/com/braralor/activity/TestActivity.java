/*
 * Acts as an entry point for incoming links. It reads the intent's data URI and routes onward only
 * for scheme "ajia" with query type=HM, then closes itself. The "isLogin" flag in the "ajia_sp"
 * preferences picks the target: HanjiazuoyeWebActivity when set, LoginOrRegisterActivity
 * otherwise. Any other launch stops after showing this activity's own layout.
 */
package com.braralor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.braralor.R;
import com.braralor.activity.hanjiazuoye.HanjiazuoyeWebActivity;
import com.braralor.activity.login.LoginOrRegisterActivity;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.widget.MyZoomListView;

public class TestActivity extends RootActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        //外链
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A launch without a data URI is not a link, so nothing beyond the layout happens.
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        LogUtil.e(" scheme:" + scheme);
        String type = uri.getQueryParameter("type");
        LogUtil.e(" queryParameter:" + type);
        SharedPreferences sp = getSharedPreferences("ajia_sp",
                Context.MODE_PRIVATE);
        // The default of false makes a missing preference count as logged out.
        boolean isLogin = sp.getBoolean("isLogin", false);
        /**
         * 判断是ajia外链
         * type=HM，判断用户是否登录
         * 未登录：进入登录注册界面
         * 已登录：进入寒假作业界面
         */
        if (!"ajia".equals(scheme) || !"HM".equals(type)) {
            // equals is called on the constants, so a URI without a scheme or without a type
            // parameter (null) also returns here.
            return;
        }
        if (isLogin) { //已经登录
            IntentUtil.startActivity(HanjiazuoyeWebActivity.class, new Intent().putExtra("FromPage", "isBlackboard"));
            // Finishing right after starting the next screen removes this pass-through screen from
            // the back stack.
            ApplicationController.getInstance().finishActivity();
        } else {
            IntentUtil.startActivity(LoginOrRegisterActivity.class);
            // The fade transition is applied only on the login path.
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            ApplicationController.getInstance().finishActivity();

        }
    }

    private void findView() {
        View view= LayoutInflater.from(this).inflate(R.layout.book_detail_header_view,null);
        MyZoomListView lv_xuefa_new = (MyZoomListView) findViewById(R.id.lv_xuefa_new);
        //添加头布局
        lv_xuefa_new.addHeaderView(view);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
