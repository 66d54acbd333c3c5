package com.braralor.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The score ring under the name the score overview layout uses; it is {@link MyCircleProgress}.
 */
public class MyCircleProgres extends MyCircleProgress {

    public MyCircleProgres(Context context) {
        super(context);
    }

    public MyCircleProgres(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
