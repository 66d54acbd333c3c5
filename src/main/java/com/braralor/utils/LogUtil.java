/*
 * Forwards error and info messages under one tag to the logger that LogManager supplies.
 */
package com.braralor.utils;

import com.braralor.BuildConfig;
import com.braralor.others.log.LogManager;

/**
 * 日志输出，只在 debug 包中打印（请求体里有密码、token 等内容）。
 */
public class LogUtil {
    private static final String TAG = "braralor";

    public static void e(String msg) {
        // In release builds the caller still builds msg, and only the output is skipped.
        if (BuildConfig.DEBUG) {
            LogManager.getLogger().e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (BuildConfig.DEBUG) {
            LogManager.getLogger().i(TAG, msg);
        }
    }
}
