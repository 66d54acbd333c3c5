/*
 * Part of the stand-in for BaseRecyclerViewAdapterHelper's click listeners (no registry serves
 * that library in the android.support shape this app uses): the tap detection they share.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Watches a RecyclerView's touches without taking them, and turns a single tap on a data row of a
 * {@link BaseQuickAdapter} into either a child tap (the tap fell on a view registered with
 * {@link BaseViewHolder#addOnClickListener(int)}) or a row tap. Taps on headers, footers, the
 * empty view and the load-more row are ignored. Positions are indexes into the adapter's data.
 */
abstract class ItemTapListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector detector;
    private RecyclerView recyclerView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (detector == null || recyclerView != rv) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    dispatchTap(event);
                    return false;
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatchTap(MotionEvent e) {
        RecyclerView rv = recyclerView;
        if (rv == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        View itemView = rv.findChildViewUnder(e.getX(), e.getY());
        if (itemView == null) {
            return;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(itemView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        // Headers come before the data, footers and the load-more row after it, and the empty
        // view only shows while the data is empty, so the range check leaves only data rows.
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        if (holder instanceof BaseViewHolder) {
            int[] rvOnScreen = new int[2];
            rv.getLocationOnScreen(rvOnScreen);
            float x = rvOnScreen[0] + e.getX();
            float y = rvOnScreen[1] + e.getY();
            for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
                View child = itemView.findViewById(id);
                if (child != null && child.isShown() && child.isEnabled() && contains(child, x, y)) {
                    onChildTap(adapter, child, position);
                    return;
                }
            }
        }
        onItemTap(adapter, itemView, position);
    }

    private static boolean contains(View view, float screenX, float screenY) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return screenX >= loc[0] && screenX < loc[0] + view.getWidth()
                && screenY >= loc[1] && screenY < loc[1] + view.getHeight();
    }

    /** A tap on the row outside every registered child view. */
    void onItemTap(BaseQuickAdapter adapter, View itemView, int position) {
    }

    /** A tap on a registered child view. */
    void onChildTap(BaseQuickAdapter adapter, View child, int position) {
    }
}
