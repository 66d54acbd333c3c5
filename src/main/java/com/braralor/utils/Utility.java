/*
 * Sets a ListView's layout height to the summed height of every row plus the dividers between
 * rows, and returns that height.
 */
package com.braralor.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Utility {
    /**
     * 动态设置ListView的高度
     *
     * @param listView
     */
    public static int setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // Without an adapter the layout params are left untouched.
            return 0;
        }

        int totalHeight = 0;
        final int count = listAdapter.getCount();
        // Each row is built fresh from the adapter and measured with unspecified width and height,
        // so its natural height is used. For example, three 100px rows with a 2px divider give 300
        // + 2×2 = 304.
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Math.max keeps an empty list at height 0 instead of subtracting one divider.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(count - 1, 0));
        listView.setLayoutParams(params);
        return params.height;
    }
}
