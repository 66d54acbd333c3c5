/*
 * Drives the Me tab and the screens it opens for a logged-in parent. meTab() saves the login,
 * writes the bound student's details to the ajia_sp preferences, replaces the stored push messages
 * with exactly two for the logged-in phone, launches, selects the tab with btn_geren and lets the
 * main looper run. Tests then read the tab's views or follow a row into its screen with
 * start(nextStarted()); the feedback test checks the JSON-RPC call the screen posts.
 */
package com.braralor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.braralor.AppTest;
import com.braralor.R;
import com.braralor.activity.usercenter.AboutActivity;
import com.braralor.activity.usercenter.MyClassActivity;
import com.braralor.activity.usercenter.QuestionActivity;
import com.braralor.base.MainActivity;
import com.braralor.greendao.GetuiModelDao;
import com.braralor.model.GetuiModel;
import com.braralor.utils.GreenDaoManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The Me tab and the pages it opens. */
public class UsercenterFramentTest extends AppTest {

    @Test
    public void theMeTabShowsMyPhoneIdentityStudentAndUnreadMessages() throws Exception {
        Activity main = meTab();

        assertEquals("13800000000", text(main, R.id.tv_phone_num));
        // The identity text comes from the student preference, which meTab() sets to parent.
        assertEquals("家长", text(main, R.id.tv_usertype));
        assertEquals("王小明", text(main, R.id.stu_name));
        // gradeName 八年级 and className 2 are joined and followed by 班.
        assertEquals("八年级2班", text(main, R.id.tv_class_name));
        // The unread count is the two messages meTab() inserted.
        assertEquals("2", text(main, R.id.tv_num));
    }

    @Test
    public void theBoundStudentsInformationIsShown() throws Exception {
        // Reply for the unbind check, registered before meTab() launches the screen.
        server.result("/app-middle-server-v4/student/unbindVerify", "{}");
        Activity main = meTab();

        main.findViewById(R.id.rl_mybind).performClick();
        Activity info = start(nextStarted());
        assertEquals("王小明", text(info, R.id.student_name));
        assertEquals("第一中学", text(info, R.id.school_name));
    }

    @Test
    public void feedbackIsPostedToItsServiceButNotWhenEmpty() throws Exception {
        // JSON-RPC reply for the feedback service; the test below checks the method name the
        // screen sends.
        server.reply("/msc-api/api", "{\"jsonrpc\":\"2.0\",\"id\":\"1\",\"result\":{\"success\":true}}");
        Activity main = meTab();
        main.findViewById(R.id.rl_myfeedback).performClick();
        Activity feedback = start(nextStarted());

        feedback.findViewById(R.id.submit).performClick();
        // Submitting with an empty field only shows the hint.
        assertEquals("输入不能为空", hint());
        // Lets pending main-looper work run before the field is filled and submitted again.
        ShadowLooper.idleMainLooper();
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("希望增加错题打印");
        feedback.findViewById(R.id.submit).performClick();
        waitFor(() -> lastRequest("/msc-api/api") != null);
        JSONObject call = new JSONObject(lastRequest("/msc-api/api").body);
        assertEquals("clientor.submitFeedBackInfo", call.getString("method"));
        // The typed text is expected to appear somewhere in the posted call.
        assertTrue(call.toString().contains("希望增加错题打印"));
    }

    @Test
    public void myClassTheQuestionsAndAboutOpen() throws Exception {
        Activity main = meTab();

        main.findViewById(R.id.rl_myclass).performClick();
        assertEquals(MyClassActivity.class, start(nextStarted()).getClass());
        main.findViewById(R.id.rl_mysetting).performClick();
        Activity settings = start(nextStarted());
        settings.findViewById(R.id.rl_normalquestions).performClick();
        assertEquals(QuestionActivity.class, start(nextStarted()).getClass());
        settings.findViewById(R.id.rl_aboutus).performClick();
        Activity about = start(nextStarted());
        assertEquals(AboutActivity.class, about.getClass());
        // Only the prefix of the version text is checked.
        assertTrue(text(about, R.id.tv_version).startsWith("版本 "));
    }

    @Test
    public void theMeTabAlsoOpensWhenTheHomeIsReachedFromTheOneToOneEntry() throws Exception {
        saveLogin(true);
        // Reaches the main screen through the intent carrying the test extra instead of through
        // launch().
        Activity main = start(new Intent(app, MainActivity.class).putExtra("test", "aaaa"));
        main.findViewById(R.id.btn_geren).performClick();
        ShadowLooper.idleMainLooper();
        // The tab button being selected shows the Me tab is the one showing.
        assertTrue(main.findViewById(R.id.btn_geren).isSelected());
    }

    /** The Me tab of a parent with a bound student and two unread push messages. */
    private Activity meTab() throws Exception {
        saveLogin(true);
        // commit() writes the preferences synchronously, so they are in place when the screen
        // launches below.
        app.getSharedPreferences("ajia_sp", Context.MODE_PRIVATE).edit().putString("student", "parent")
                .putString("studentName", "王小明").putString("schoolName", "第一中学").putString("gradeName", "八年级")
                .putString("className", "2").commit();
        GetuiModelDao messages = GreenDaoManager.getInstance().getSession().getGetuiModelDao();
        // Deletes all stored messages first so the unread count is exactly the two inserted here.
        messages.deleteAll();
        // Both messages use the logged-in phone number, which lets them count for this user.
        messages.insert(new GetuiModel(null, "m1", "13800000000"));
        messages.insert(new GetuiModel(null, "m2", "13800000000"));
        Activity main = launch();
        main.findViewById(R.id.btn_geren).performClick();
        // Lets the tab switch posted to the main looper finish before the tests read the views.
        ShadowLooper.idleMainLooper();
        return main;
    }
}
