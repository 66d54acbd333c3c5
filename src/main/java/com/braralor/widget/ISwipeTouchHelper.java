/*
 * Contract for a touch helper that manages cover views, reacting to child changes and handling
 * touch events.
 */
package com.braralor.widget;

import android.view.MotionEvent;

public interface ISwipeTouchHelper {
    boolean isCoverIdle();
    //新增view
    void onChildAppend();

    void onChildChanged();

    void removeCover(int index);

    boolean onTouchEvent(MotionEvent event);

    boolean onInterceptTouchEvent(MotionEvent event);
}
