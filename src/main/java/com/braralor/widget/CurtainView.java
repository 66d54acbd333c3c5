package com.braralor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A curtain over the content behind it: its children come from the layout, and the user lifts
 * it by dragging it upward. Let go after lifting it more than a third of its height and it rolls
 * up out of sight; less and it drops back. Taps on its children work as usual.
 */
public class CurtainView extends FrameLayout {
    private static final long SETTLE_TIME = 300;

    private final int touchSlop;
    private float downRawY;
    private float startTranslation;
    private boolean dragging;
    private ValueAnimator settleAnimator;

    public CurtainView(Context context) {
        this(context, null);
    }

    public CurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Only an upward drag is taken from the children.
                if (downRawY - ev.getRawY() > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downRawY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Raw coordinates, because the view itself moves under the finger.
                    setTranslationY(Math.min(0f, startTranslation + dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDrag(MotionEvent ev) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        downRawY = ev.getRawY();
        startTranslation = getTranslationY();
        dragging = false;
    }

    /**
     * Rolls the curtain up out of sight when it is lifted more than a third, else back down.
     */
    private void settle() {
        float target = -getTranslationY() > getHeight() / 3f ? -getHeight() : 0f;
        settleAnimator = ValueAnimator.ofFloat(getTranslationY(), target);
        settleAnimator.setDuration(SETTLE_TIME);
        settleAnimator.addUpdateListener(animation -> setTranslationY((float) animation.getAnimatedValue()));
        settleAnimator.start();
    }
}
