/*
 * Part of the stand-in for the SmoothRefreshLayout library, which no registry serves: the header
 * type SmoothRefreshLayout.setHeaderView takes (the app's widget.CustomTwoLevelHeader is one).
 */
package me.dkzwm.smoothrefreshlayout;

/**
 * A header view of {@link SmoothRefreshLayout}, told how far it is pulled and when a refresh
 * starts and ends.
 */
public interface IRefreshView {

    /** The header is being pulled, {@code offset} pixels; a release at or past {@code triggerOffset} refreshes. */
    void onPull(int offset, int triggerOffset);

    /** A refresh has started; the header stays open until it completes. */
    void onRefreshBegin();

    /** The app called refreshComplete; the header closes shortly after. */
    void onRefreshComplete();

    /** The header is closed and idle again. */
    void onReset();
}
