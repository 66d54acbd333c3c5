package com.braralor.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The score ring under a second name; it is {@link MyCircleProgress}, which the callers use.
 */
public class MyCircleProgres extends MyCircleProgress {

    public MyCircleProgres(Context context) {
        super(context);
    }

    public MyCircleProgres(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
