/*
 * Screen measurements in pixels, used by layout code and by the splash page's logo and button
 * animations.
 */
package com.braralor.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class DisplayUtil {
    /** 启动页按钮区（注册 / 登录两个按钮及边距）的高度，dp */
    private static final int BTN_AREA_HEIGHT_DP = 160;

    /**
     * 屏幕尺寸，x 为宽，y 为高（像素）。
     */
    public static Point getScreenPoint(Context context) {
        // Works with any Context, and the window service is looked up again on each call.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point;
    }

    /**
     * 窗口宽度（像素）。
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 启动页 logo 下落动画的终点 y：屏幕高度的 1/5。
     */
    public static float getLogoheight(Context context) {
        // A screen 1920 pixels high gives 384.
        return getScreenPoint(context).y / 5f;
    }

    /**
     * 启动页按钮区从屏幕底部升起的高度（像素）。
     */
    public static float getBtnheight(Context context) {
        // Converts the dp constant with the display density, so density 3 gives 480 pixels.
        return BTN_AREA_HEIGHT_DP * context.getResources().getDisplayMetrics().density;
    }
}
