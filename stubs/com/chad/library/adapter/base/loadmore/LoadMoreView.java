/*
 * Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView, which no registry serves in the
 * android.support shape this app uses: only the members this app and its adapters need.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The last row of a {@link com.chad.library.adapter.base.BaseQuickAdapter} with load-more on. A
 * subclass names a layout and the three views in it; the row shows the one matching the status.
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** True when the row is removed, instead of showing the end view, once loading has ended. */
    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        return loadMoreEndGone;
    }

    /** Shows the view for the current status and hides the other two. */
    public void convert(BaseViewHolder holder) {
        show(holder, getLoadingViewId(), loadMoreStatus == STATUS_LOADING);
        show(holder, getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        show(holder, getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Layout of the whole row. */
    public abstract int getLayoutId();

    /** View shown while the next page is loading. */
    protected abstract int getLoadingViewId();

    /** View shown after a failed load; tapping the row retries. */
    protected abstract int getLoadFailViewId();

    /** View shown when there is nothing more to load. */
    protected abstract int getLoadEndViewId();
}
