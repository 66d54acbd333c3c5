/*
 * Edits the identity for a caller that is waiting on a result. onCreate marks the identity passed
 * in, taps change only the local choice, and the confirm button sends it. When the static
 * RequestHandler sees a success, identitySaved returns the choice to the caller and closes the
 * screen; saving it to preferences is left to the caller.
 */
package com.braralor.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.RequestObject;
import com.braralor.basevalue.StaticValue;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;

import java.lang.ref.WeakReference;

/**
 * 修改身份：SettingActivity 以 startActivityForResult 打开，extra "student" 是当前身份
 * ("student" / "parent" / "")。On 确定 the picked identity goes back as RESULT_OK with extra
 * "student", once ~/user/updateUserType (1033) has taken it; SettingActivity stores it and posts
 * "userTypeChanged".
 */
public class MySfActivity extends RootActivity implements View.OnClickListener {

    /**
     * Stays "" until an identity is pre-selected or tapped, which the confirm check relies on.
     */
    private String userType = "";
    private ImageView imgStudent, imgParent;
    private RequestHandler requestHandler = new RequestHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sf);
        imgStudent = (ImageView) findViewById(R.id.img_student);
        imgParent = (ImageView) findViewById(R.id.img_parent);
        findViewById(R.id.imbtn_back).setOnClickListener(this);
        findViewById(R.id.rl_student).setOnClickListener(this);
        findViewById(R.id.rl_parent).setOnClickListener(this);
        findViewById(R.id.btn_ensure).setOnClickListener(this);
        String current = getIntent().getStringExtra("student");
        // Any other value, such as "" or a missing extra, leaves userType empty and neither icon
        // set here.
        if ("student".equals(current) || "parent".equals(current)) {
            select(current);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                // No result is set on this path, so the caller gets no identity back.
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.rl_student:
                select("student");
                break;
            case R.id.rl_parent:
                select("parent");
                break;
            case R.id.btn_ensure:
                if (StringUtil.isEmpty(userType)) {
                    showHint(this, "请选择您的身份", R.id.activity_my_sf);
                    return;
                }
                // Sent even when the choice equals the current identity; the caller still receives
                // a result in that case.
                UtilSendRequest.sendRequest(this, 1, "https://app.example/app-middle-server-v4/user/updateUserType",
                        RequestObject.updateUserType(ApplicationController.getInstance().getPhone(), userType), requestHandler,
                        StaticValue.UPDATE_USERTYPE);
                break;
        }
    }

    private void select(String type) {
        userType = type;
        // Both icons are redrawn on each call, so only the picked card shows as chosen.
        imgStudent.setImageResource("student".equals(type) ? R.mipmap.choosed : R.mipmap.not_choose);
        imgParent.setImageResource("parent".equals(type) ? R.mipmap.choosed : R.mipmap.not_choose);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the queue on destroy means a late reply cannot call setResult on a dead screen.
        requestHandler.removeCallbacksAndMessages(null);
    }

    private void identitySaved() {
        // The result must be set before the activity finishes for Android to deliver it, hence
        // this order.
        setResult(RESULT_OK, new Intent().putExtra("student", userType));
        ApplicationController.getInstance().finishActivity(this);
    }

    private static class RequestHandler extends Handler {
        private WeakReference<MySfActivity> atyInstance;

        RequestHandler(MySfActivity activity) {
            atyInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MySfActivity activity = atyInstance.get();
            // Only a success for the update-type request ends the screen; an error leaves the
            // choice in place for another try.
            if (activity != null && !activity.isFinishing() && msg.what == 0 && msg.arg1 == StaticValue.UPDATE_USERTYPE) {
                activity.identitySaved();
            }
        }
    }
}
