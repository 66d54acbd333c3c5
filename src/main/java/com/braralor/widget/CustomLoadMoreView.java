package com.braralor.widget;

import com.braralor.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Load-more row of the list adapters: a spinner while the next page loads, a retry hint after a
 * failure (tapping the row retries) and a "no more" line once everything is loaded.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
