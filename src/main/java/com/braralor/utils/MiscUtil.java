/*
 * Pixel helpers for custom views, with the dp conversion delegated to Utils.
 */
package com.braralor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public class MiscUtil {
    /** 未指定尺寸时的默认大小，dp */
    private static final int DEFAULT_SIZE_DP = 150;

    public static int dipToPx(Context context, int dip) {
        return Utils.dipToPx(context, dip);
    }

    /**
     * onMeasure 用：EXACTLY / AT_MOST 取给定尺寸，UNSPECIFIED 取默认 150dp。
     */
    public static int measureMyview(int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            // Uses the system density, so density 3 gives 150 × 3 + 0.5 = 450.5, which truncates
            // to 450. The added 0.5 makes the cast round to the nearest pixel.
            return (int) (DEFAULT_SIZE_DP * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        }
        return size;
    }
}
