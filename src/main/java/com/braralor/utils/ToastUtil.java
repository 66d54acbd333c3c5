/*
 * Wraps Toast.makeText in a Runnable handed to ThreadUtils, so a call from the main thread shows
 * at once and others are queued.
 */
package com.braralor.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * 短提示。可在任意线程调用（网络回调、JS 接口线程），Toast 总在主线程弹出。
     */
    public static void show(final Context context, final String msg) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
