/*
 * Shows the result of a payment as either a success screen or a failure screen. onCreate first
 * calls getBaseinfo, which copies intent extras and the stored student profile into fields. It
 * then calls findView, which binds views and fills them from those fields, so the two calls must
 * stay in that order. The pay_result flag picks which state is shown and styled. The main button
 * posts an "updateVipTop" event on EventBus and then asks ApplicationController to finish, while
 * the back button only asks it to finish.
 */
package com.braralor.pay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;

import org.greenrobot.eventbus.EventBus;

public class XZPayResultActivity extends RootActivity implements View.OnClickListener {

    private TextView tv_vip_experience;

    /**
     * Stays false unless the intent says otherwise, so the failure screen is the default.
     */
    private boolean pay_result = false;
    private ImageView icon_pay_result, img_pay_result;
    private TextView tv_pay_result;
    private FrameLayout rl_pay_result;
    private RelativeLayout rl_kefu;
    private TextView tv_tra_mode, tv_ordernumber, tv_ptime, tv_name, tv_customer_info, tv_viptype;
    private String pay_type = "支付宝支付";
    /**
     * These display fields are filled by getBaseinfo only on success and are read by findView.
     */
    private String order_id = "";
    private String payTime;
    private String name = "";
    private String stu_info = "";
    private String vipType = "";
    private LinearLayout ll_pay_success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xzpay_result);
        getBaseinfo();
        findView();
    }

    private void getBaseinfo() {
        // Profile values come from the private "ajia_sp" preferences, and any missing key reads as
        // an empty string.
        SharedPreferences sharedPreferences = getSharedPreferences("ajia_sp", Context.MODE_PRIVATE);
        Intent intent = getIntent();

        // A missing boolean extra yields false. The other extras and profile values are read only
        // on success, so on failure the fields keep their defaults.
        pay_result = intent.getBooleanExtra("payReuslt", false);
        if (pay_result) {
            pay_type = intent.getStringExtra("payType");
            order_id = intent.getStringExtra("orderId");
            vipType = intent.getStringExtra("vip_type");
            payTime = intent.getStringExtra("time");

            name = sharedPreferences.getString("studentName", "");
            // Joins school, grade and class with single spaces: "A", "B" and "C" give "A B C", and
            // if all three are missing the result is two spaces.
            stu_info = sharedPreferences.getString("schoolName", "") + " " +
                    sharedPreferences.getString("gradeName", "") + " " + sharedPreferences.getString("className", "");
        }
    }

    private void findView() {
        tv_vip_experience = (TextView) findViewById(R.id.tv_vip_experience);
        tv_ordernumber = (TextView) findViewById(R.id.tv_ordernumber);
        tv_tra_mode = (TextView) findViewById(R.id.tv_tra_mode);
        tv_ptime = (TextView) findViewById(R.id.tv_ptime);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_customer_info = (TextView) findViewById(R.id.tv_customer_info);
        tv_pay_result = (TextView) findViewById(R.id.tv_pay_result);

        img_pay_result = (ImageView) findViewById(R.id.img_pay_result);
        icon_pay_result = (ImageView) findViewById(R.id.icon_pay_result);
        rl_pay_result = (FrameLayout) findViewById(R.id.rl_pay_result);
        rl_kefu = (RelativeLayout) findViewById(R.id.rl_kefu);
        ll_pay_success = (LinearLayout) findViewById(R.id.ll_pay_success);
        tv_viptype = (TextView) findViewById(R.id.tv_viptype);
        findViewById(R.id.imbtn_back).setOnClickListener(this);

        // Success fills the order details and shows ll_pay_success with a blue button. Failure
        // hides the details block, shows rl_kefu and turns the button red, leaving the detail text
        // views unset.
        if (pay_result) {
            tv_tra_mode.setText(pay_type);
            tv_ordernumber.setText(order_id);
            tv_name.setText(name);
            tv_customer_info.setText(stu_info);
            tv_viptype.setText(vipType);
            icon_pay_result.setBackground(getResources().getDrawable(R.mipmap.icon_pay_success));
            img_pay_result.setBackground(getResources().getDrawable(R.mipmap.pay_success_img));
            tv_pay_result.setText("支付成功");
            rl_kefu.setVisibility(View.GONE);
            ll_pay_success.setVisibility(View.VISIBLE);
            tv_vip_experience.setText("去体验会员特权");
            tv_vip_experience.setBackgroundColor(getResources().getColor(R.color.blue));
            tv_ptime.setText(payTime);

        } else {
            rl_kefu.setVisibility(View.VISIBLE);
            ll_pay_success.setVisibility(View.GONE);
            tv_pay_result.setText("支付失败");
            tv_vip_experience.setText("重新支付");
            tv_vip_experience.setBackgroundColor(getResources().getColor(R.color.main_red));
            icon_pay_result.setBackground(getResources().getDrawable(R.mipmap.icon_pay_failure));
            img_pay_result.setBackground(getResources().getDrawable(R.mipmap.pay_failure_img));
        }
        // Listeners are attached after the branch so both states respond to clicks in the same
        // way.
        rl_kefu.setOnClickListener(this);
        tv_vip_experience.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, so a click from rl_kefu falls to the default case and does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_vip_experience:
                // Posted before finishing, so subscribers get the update whether the screen showed
                // success or failure.
                EventBus.getDefault().post("updateVipTop");
                ApplicationController.getInstance().finishActivity();
                break;

            case R.id.imbtn_back:
                ApplicationController.getInstance().finishActivity();
                break;

            default:
                break;
        }
    }
}
