/*
 * Stand-in for BaseRecyclerViewAdapterHelper's listener.OnItemClickListener, which no registry
 * serves in the android.support shape this app uses: only the members this app calls.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Added with RecyclerView.addOnItemTouchListener: reports a tap on a data row (not on one of its
 * registered child views) with the row's index in the adapter's data.
 */
public abstract class OnItemClickListener extends ItemTapListener {

    @Override
    void onItemTap(BaseQuickAdapter adapter, View itemView, int position) {
        onSimpleItemClick(adapter, itemView, position);
    }

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
