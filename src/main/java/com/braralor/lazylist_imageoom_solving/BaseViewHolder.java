/*
 * Looks up a child view by id once per item view, then keeps it in a SparseArray stored as that
 * view's tag for later calls.
 */
package com.braralor.lazylist_imageoom_solving;

import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
        // The view's tag must hold only this cache, because it is cast to SparseArray without a
        // check.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
