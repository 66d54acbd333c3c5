/*
 * Static information screen. The only runtime value is the version text, built as "版本 " followed
 * by whatever Utils.getApkVersion returns for this app. The back button goes through
 * ApplicationController like the other screens.
 */
package com.braralor.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.Utils;

/**
 * 关于我们：应用图标、名称、版本号和简介。
 */
public class AboutActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        tvVersion.setText("版本 " + Utils.getApkVersion(this));
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
    }
}
