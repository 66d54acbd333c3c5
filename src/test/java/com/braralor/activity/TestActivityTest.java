package com.braralor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.braralor.AppTest;
import com.braralor.activity.hanjiazuoye.HanjiazuoyeWebActivity;
import com.braralor.activity.login.LoginOrRegisterActivity;

import org.junit.Test;

/** An ajia://…?type=HM link opens the winter homework, or the intro when logged out. */
public class TestActivityTest extends AppTest {

    @Test
    public void theHomeworkLinkOpensTheHomeworkLoggedInAndTheIntroLoggedOut() throws Exception {
        // No login has been saved at this point, so the link lands on the intro.
        Activity link = start(link());
        assertTrue(link.isFinishing());
        assertEquals(LoginOrRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());

        saveLogin(false);
        start(link());
        Intent homework = nextStarted();
        assertEquals(HanjiazuoyeWebActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals("isBlackboard", homework.getStringExtra("FromPage"));
    }

    @Test
    public void anOpeningWithoutALinkLeavesTheScreenOpen() throws Exception {
        Activity plain = start(new Intent(app, TestActivity.class));
        assertEquals(false, plain.isFinishing());
        assertEquals(null, nextStarted());
    }

    /** The link as a browser hands it on, to the screen whose intent filter takes it. */
    private Intent link() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ajia://open?type=HM"));
        // Resolving through the package manager picks the activity whose intent filter takes this
        // link; setting that component lets start open it directly.
        ActivityInfo target = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        return intent.setComponent(new ComponentName(target.packageName, target.name));
    }
}
