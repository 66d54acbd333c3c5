/*
 * Stand-in for the CygAdapter library's CygViewHolder, which no registry serves: only the members
 * this app calls.
 */
package com.mylhyl.cygadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holds one row of a {@link CygAdapter} and caches the views looked up in it.
 */
public class CygViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    CygViewHolder(View convertView) {
        this.convertView = convertView;
    }

    /** The view with this id in the row, looked up once and then cached; null if absent. */
    public View findViewById(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return view;
    }

    public CygViewHolder setText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
        return this;
    }
}
