/*
 * Stand-in for the WheelView library's ArrayWheelAdapter, which no registry serves: only the
 * members this app calls.
 */
package com.wx.wheelview.adapter;

import android.content.Context;

/**
 * Turns the items of a {@link com.wx.wheelview.widget.WheelView} into the text of its rows: each
 * item shows as its {@code toString()}.
 */
public class ArrayWheelAdapter {

    /** The context is not needed to draw text rows; the parameter keeps the app's call. */
    public ArrayWheelAdapter(Context context) {
    }

    /** Text of one row. */
    public CharSequence getItemText(Object item) {
        return item == null ? "" : item.toString();
    }
}
