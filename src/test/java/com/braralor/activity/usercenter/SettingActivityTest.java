package com.braralor.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braralor.AppTest;
import com.braralor.R;
import com.braralor.activity.login.LoginActivity;
import com.braralor.base.ApplicationController;

import org.junit.Test;

/** Job 1.7: logging out, being sent to log in again, and leaving the app. */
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
        assertTrue(main.isFinishing());
        SharedPreferences sp = app.getSharedPreferences("ajia_sp", Context.MODE_PRIVATE);
        assertFalse(sp.getBoolean("isLogin", true));
        assertEquals("", sp.getString("token", null));
        assertEquals("", ApplicationController.getInstance().getToken());
    }

    @Test
    public void anExpiredSessionSendsTheUserToLogIn() throws Exception {
        server.reply("/app-middle-server-v4/projects/p-1/score_detail", "{\"code\":401,\"message\":\"\"}");
        saveLogin(true);
        launch();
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
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
