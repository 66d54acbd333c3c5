/*
 * Pull-to-refresh works by moving the top margin of a header that is added as the first child,
 * with the layout's own content after it. The interceptor takes a downward drag only when no
 * refresh is running and the content cannot scroll further up. onTouchEvent then moves the header
 * and switches between pull and release states. Letting go in the release state pins the header
 * open, sets the refreshing state and calls the listener. While refreshing, the pull gesture is
 * not handled, and only onHeaderRefreshComplete hides the header and returns to idle.
 */
package com.braralor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braralor.R;

/**
 * Vertical layout with pull-down-to-refresh. Its content is the child from the layout (e.g. a
 * ScrollView); above it sits a hidden header. Pulling down while the content is at its top
 * brings the header in ("下拉刷新", then "松开后刷新" once it is fully out); letting go then
 * shows "正在刷新..." with a spinner and calls
 * {@link OnHeaderRefreshListener#onHeaderRefresh}. The caller hides the header again with
 * {@link #onHeaderRefreshComplete()} when its data has arrived.
 */
public class PullToRefreshView extends LinearLayout {
    /**
     * Each state sets its own header text, and only STATE_REFRESHING shows the spinner.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final LinearLayout headerView;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    private final int headerHeight;
    private final int touchSlop;

    private int state = STATE_IDLE;
    private float lastY;
    private float downY;
    private OnHeaderRefreshListener onHeaderRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Movements shorter than the touch slop stay with the content, so taps and small jitters
        // are not taken as pulls.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());

        headerView = new LinearLayout(context);
        headerView.setOrientation(HORIZONTAL);
        headerView.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(GONE);
        headerText = new TextView(context);
        headerText.setTextColor(getResources().getColor(R.color.gray_font_color_1));
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = headerHeight / 6;
        headerView.addView(headerProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        headerView.addView(headerText, textParams);

        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // A margin of minus its own height puts the header just above the top edge, hidden; a
        // margin of 0 shows it fully.
        headerParams.topMargin = -headerHeight;
        // Added first, so the children from the layout follow it.
        addView(headerView, headerParams);
        // setState lets STATE_IDLE through even when it is already the state, so this call fills
        // in the first header text.
        setState(STATE_IDLE);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.onHeaderRefreshListener = listener;
    }

    /**
     * Hides the header after a refresh.
     */
    public void onHeaderRefreshComplete() {
        setHeaderTopMargin(-headerHeight);
        setState(STATE_IDLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // downY is the anchor for the slop test, and lastY is the anchor for the movement
                // deltas in onTouchEvent.
                downY = ev.getY();
                lastY = downY;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_REFRESHING && ev.getY() - downY > touchSlop && isContentAtTop()) {
                    // lastY restarts here, so the first delta counts from the point where the drag
                    // was taken over, not from the down point, and the header doesn't jump by the
                    // slop.
                    lastY = ev.getY();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // During a refresh, events that reach here get LinearLayout's default handling, so the
        // header cannot be dragged.
        if (state == STATE_REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Returning true when no child took the down event keeps the rest of the gesture
                // coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = ev.getY() - lastY;
                lastY = ev.getY();
                // Half the finger's travel, so the pull feels heavy.
                int margin = Math.max(-headerHeight, (int) (headerTopMargin() + delta / 2));
                // With a header of 120 px at margin -120, a 40 px drag gives -100; the lower limit
                // stops an upward drag from pushing the header further out of view.
                setHeaderTopMargin(margin);
                // A margin of 0 or more means the header is fully out, so letting go now would
                // refresh.
                setState(margin >= 0 ? STATE_RELEASE : STATE_PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_RELEASE) {
                    setHeaderTopMargin(0);
                    setState(STATE_REFRESHING);
                    if (onHeaderRefreshListener != null) {
                        onHeaderRefreshListener.onHeaderRefresh(this);
                    }
                } else {
                    // A release before the header is fully out snaps it shut at once, with no
                    // animation, and resets the text.
                    onHeaderRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Whether the content child shows its very top, so a downward drag is a pull.
     */
    private boolean isContentAtTop() {
        // With only the header present there is no content to scroll, so any downward drag counts.
        if (getChildCount() < 2) {
            return true;
        }
        View content = getChildAt(1);
        if (content instanceof ScrollView) {
            return content.getScrollY() <= 0;
        }
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            if (list.getChildCount() == 0) {
                return true;
            }
            // The list is at its top only when item 0 is showing and its top is not above the
            // list's top padding.
            return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
        }
        // For any other view, being unable to scroll up (direction -1) means it shows its top.
        return !content.canScrollVertically(-1);
    }

    private int headerTopMargin() {
        // The cast holds because the constructor added the header with LinearLayout params.
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.topMargin = topMargin;
        // Setting the params again requests a new layout, which moves the header and the content
        // under it.
        headerView.setLayoutParams(lp);
    }

    private void setState(int newState) {
        // Repeated pull or release states are skipped so the text isn't set again on every move;
        // idle is always applied so a reset puts back the text and hides the spinner.
        if (state == newState && newState != STATE_IDLE) {
            return;
        }
        state = newState;
        switch (newState) {
            case STATE_RELEASE:
                headerText.setText("松开后刷新");
                headerProgress.setVisibility(GONE);
                break;
            case STATE_REFRESHING:
                headerText.setText("正在刷新...");
                headerProgress.setVisibility(VISIBLE);
                break;
            default:
                headerText.setText("下拉刷新");
                headerProgress.setVisibility(GONE);
                break;
        }
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }
}
