package com.braralor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the server stand-in, then the app as a phone's home screen would: the launcher intent of
 * the manifest, then each screen that it opens, until one stays. Saves a picture of that screen
 * as target/start.png. Run it with README's start command; -Dstart.login=&lt;phone&gt; starts it with
 * that login saved, -Dstub.data=&lt;file&gt; hands the stand-in its replies (StubServer.load).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        String data = System.getProperty("stub.data", "");
        if (!data.isEmpty()) {
            server.load(new File(data));
        }
        String login = System.getProperty("start.login", "");
        if (!login.isEmpty()) {
            app.getSharedPreferences("ajia_sp", Context.MODE_PRIVATE).edit()
                    .putBoolean("isLogin", true).putString("phone", login).commit();
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null && intent.getComponent() != null) {
            activity = start(intent);
            intent = nextStarted();
        }
        // The screen's first requests get their replies.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; screen saved as " + file.getAbsolutePath());
    }
}
