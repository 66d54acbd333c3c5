/*
 * Covers phone-and-password login reached from the intro screen's 登录 button. The tests cover four
 * cases: a successful login and what it persists, a server error shown in a popup, empty fields
 * rejected before any request, and a reply without a user type that routes through the identity
 * chooser. Stubs are registered before the login screen opens, and recorded requests are read
 * afterwards in order, so get(0) is the login call and get(1) the one after it.
 */
package com.braralor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braralor.AppTest;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.MainActivity;
import com.braralor.db.DBOpenHelper;

import org.json.JSONObject;
import org.junit.Test;

import stubserver.StubServer;

/** Log in with phone and password. */
public class LoginActivityTest extends AppTest {

    private static final String LOGIN = "/app-middle-server-v4/user/login";

    @Test
    public void logsInThroughTheServerSavesTheProfileAndOpensTheMainScreen() throws Exception {
        // A full reply with token, type, membership flag and a student profile. The assertions
        // pick out the token, studentId, grade 8, the name and examNo.
        server.result(LOGIN, "{\"token\":\"tk-42\",\"type\":\"parent\",\"isMember\":false,"
                + "\"student\":{\"studentId\":\"s-7\",\"studentName\":\"王小明\",\"schoolId\":\"sc-1\","
                + "\"schoolName\":\"第一中学\",\"grade\":8,\"gradeName\":\"八年级\",\"className\":\"2班\","
                + "\"classId\":\"c-2\",\"bindType\":\"1\",\"examNo\":\"0802\",\"province\":\"330000\","
                + "\"provinceName\":\"浙江省\",\"city\":\"330100\",\"cityName\":\"杭州市\"}}");
        Activity login = openLogin();

        logIn(login, "13800000000", "abc123");
        // The login screen finishes once the reply is handled. Waiting for that prevents reading
        // preferences and the database before they are written.
        waitFor(() -> login.isFinishing());

        // The first recorded request is the login itself: a POST with a JSON body of username and
        // password and a platform header of android.
        StubServer.Request request = server.requests().get(0);
        assertEquals("POST", request.method);
        assertEquals("app.example", request.host);
        assertEquals(LOGIN, request.path);
        JSONObject body = new JSONObject(request.body);
        assertEquals("13800000000", body.getString("username"));
        assertEquals("abc123", body.getString("password"));
        assertEquals("android", request.headers.get("platform"));

        // ajia_sp holds the login state. It must show isLogin and hasAddedStudent set, the token
        // and student id stored, and grade stored as the int gradeId, and no stored value may
        // equal the typed password.
        SharedPreferences sp = app.getSharedPreferences("ajia_sp", Context.MODE_PRIVATE);
        assertTrue(sp.getBoolean("isLogin", false));
        assertTrue(sp.getBoolean("hasAddedStudent", false));
        assertEquals("tk-42", sp.getString("token", ""));
        assertEquals("s-7", sp.getString("studentId", ""));
        assertEquals(8, sp.getInt("gradeId", 0));
        assertFalse(sp.getAll().containsValue("abc123"));
        // The application singleton must also hold the same token in memory.
        assertEquals("tk-42", ApplicationController.getInstance().getToken());
        // The login_info row is keyed by studentId. Its phone is the typed number, and examNum
        // comes from the reply's examNo.
        Cursor row = DBOpenHelper.getInstance(app).getReadableDatabase()
                .rawQuery("select name, phone, examNum from login_info where id = ?", new String[]{"s-7"});
        assertTrue(row.moveToFirst());
        assertEquals("王小明", row.getString(0));
        assertEquals("13800000000", row.getString(1));
        assertEquals("0802", row.getString(2));
        row.close();

        // A login with both a type and a student opens MainActivity next.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnTheLoginScreen() throws Exception {
        // A reply with code -1 carries an error, and its message must reach the hint popup
        // unchanged.
        server.reply(LOGIN, "{\"code\":-1,\"message\":\"账号或密码错误\"}");
        Activity login = openLogin();

        logIn(login, "13800000000", "wrong1");
        // The popup appears only after the asynchronous reply, so the wait checks both that a
        // popup exists and that its text matches.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && "账号或密码错误".equals(hintText(shadowOf(app).getLatestPopupWindow())));

        // After the error no activity starts, the login screen stays open, and isLogin stays
        // false.
        assertFalse(login.isFinishing());
        assertNull(nextStarted());
        assertFalse(app.getSharedPreferences("ajia_sp", Context.MODE_PRIVATE).getBoolean("isLogin", false));
    }

    @Test
    public void anEmptyPhoneOrPasswordSendsNoRequest() throws Exception {
        Activity login = openLogin();

        // Each empty field is rejected on the click itself, so its hint can be read at once. An
        // empty password gets the length rule message, which asks for 6 to 16 letters and digits.
        logIn(login, "", "abc123");
        assertEquals("手机号码不能为空", hintText(shadowOf(app).getLatestPopupWindow()));
        logIn(login, "13800000000", "");
        assertEquals("密码长度错误,请输入6-16位字母、数字组合", hintText(shadowOf(app).getLatestPopupWindow()));

        // The short sleep gives any stray asynchronous request time to reach the stub before the
        // test asserts that none was made.
        Thread.sleep(200);
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void aLoginWithoutATypeAsksWhoUsesTheAppAndSendsTheChoice() throws Exception {
        // This reply has a token but no type or student, so the login leads to
        // UserIdentityChooseActivity instead of the main screen.
        server.result(LOGIN, "{\"token\":\"tk-9\",\"isMember\":false}")
                .result("/app-middle-server-v4/user/updateUserType", "{}");
        Activity login = openLogin();
        logIn(login, "13800000000", "abc123");
        waitFor(() -> login.isFinishing());
        Activity choose = start(nextStarted());
        assertEquals(UserIdentityChooseActivity.class, choose.getClass());

        // Choosing parent and confirming must send updateUserType as the second request, using the
        // typed phone as username. It must also store parent under the student key and then open
        // MainActivity.
        choose.findViewById(R.id.rl_parent).performClick();
        choose.findViewById(R.id.btn_ensure).performClick();
        waitFor(() -> choose.isFinishing());

        JSONObject body = new JSONObject(server.requests().get(1).body);
        assertEquals("/app-middle-server-v4/user/updateUserType", server.requests().get(1).path);
        assertEquals("13800000000", body.getString("username"));
        assertEquals("parent", body.getString("type"));
        assertEquals("parent", app.getSharedPreferences("ajia_sp", Context.MODE_PRIVATE).getString("student", ""));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The intro screen's 登录 button, as a logged-out start reaches it. */
    private Activity openLogin() throws Exception {
        // A logged-out launch shows the intro, and its 登录 button starts the login activity that
        // start() brings up.
        launch().findViewById(R.id.btn_login).performClick();
        return start(nextStarted());
    }

    /**
     * Both fields are overwritten before the click, so passing an empty string clears a field,
     * which the empty-input test relies on.
     */
    private static void logIn(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.edit_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    private static String hintText(PopupWindow window) {
        // The hint popup keeps its message in hint_content. The window passed in must not be null.
        return ((TextView) window.getContentView().findViewById(R.id.hint_content)).getText().toString();
    }
}
