package com.braralor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView used by the test screen's layout; its only caller adds a header view, which ListView
 * already does.
 */
public class MyZoomListView extends ListView {

    public MyZoomListView(Context context) {
        super(context);
    }

    public MyZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
