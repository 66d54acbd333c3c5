package com.braralor.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.StringUtil;

/**
 * 修改身份：SettingActivity 以 startActivityForResult 打开，extra "student" 是当前身份
 * ("student" / "parent" / "")。On 确定 the picked identity goes back as RESULT_OK with extra
 * "student"; SettingActivity stores it and posts "userTypeChanged". No server call for the
 * identity is known, so nothing is sent here.
 */
public class MySfActivity extends RootActivity implements View.OnClickListener {

    private String userType = "";
    private ImageView imgStudent, imgParent;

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
        if ("student".equals(current) || "parent".equals(current)) {
            select(current);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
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
                setResult(RESULT_OK, new Intent().putExtra("student", userType));
                ApplicationController.getInstance().finishActivity(this);
                break;
        }
    }

    private void select(String type) {
        userType = type;
        imgStudent.setImageResource("student".equals(type) ? R.mipmap.choosed : R.mipmap.not_choose);
        imgParent.setImageResource("parent".equals(type) ? R.mipmap.choosed : R.mipmap.not_choose);
    }
}
