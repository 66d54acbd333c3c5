/*
 * Shows one notice from the Intent: its title, its time formatted with the pattern below, and its
 * content, each in a TextView. ButterKnife fills the four fields in onCreate after setContentView,
 * so the text can be set only after bind. The back button finishes the activity through
 * ApplicationController.
 */
package com.braralor.activity.homefrag;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.utils.Utils;

public class MarqueeViewActivity extends RootActivity {

    @Bind(R.id.imbtn_back)
    RelativeLayout imbtnBack;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marquee_view);
        ButterKnife.bind(this);
        tvName.setText(getIntent().getStringExtra("title"));
        // The "time" extra is passed as a string with the pattern, and the returned text is shown
        // as is.
        String time = Utils.timeStamp2Date(getIntent().getStringExtra("time"), "yyyy-MM-dd HH:mm");
        tvTime.setText(time);
        tvContent.setText(getIntent().getStringExtra("content"));
    }



    @OnClick(R.id.imbtn_back)
    public void onViewClicked() {

        ApplicationController.getInstance().finishActivity();
    }
}
