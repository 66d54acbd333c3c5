/*
 * Static help screen whose questions and answers all live in the layout, so changing them needs no
 * code. Its only behaviour is the back button, which hands off to ApplicationController.
 */
package com.braralor.activity.usercenter;

import android.os.Bundle;
import android.view.View;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;

/**
 * 常见问题：固定的问答列表，内容在布局里。
 */
public class QuestionActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
    }
}
