/*
 * Runs code on the main thread: inline when the caller is already there, otherwise posted through
 * one shared Handler bound to the main looper.
 */
package com.braralor.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 在主线程执行：已在主线程时直接执行，否则投递到主线程。
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
