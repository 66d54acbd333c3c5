/*
 * Shows activity_my_class with only a back button wired, which finishes the activity through
 * ApplicationController.
 */
package com.braralor.activity.usercenter;

import android.os.Bundle;
import android.view.View;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;

public class MyClassActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        // The back button uses ApplicationController's finishActivity rather than finish directly.
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
    }
}
