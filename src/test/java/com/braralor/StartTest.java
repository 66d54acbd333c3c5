/*
 * Drives the app from the manifest's launch intent along two paths, chosen by the ajia_sp
 * preferences the test writes before launching. Logged out, the intro screen comes up and its two
 * buttons start the login and register screens. With isLogin and a phone saved, the main screen
 * shows the home fragment, and each tab button swaps the fragment shown in the container. The
 * report-card tab also depends on the hasAddedStudent flag: without it a hint popup appears and
 * the shown fragment stays the same.
 */
package com.braralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braralor.activity.login.LoginActivity;
import com.braralor.activity.login.LoginOrRegisterActivity;
import com.braralor.activity.login.RegisterActivity;
import com.braralor.activity.reports.ReportCardFrament;
import com.braralor.base.MainActivity;
import com.braralor.fragments.ClassRoomFragmentNew;
import com.braralor.fragments.HomepageFragment;
import com.braralor.fragments.UsercenterFrament;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start as a phone's home screen makes it: the manifest's launcher, then the screens it leads to.
 */
public class StartTest extends AppTest {

    @Test
    public void loggedOutTheLauncherOpensTheIntroWhoseButtonsOpenLoginAndRegister() throws Exception {
        Activity intro = launch();
        assertEquals(LoginOrRegisterActivity.class, intro.getClass());

        // Each click is followed by nextStarted, and the component of the intent it returns names
        // the screen the button asked for; the started screens are only checked by class name,
        // never opened.
        intro.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        intro.findViewById(R.id.btn_register).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedInTheLauncherOpensTheMainScreenWhoseTabsShowTheirFragments() throws Exception {
        // The login is written with commit before launch, so the launcher already sees it when it
        // decides which screen to open.
        app.getSharedPreferences("ajia_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("isLogin", true).putString("phone", "13800000000").commit();
        MainActivity main = (MainActivity) launch();
        assertEquals(HomepageFragment.class, shownFragment(main).getClass());

        // No student bound: the report-card tab asks for one and the home tab stays.
        main.findViewById(R.id.btn_kaojuan).performClick();
        PopupWindow hint = shadowOf(app).getLatestPopupWindow();
        assertTrue(hint.isShowing());
        assertEquals("请先绑定学生", ((TextView) hint.getContentView().findViewById(R.id.hint_content)).getText().toString());
        assertEquals(HomepageFragment.class, shownFragment(main).getClass());
        hint.dismiss();

        // The flag is set only after the refusal, and the same button on the already open screen
        // now switches tabs, so the flag is read at click time rather than when the screen opened.
        app.getSharedPreferences("ajia_sp", Context.MODE_PRIVATE).edit().putBoolean("hasAddedStudent", true).commit();
        main.findViewById(R.id.btn_kaojuan).performClick();
        assertEquals(ReportCardFrament.class, shownFragment(main).getClass());
        main.findViewById(R.id.btn_ketang).performClick();
        assertEquals(ClassRoomFragmentNew.class, shownFragment(main).getClass());
        main.findViewById(R.id.btn_geren).performClick();
        assertEquals(UsercenterFrament.class, shownFragment(main).getClass());
        main.findViewById(R.id.btn_index).performClick();
        assertEquals(HomepageFragment.class, shownFragment(main).getClass());
    }

    /**
     * Returns the one fragment in R.id.fragment_container that is not hidden, or null when none
     * is. The test fails if two are visible at once, because the check that shown is still null
     * runs for every visible match after the first.
     */
    private static Fragment shownFragment(FragmentActivity activity) {
        // Runs pending main-looper work first, so fragment transactions begun by a click have been
        // applied before the fragments are read.
        ShadowLooper.idleMainLooper();
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_container && !fragment.isHidden()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }
}
