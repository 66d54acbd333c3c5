package com.braralor.activity.vip;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.MainActivity;
import com.braralor.base.RootActivity;
import com.braralor.utils.IntentUtil;

/**
 * VIP centre. Opened by the "not a member" popup (WindowUtils.showVipWindow), which closes every
 * other screen first; so leaving this screen opens MainActivity again.
 */
public class VipMainActivity extends RootActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_main);
        ((TextView) findViewById(R.id.text_title_name)).setText("VIP会员");
        findViewById(R.id.imbtn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                backToMain();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backToMain() {
        IntentUtil.startActivity(MainActivity.class);
        ApplicationController.getInstance().finishActivity();
    }
}
