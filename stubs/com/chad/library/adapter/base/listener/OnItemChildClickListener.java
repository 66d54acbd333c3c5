/*
 * Stand-in for BaseRecyclerViewAdapterHelper's listener.OnItemChildClickListener, which no
 * registry serves in the android.support shape this app uses: only the members this app calls.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Added with RecyclerView.addOnItemTouchListener: reports a tap on a child view registered with
 * BaseViewHolder.addOnClickListener, with that view and the row's index in the adapter's data.
 */
public abstract class OnItemChildClickListener extends ItemTapListener {

    @Override
    void onChildTap(BaseQuickAdapter adapter, View child, int position) {
        onSimpleItemChildClick(adapter, child, position);
    }

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
