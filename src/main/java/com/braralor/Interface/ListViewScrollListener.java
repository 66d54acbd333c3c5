/*
 * Callback interface reporting a ListView's new and previous scroll offsets.
 */
package com.braralor.Interface;

import android.widget.ListView;

public interface ListViewScrollListener {
    void onScrollChanged(ListView scrollView, int l, int t, int oldl, int oldt);
}
