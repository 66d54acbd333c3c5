/*
 * Contract for feeding touch events in, reporting gestures out, and querying scaling.
 */
package com.braralor.others.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	public boolean onTouchEvent(MotionEvent ev);

	public void setOnGestureListener(OnGestureListener listener);

	///是否在缩放
	boolean isScaling();
}
