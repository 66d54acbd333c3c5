/*
 * Every start goes through the two-argument method, which picks the Context and sets the target
 * class on the Intent passed in.
 */
package com.braralor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.braralor.base.ApplicationController;

/**
 * 页面跳转：从应用当前的 Activity 启动目标页面。没有当前 Activity 时用 Application 的 Context 启动，
 * 并加上 FLAG_ACTIVITY_NEW_TASK。
 */
public class IntentUtil {

    public static void startActivity(Class<?> cls) {
        startActivity(cls, new Intent());
    }

    /**
     * intent 只需带 extras / flags，目标类在这里设置。
     */
    public static void startActivity(Class<?> cls, Intent intent) {
        Context context = ApplicationController.getInstance().getCurrentActivity();
        if (context == null) {
            context = ApplicationController.getContext();
        }
        // setClass takes only the package from the context, so either context resolves the same
        // target.
        intent.setClass(context, cls);
        // The platform rejects a start from the application Context unless this flag is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
