/*
 * Scales a view uniformly, keeping it null-safe. On Honeycomb and later it sets the scale property
 * for one axis. On older versions it starts a zero-duration ScaleAnimation pivoted at the view's
 * centre. setFillAfter keeps that scale in place once the animation ends.
 */
package com.braralor.mygalleryviewpager;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 兼容utils
 */
public class VersionDiffUtils {

    /**
     * 缩放X轴
     */
    public static void scaleX(View view, float scaleRatio) {
        if (view == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setScaleX(scaleRatio);
        }
        else {
            // The fallback scales both axes by the same ratio, so scaleX and scaleY behave the
            // same here. A ratio of 0.9 shrinks the view to 90% about its centre.
            ScaleAnimation scaleAnimation = new ScaleAnimation(scaleRatio, scaleRatio, scaleRatio, scaleRatio,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(0);
            scaleAnimation.setFillAfter(true);
            view.startAnimation(scaleAnimation);
        }
    }

    /**
     * 缩放Y轴
     */
    public static void scaleY(View view, float scaleRatio) {
        if (view == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setScaleY(scaleRatio);
        }
        else {
            // Same both-axis fallback as scaleX, so calling both on old versions starts two
            // identical animations.
            ScaleAnimation scaleAnimation = new ScaleAnimation(scaleRatio, scaleRatio, scaleRatio, scaleRatio,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(0);
            scaleAnimation.setFillAfter(true);
            view.startAnimation(scaleAnimation);
        }
    }

}
