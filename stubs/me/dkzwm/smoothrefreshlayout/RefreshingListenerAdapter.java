/*
 * Stand-in for the SmoothRefreshLayout library's RefreshingListenerAdapter, which no registry
 * serves: only the members this app calls.
 */
package me.dkzwm.smoothrefreshlayout;

/**
 * Refresh callback of {@link SmoothRefreshLayout}; the app overrides what it needs.
 */
public class RefreshingListenerAdapter {

    /**
     * Called when a refresh starts ({@code isRefresh} true: pulled down past the header) or a
     * load-more starts ({@code isRefresh} false: pulled up at the end of the content). The app
     * ends either with {@link SmoothRefreshLayout#refreshComplete()}.
     */
    public void onRefreshBegin(boolean isRefresh) {
    }
}
