/*
 * Covers the session and settings screens: logging out, a 401 reply forcing a new login, the
 * double back press on the main screen, and the settings entries for unbinding, password, identity
 * and cache. Every test saves a login with a bound student and launches the main screen. Most
 * tests reach settings through the Me tab, and settings() does this for three of them. Results are
 * read back from request bodies, the "ajia_sp" preferences, hint text or the intents the app
 * starts.
 */
package com.braralor.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braralor.AppTest;
import com.braralor.R;
import com.braralor.activity.login.LoginActivity;
import com.braralor.base.ApplicationController;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;

/**
 * Logging out, being sent to log in again, leaving the app, and the
 * settings' unbinding, password, identity and cache.
 */
public class SettingActivityTest extends AppTest {

    @Test
    public void loggingOutFromSettingsClearsTheSessionAndOpensTheLogin() throws Exception {
        saveLogin(true);
        Activity main = launch();
        main.findViewById(R.id.btn_geren).performClick();
        main.findViewById(R.id.rl_mysetting).performClick();
        Activity settings = start(nextStarted());

        settings.findViewById(R.id.quit).performClick();

        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The main screen is finished too, not just covered by the login.
        assertTrue(main.isFinishing());
        SharedPreferences sp = app.getSharedPreferences("ajia_sp", Context.MODE_PRIVATE);
        assertFalse(sp.getBoolean("isLogin", true));
        // The token is overwritten with an empty string rather than removed, since the null
        // default is not what comes back.
        assertEquals("", sp.getString("token", null));
        // The in-memory token on ApplicationController is blanked as well, not only the stored
        // one.
        assertEquals("", ApplicationController.getInstance().getToken());
    }

    @Test
    public void anExpiredSessionSendsTheUserToLogIn() throws Exception {
        // The score_detail request for p-1 gets code 401 in its envelope; launching the main
        // screen makes that request.
        server.reply("/app-middle-server-v4/projects/p-1/score_detail", "{\"code\":401,\"message\":\"\"}");
        saveLogin(true);
        launch();
        // A one-element array lets the waiting lambda keep the popup it found, as a lambda can
        // only capture effectively final locals.
        PopupWindow[] hint = new PopupWindow[1];
        waitFor(() -> (hint[0] = shadowOf(app).getLatestPopupWindow()) != null);
        assertEquals("账号过期，请重新登陆",
                ((TextView) hint[0].getContentView().findViewById(R.id.hint_content)).getText().toString());

        hint[0].dismiss();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void theBackKeyTwiceOnTheMainScreenClosesTheApp() throws Exception {
        saveLogin(true);
        Activity main = launch();

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press leaves the app open; the second, sent right after, finishes the
        // main screen.
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void anUnbindIsAskedForAfterTheRulesAndAnSmsCheckWithAReason() throws Exception {
        // One canned reply per step: the unbind check, sending the SMS code, verifying it as
        // valid, and the unbind itself with the tip text the test waits for.
        server.result("/app-middle-server-v4/student/unbindVerify", "{}").result("/app-middle-server-v4/authcode", "{}")
                .result("/app-middle-server-v4/authcode/verify", "{\"isValid\":true}")
                .result("/app-middle-server-v4/student/unbind", "{\"unbindApplyTips\":\"解绑申请已提交\"}");
        Activity settings = settings();

        settings.findViewById(R.id.rl_unbind).performClick();
        // The rules popup may not be built on the click, so the test waits until it holds the
        // ensure button.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ensure) != null);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ensure).performClick();
        Activity sms = start(nextStarted());
        sms.findViewById(R.id.getvercode).performClick();
        // The code is typed only once the code request has gone out.
        waitFor(() -> lastRequest("/app-middle-server-v4/authcode") != null);
        ((EditText) sms.findViewById(R.id.et_vercode)).setText("123456");
        sms.findViewById(R.id.btn_unbind).performClick();
        // The reasons screen follows the code check, so its start is waited for instead of read at
        // once.
        Activity reasons = start(waitForStart());
        reasons.findViewById(R.id.textView2).performClick();
        reasons.findViewById(R.id.btn_unbind).performClick();

        waitFor(() -> "解绑申请已提交".equals(hint()));
        JSONObject unbind = new JSONObject(lastRequest("/app-middle-server-v4/student/unbind").body);
        assertEquals("13800000000", unbind.getString("username"));
        // The typed code reaches the verify request in its query string.
        assertTrue(lastRequest("/app-middle-server-v4/authcode/verify").query.contains("authCode=123456"));
    }

    @Test
    public void thePasswordAndTheIdentityAreChangedThroughTheServer() throws Exception {
        server.result("/app-middle-server-v4/user/resetPwd", "{}").result("/app-middle-server-v4/user/updateUserType", "{}");
        Activity settings = settings();

        settings.findViewById(R.id.rl_reset_pwd).performClick();
        Activity password = start(nextStarted());
        ((EditText) password.findViewById(R.id.edit_old_pwd)).setText("abc123");
        ((EditText) password.findViewById(R.id.edit_new_pwd)).setText("new456");
        ((EditText) password.findViewById(R.id.edit_new_pwd_again)).setText("new456");
        password.findViewById(R.id.btn_commit_pwd).performClick();
        waitFor(() -> "密码修改成功".equals(hint()));
        JSONObject reset = new JSONObject(lastRequest("/app-middle-server-v4/user/resetPwd").body);
        assertEquals("abc123", reset.getString("oldPassword"));
        assertEquals("new456", reset.getString("newPassword"));

        settings.findViewById(R.id.rl_reset_sf).performClick();
        // The identity screen is started for a result, and its intent is kept to return that
        // result by hand.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        Activity identity = start(pick);
        identity.findViewById(R.id.rl_student).performClick();
        identity.findViewById(R.id.btn_ensure).performClick();
        waitFor(() -> identity.isFinishing());
        assertEquals("student", new JSONObject(lastRequest("/app-middle-server-v4/user/updateUserType").body).getString("type"));
        // Robolectric does not route the result back, so it is passed to settings here.
        shadowOf(settings).receiveResult(pick, shadowOf(identity).getResultCode(), shadowOf(identity).getResultIntent());
        assertEquals("学生", text(settings, R.id.tv_sf));
        // The new type is saved under the key "student" in "ajia_sp".
        assertEquals("student", app.getSharedPreferences("ajia_sp", Context.MODE_PRIVATE).getString("student", ""));
    }

    @Test
    public void clearingTheCacheDeletesTheDownloadedPdfs() throws Exception {
        // A PDF is placed under Downloads/pdfDownload/p-1 before settings opens.
        File pdfs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "pdfDownload/p-1");
        pdfs.mkdirs();
        assertTrue(new File(pdfs, "m.pdf").createNewFile());
        Activity settings = settings();

        settings.findViewById(R.id.rl_clearcache).performClick();

        assertEquals("清除缓存成功", hint());
        // The whole pdfDownload folder is gone, not only the p-1 folder and its file.
        assertFalse(pdfs.getParentFile().exists());
    }

    /** The Me tab's 设置, logged in with a bound student. */
    private Activity settings() throws Exception {
        saveLogin(true);
        Activity main = launch();
        main.findViewById(R.id.btn_geren).performClick();
        main.findViewById(R.id.rl_mysetting).performClick();
        return start(nextStarted());
    }
}
