/*
 * Binds a student through the Me tab's form in two ways. Each test opens the form as a user saved
 * with no student, fills it, presses bind and confirms. It then reads back the request body the
 * app sent and, in the first test, what the app saved in the "ajia_sp" preferences. Canned server
 * answers are registered before the screens ask for them.
 */
package com.braralor.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.braralor.AppTest;
import com.braralor.R;
import com.braralor.base.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** Binding a student by school, or by exam number, from the Me tab. */
public class FillInformationActivityTest extends AppTest {

    private static final String BIND = "/app-middle-server-v4/student/bind";
    /**
     * Reply to a successful bind; its student s-9 is the id the first test later finds saved on
     * the device.
     */
    private static final String BOUND = "{\"token\":\"tk-43\",\"type\":\"parent\",\"isMember\":false,\"student\":{\"studentId\":\"s-9\","
            + "\"studentName\":\"李小红\",\"schoolId\":\"sc-3\",\"schoolName\":\"实验中学\",\"grade\":7,\"gradeName\":\"七年级\","
            + "\"className\":\"3\",\"classId\":\"c-3\",\"examNo\":\"0703\"}}";

    @Test
    public void aStudentIsBoundByCitySchoolClassAndName() throws Exception {
        server.result(BIND, BOUND);
        Activity form = form();

        form.findViewById(R.id.text_city).performClick();
        // Confirming without turning the wheels accepts whatever city the picker starts on.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_sure).performClick();
        String city = text(form, R.id.text_city);
        // Only checks that some city longer than two characters was written, not which one; the
        // message is the city itself.
        assertTrue(city, city.length() > 2);
        form.findViewById(R.id.text_school).performClick();
        Intent choose = shadowOf(form).getNextStartedActivityForResult().intent;
        // The same component sits in both start queues, so the form started the school picker for
        // a result.
        assertEquals(choose.getComponent(), nextStarted().getComponent());
        assertTrue(choose.getStringExtra("cityCode").length() > 0);
        // The schools path is keyed by the provinceCode the form put in the intent, so this reply
        // can only be registered once that intent exists; the class list for sc-3 is queued with
        // it.
        server.result("/app-middle-server-v4/schools/" + choose.getStringExtra("provinceCode"),
                "[{\"schoolId\":\"sc-3\",\"schoolName\":\"实验中学\"}]")
                .result("/app-middle-server-v4/schools/sc-3/listGradeClass", "[{\"gradeName\":\"七年级\",\"children\":"
                + "[{\"classId\":\"c-3\",\"className\":\"3\"}]}]");
        Activity schools = start(choose);
        ListView list = (ListView) schools.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Robolectric does not hand a finished activity's result back by itself, so the picker's
        // code and data are fed to the form here.
        shadowOf(form).receiveResult(choose, shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
        assertEquals("实验中学", text(form, R.id.text_school));
        form.findViewById(R.id.text_class).performClick();
        // The class popup is not used until it has its left wheel and is showing.
        waitFor(() -> shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.wheel_left) != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_sure).performClick();
        // The class named "3" in the reply is shown as "3班".
        assertEquals("3班", text(form, R.id.text_class));

        ((EditText) form.findViewById(R.id.edit_name)).setText("李小红");
        bind(form);

        JSONObject body = new JSONObject(lastRequest(BIND).body);
        assertEquals("李小红", body.getString("studentName"));
        assertEquals("c-3", body.getString("classId"));
        // The username is the number saved by saveLogin; nothing on the form supplies it.
        assertEquals("13800000000", body.getString("username"));
        // Saved from the bind reply's student object.
        assertEquals("s-9", app.getSharedPreferences("ajia_sp", Context.MODE_PRIVATE).getString("studentId", ""));
    }

    @Test
    public void aStudentIsBoundByExamNumberButNotWithoutAName() throws Exception {
        server.result(BIND, BOUND);
        Activity form = form();
        form.findViewById(R.id.rl_numbind).performClick();

        ((EditText) form.findViewById(R.id.et_stunum)).setText("0703");
        // With a number but no name, bind only shows the hint.
        form.findViewById(R.id.btn_bind).performClick();
        assertEquals("请填写完整信息", hint());
        ((EditText) form.findViewById(R.id.et_stuname)).setText("李小红");
        bind(form);

        JSONObject body = new JSONObject(lastRequest(BIND).body);
        assertEquals("0703", body.getString("examNo"));
        assertEquals("李小红", body.getString("studentName"));
    }

    /** The Me tab's 绑定, logged in with no student. */
    private Activity form() throws Exception {
        saveLogin(false);
        Activity main = launch();
        main.findViewById(R.id.btn_geren).performClick();
        // Runs pending main-thread work so the Me tab's views exist before rl_mybind is looked up.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.rl_mybind).performClick();
        return start(nextStarted());
    }

    /** Binds, confirms the details shown, and follows the app back to the main screen. */
    private void bind(Activity form) throws Exception {
        form.findViewById(R.id.btn_bind).performClick();
        View confirm = shadowOf(app).getLatestPopupWindow().getContentView();
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Waited for rather than read at once, since the start need not happen during the click.
        Intent next = waitForStart();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
