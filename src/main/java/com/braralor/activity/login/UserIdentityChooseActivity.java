/*
 * Lets a freshly logged-in user pick an identity before entering the app. Taps only change the
 * local choice and the two check icons; the confirm button sends the choice. On success the static
 * RequestHandler calls identitySaved, which persists the choice and then routes either to the
 * pushed page or to the main screen. The push extras are held unchanged from onCreate until that
 * moment.
 */
package com.braralor.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.braralor.R;
import com.braralor.activity.homefrag.MainBannerActivity;
import com.braralor.base.ApplicationController;
import com.braralor.base.MainActivity;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.RequestObject;
import com.braralor.basevalue.StaticValue;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;

import java.lang.ref.WeakReference;

/**
 * 选择身份：登录回复的 type 为空时由 LoginActivity 打开，用户选"学生"或"家长"。
 * The choice is posted to ~/user/updateUserType (1033) and, once the server takes it, stored in
 * ajia_sp under "student" ("student" or "parent"), the key LoginActivity and SettingActivity use.
 * Extras "link", "title" and "messageid" are the pending push link LoginActivity was started
 * with; after the choice they go on to MainBannerActivity the way LoginActivity sends them.
 */
public class UserIdentityChooseActivity extends RootActivity implements View.OnClickListener {

    /**
     * Kept as received, possibly null; only link decides the route in identitySaved.
     */
    private String link, title, messageid;
    /** "student", "parent", or "" while nothing is picked. */
    private String userType = "";
    private ImageView imgStudent, imgParent;
    /**
     * Lives as long as the activity; onDestroy clears its queue.
     */
    private RequestHandler requestHandler = new RequestHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_identity_choose);
        Intent intent = getIntent();
        link = intent.getStringExtra("link");
        title = intent.getStringExtra("title");
        messageid = intent.getStringExtra("messageid");

        imgStudent = (ImageView) findViewById(R.id.img_student);
        imgParent = (ImageView) findViewById(R.id.img_parent);
        findViewById(R.id.imbtn_back).setOnClickListener(this);
        findViewById(R.id.rl_student).setOnClickListener(this);
        findViewById(R.id.rl_parent).setOnClickListener(this);
        findViewById(R.id.btn_ensure).setOnClickListener(this);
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
                commitIdentity();
                break;
        }
    }

    private void select(String type) {
        userType = type;
        // Both icons are set on every call, so exactly one shows as chosen, and switching from
        // student to parent clears the first.
        imgStudent.setImageResource("student".equals(type) ? R.mipmap.choosed : R.mipmap.not_choose);
        imgParent.setImageResource("parent".equals(type) ? R.mipmap.choosed : R.mipmap.not_choose);
    }

    private void commitIdentity() {
        // Guards against confirming with no card tapped, the only case in which userType is still
        // empty.
        if (StringUtil.isEmpty(userType)) {
            showHint(this, "请选择您的身份", R.id.activity_user_identity_choose);
            return;
        }
        // The phone comes from ApplicationController, so it must already be set there when this
        // screen opens.
        UtilSendRequest.sendRequest(this, 1, "https://app.example/app-middle-server-v4/user/updateUserType",
                RequestObject.updateUserType(ApplicationController.getInstance().getPhone(), userType), requestHandler,
                StaticValue.UPDATE_USERTYPE);
    }

    private void identitySaved() {
        // Written only after the server accepted the type, so the local key never holds an
        // identity the server rejected. apply updates the in-memory preferences at once, so the
        // next screen already reads the new value.
        SharedPreferences.Editor editor = getSharedPreferences("ajia_sp", Context.MODE_PRIVATE).edit();
        editor.putString("student", userType);
        editor.apply();
        if (StringUtil.isNotEmpty(link)) {
            // Besides the three push extras, the flags gotoIndex "yes", isFromHP false and
            // isfromMain false are constant on this route.
            IntentUtil.startActivity(MainBannerActivity.class, new Intent().putExtra("link", link)
                    .putExtra("title", title).putExtra("messageid", messageid).putExtra("gotoIndex", "yes")
                    .putExtra("isFromHP", false).putExtra("isfromMain", false));
        } else {
            // With no pending link, as after a normal login, the user goes straight to the main
            // screen.
            IntentUtil.startActivity(MainActivity.class);
        }
        // The next screen is started first and this one is closed afterwards.
        ApplicationController.getInstance().finishActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestHandler.removeCallbacksAndMessages(null);
    }

    private static class RequestHandler extends Handler {
        private WeakReference<UserIdentityChooseActivity> mATY;

        RequestHandler(UserIdentityChooseActivity activity) {
            mATY = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UserIdentityChooseActivity atyInstance = mATY.get();
            // A reply that arrives after the screen was destroyed, or while it is finishing, is
            // ignored.
            if (atyInstance == null || atyInstance.isFinishing()) {
                return;
            }
            // Error replies and replies for other tags do nothing, so the user stays on the screen
            // and can confirm again.
            if (msg.what == 0 && msg.arg1 == StaticValue.UPDATE_USERTYPE) {
                atyInstance.identitySaved();
            }
        }
    }
}
