/*
 * Stand-in for the SmoothRefreshLayout library, which no registry serves: only the members this
 * app calls.
 */
package me.dkzwm.smoothrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * A layout around its content view (the views declared inside it) with pull-to-refresh and
 * pull-up load-more. Pulling down while the content is at its top drags the header view into
 * sight; releasing past the header's height starts a refresh and calls
 * {@code onRefreshBegin(true)}. Pulling up while the content is at its end (modes 2 and 4 only)
 * and releasing past a threshold starts a load-more and calls {@code onRefreshBegin(false)}.
 * Either ends with {@link #refreshComplete()}.
 *
 * <p>Modes, as {@link #setMode(int)} takes them: 1 refresh, 2 load-more, 4 refresh and load-more;
 * any other value (0 none, 3 over-scroll) turns both off.
 */
public class SmoothRefreshLayout extends ViewGroup {

    private static final int MODE_REFRESH = 1;
    private static final int MODE_LOAD_MORE = 2;
    private static final int MODE_BOTH = 4;

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING_MORE = 2;
    private static final int STATE_COMPLETING = 3;

    /** Finger travel is halved, so the pull feels resisted. */
    private static final float DRAG_RATE = 0.5f;
    private static final long COMPLETE_HOLD_MS = 400;

    private final int touchSlop;
    private final int defaultTrigger;

    private int mode = MODE_REFRESH;
    private boolean disableLoadMore;
    private RefreshingListenerAdapter refreshListener;

    private View headerView;
    private IRefreshView headerHandler;

    private int state = STATE_IDLE;
    /** Positive: the content is pulled down by this much; negative: pushed up. */
    private int offset;
    private ValueAnimator offsetAnimator;

    private boolean dragging;
    /** True while the current drag pulls down, false while it pushes up. */
    private boolean draggingDown;
    private int activePointerId = -1;
    private float downX;
    private float downY;
    private float lastY;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTrigger = Math.round(64 * context.getResources().getDisplayMetrics().density);
    }

    // ---------------------------------------------------------------- API used by the app

    public void setMode(int mode) {
        this.mode = mode;
    }

    public <T extends View & IRefreshView> void setHeaderView(T header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        headerHandler = header;
        addView(header, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.onReset();
    }

    public void setOnRefreshListener(RefreshingListenerAdapter listener) {
        this.refreshListener = listener;
    }

    public void setDisableLoadMore(boolean disable) {
        this.disableLoadMore = disable;
    }

    public boolean isLoadingMore() {
        return state == STATE_LOADING_MORE;
    }

    /** Ends a refresh or load-more; does nothing when neither is running. */
    public void refreshComplete() {
        if (state == STATE_REFRESHING) {
            state = STATE_COMPLETING;
            if (headerHandler != null) {
                headerHandler.onRefreshComplete();
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateOffsetTo(0, new Runnable() {
                        @Override
                        public void run() {
                            state = STATE_IDLE;
                            if (headerHandler != null) {
                                headerHandler.onReset();
                            }
                        }
                    });
                }
            }, COMPLETE_HOLD_MS);
        } else if (state == STATE_LOADING_MORE) {
            state = STATE_IDLE;
            animateOffsetTo(0, null);
        }
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (child == headerView) {
                int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                        getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (child == headerView) {
                // Sits just above the content's top edge, out of sight until pulled.
                int bottom = getPaddingTop() - lp.bottomMargin;
                child.layout(left, bottom - height, left + width, bottom);
            } else {
                int top = getPaddingTop() + lp.topMargin;
                child.layout(left, top, left + width, top + height);
            }
        }
        applyOffset();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private int headerTrigger() {
        int height = headerView == null ? 0 : headerView.getMeasuredHeight();
        return height > 0 ? height : defaultTrigger;
    }

    private int maxPull() {
        return Math.max(getHeight() / 2, headerTrigger() * 2);
    }

    private void setOffset(int value) {
        offset = value;
        applyOffset();
        if (headerHandler != null && state == STATE_IDLE && offset >= 0) {
            headerHandler.onPull(offset, headerTrigger());
        }
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The header follows only a pull down; on a push up it stays hidden above.
            child.setTranslationY(child == headerView ? Math.max(offset, 0) : offset);
        }
    }

    private void animateOffsetTo(int target, final Runnable onEnd) {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
            offsetAnimator = null;
        }
        if (offset == target) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(offset, target);
        long duration = 150 + 200L * Math.abs(offset - target) / Math.max(1, headerTrigger());
        animator.setDuration(Math.min(duration, 400));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Integer) animation.getAnimatedValue();
                applyOffset();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (offsetAnimator == animator) {
                    offsetAnimator = null;
                }
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        offsetAnimator = animator;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
            offsetAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- touch

    private boolean refreshEnabled() {
        return mode == MODE_REFRESH || mode == MODE_BOTH;
    }

    private boolean loadMoreEnabled() {
        return !disableLoadMore && (mode == MODE_LOAD_MORE || mode == MODE_BOTH);
    }

    /** Whether a drag in this direction, starting at (x, y), belongs to this layout. */
    private boolean canStartDrag(boolean down, float x, float y) {
        if (state != STATE_IDLE || offsetAnimator != null && offsetAnimator.isRunning() && offset != 0) {
            return false;
        }
        if (down ? !refreshEnabled() : !loadMoreEnabled()) {
            return false;
        }
        int direction = down ? -1 : 1;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == headerView || child.getVisibility() != VISIBLE) {
                continue;
            }
            if (child.canScrollVertically(direction)
                    || canScrollUnder(child, direction, x - child.getLeft() - child.getTranslationX(),
                    y - child.getTop() - child.getTranslationY())) {
                return false;
            }
        }
        return true;
    }

    /** Whether the view at (x, y) inside {@code parent} (its own coordinates), or one inside it, can scroll. */
    private static boolean canScrollUnder(View parent, int direction, float x, float y) {
        if (!(parent instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) parent;
        float gx = x + group.getScrollX();
        float gy = y + group.getScrollY();
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            float cx = gx - child.getLeft() - child.getTranslationX();
            float cy = gy - child.getTop() - child.getTranslationY();
            if (cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) {
                continue;
            }
            if (child.canScrollVertically(direction) || canScrollUnder(child, direction, cx, cy)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                activePointerId = -1;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    checkDragStart(ev);
                    return true;
                }
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return true;
                }
                float y = ev.getY(index);
                float delta = (y - lastY) * DRAG_RATE;
                lastY = y;
                int next = Math.round(offset + delta);
                next = draggingDown ? Math.max(0, Math.min(next, maxPull()))
                        : Math.min(0, Math.max(next, -maxPull()));
                setOffset(next);
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                activePointerId = ev.getPointerId(index);
                lastY = ev.getY(index);
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = ev.getActionIndex();
                if (ev.getPointerId(index) == activePointerId) {
                    int other = index == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(other);
                    lastY = ev.getY(other);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                }
                activePointerId = -1;
                return true;
            default:
                return true;
        }
    }

    private void onDown(MotionEvent ev) {
        activePointerId = ev.getPointerId(0);
        downX = ev.getX();
        downY = ev.getY();
        lastY = downY;
        dragging = false;
    }

    private void checkDragStart(MotionEvent ev) {
        if (dragging) {
            return;
        }
        int index = ev.findPointerIndex(activePointerId);
        if (index < 0) {
            return;
        }
        float dy = ev.getY(index) - downY;
        float dx = ev.getX(index) - downX;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                && canStartDrag(dy > 0, downX, downY)) {
            dragging = true;
            draggingDown = dy > 0;
            lastY = ev.getY(index);
            if (offsetAnimator != null) {
                offsetAnimator.cancel();
                offsetAnimator = null;
            }
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void onRelease() {
        if (offset > 0) {
            int trigger = headerTrigger();
            if (offset >= trigger) {
                state = STATE_REFRESHING;
                if (headerHandler != null) {
                    headerHandler.onRefreshBegin();
                }
                animateOffsetTo(headerView != null ? trigger : 0, null);
                if (refreshListener != null) {
                    refreshListener.onRefreshBegin(true);
                }
            } else {
                animateOffsetTo(0, new Runnable() {
                    @Override
                    public void run() {
                        if (headerHandler != null) {
                            headerHandler.onReset();
                        }
                    }
                });
            }
        } else if (offset < 0) {
            boolean start = -offset >= defaultTrigger;
            // There is no footer view to hold open: the content springs back while loading.
            animateOffsetTo(0, null);
            if (start) {
                state = STATE_LOADING_MORE;
                if (refreshListener != null) {
                    refreshListener.onRefreshBegin(false);
                }
            }
        }
    }
}
