package com.braralor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that turns each fling into a single DPAD left or right key press instead of a momentum
 * scroll.
 */
public class CustomGallery extends Gallery {

    public CustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGallery(Context context) {
        super(context);
    }

    /**
     * Favor DPAD left/right input over touch scrolling
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // if scrolling left
        if (isScrollingLeft(e1, e2)) {
            // fire left arrow key event (DPAD)
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            // otherwise fire a right arrow key event (DPAD)
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }

        // Returning true consumes the fling, so Gallery's own momentum scroll never runs.
        return true;
    }

    /**
     * Determines if the user scrolled left or right for onFling
     *
     * @param e1 the first (initial) motion event
     * @param e2 the second motion event
     * @return true if the second event lies to the right of the first
     */
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        // True when the finger moved right, which onFling maps to DPAD_LEFT; equal x counts as
        // right.
        return e2.getX() > e1.getX();
    }

}
