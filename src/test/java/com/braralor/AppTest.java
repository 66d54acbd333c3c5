package com.braralor;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.braralor.base.ApplicationController;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app with the server stand-in beside it, and starts screens as the program does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A login saved as LoginActivity leaves it, with or without a bound student and exam, read
     * back as a new start of the process reads it.
     */
    protected void saveLogin(boolean withStudent) {
        app.getSharedPreferences("ajia_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("isLogin", true).putString("phone", "13800000000").putString("token", "tk-42")
                .putBoolean("hasAddedStudent", withStudent).putString("studentId", withStudent ? "s-7" : "")
                .putString("projectId", withStudent ? "p-1" : "").commit();
        ApplicationController.getInstance().onCreate();
    }

    /** Starts the manifest's launcher and the screen it hands over to. */
    protected Activity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        assertTrue(splash.isFinishing());
        return start(nextStarted());
    }

    protected static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(activityClass(intent), intent).setup().visible().get();
    }

    /** The next screen the app asked for, or null. */
    protected Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper until the app, answered by the server, gets there. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
