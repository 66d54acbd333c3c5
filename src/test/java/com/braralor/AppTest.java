package com.braralor;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.braralor.base.ApplicationController;
import com.braralor.widget.BottomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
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

    /** Requests still on their way are dropped, so that none answers into the next test. */
    @After
    public void stopServer() {
        // The frame the last tap asked for is drawn, as on a device, before the screen goes.
        ShadowLooper.idleMainLooper();
        RequestQueue queue = ApplicationController.getInstance().getRequestQueue();
        queue.cancelAll(request -> true);
        queue.stop();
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
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup();
        assertTrue(splash.get().isFinishing());
        Intent next = nextStarted();
        // A finished screen is destroyed, as the system does, so it is no longer the current one.
        splash.pause().stop().destroy();
        return start(next);
    }

    protected static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(activityClass(intent), intent).setup().visible().get();
    }

    /** The next screen the app asked for, or null; the system's permission dialog is not one. */
    protected Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        return nextScreen();
    }

    private Intent nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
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

    /** The main screen on its 考卷 tab, logged in with a bound student and exam p-1. */
    protected Activity examTab() throws Exception {
        server.function("QueryStudentProjectReportCard", "{\"projectScoreDetail\":{\"projectName\":\"期中考试\"},"
                + "\"listSubjectScore\":[]}");
        saveLogin(true);
        Activity main = launch();
        main.findViewById(R.id.btn_kaojuan).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The next screen the app asks for, waiting for the server's answer that leads there. */
    protected Intent waitForStart() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen()) != null);
        return next[0];
    }

    /** The text of the latest hint window, or null while none has shown. */
    protected String hint() {
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        return window == null ? null : text(window.getContentView(), R.id.hint_content);
    }

    /** The last request for this path, or null. */
    protected StubServer.Request lastRequest(String path) {
        StubServer.Request found = null;
        for (StubServer.Request request : server.requests()) {
            if (path.equals(request.path)) {
                found = request;
            }
        }
        return found;
    }

    protected int requestCount(String path) {
        int count = 0;
        for (StubServer.Request request : server.requests()) {
            if (path.equals(request.path)) {
                count++;
            }
        }
        return count;
    }

    /** The last call of this gateway function, or null. */
    protected StubServer.Request lastCall(String functionName) {
        StubServer.Request found = null;
        for (StubServer.Request request : server.requests()) {
            if (functionName.equals(request.functionName())) {
                found = request;
            }
        }
        return found;
    }

    protected int callCount(String functionName) {
        int count = 0;
        for (StubServer.Request request : server.requests()) {
            if (functionName.equals(request.functionName())) {
                count++;
            }
        }
        return count;
    }

    /** Calls a page's JS bridge method as the page's script would: on the WebView's own bridge thread. */
    protected static Object callBridge(Object bridge, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        method.setAccessible(true);
        FutureTask<Object> call = new FutureTask<>(() -> method.invoke(bridge, (Object[]) args));
        new Thread(call, "JavaBridge").start();
        try {
            return call.get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw new AssertionError("the bridge call threw", e.getCause());
        }
    }

    /** Whether the share sheet with its WeChat entry is showing on this screen. */
    protected static boolean shareDialogShown(Activity activity) {
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomDialog && fragment.getView().findViewById(R.id.rl_wx) != null) {
                return true;
            }
        }
        return false;
    }

    /** A row of a list, as its adapter builds it. */
    protected static View row(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /** A finger's tap on a view in a list that watches touches rather than clicks. */
    protected static void tapIn(ViewGroup list, View target) {
        int[] listAt = new int[2];
        int[] targetAt = new int[2];
        list.getLocationInWindow(listAt);
        target.getLocationInWindow(targetAt);
        float x = targetAt[0] - listAt[0] + target.getWidth() / 2f;
        float y = targetAt[1] - listAt[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        TextView view = (TextView) root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
