/*
 * Callback reporting an ObservableScrollView's new and previous scroll positions.
 */
package com.braralor.Interface;

import com.braralor.widget.ObservableScrollView;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
