/*
 * Stand-in for the CanRefresh library's CanRefreshLayout, which no registry serves: only the
 * members this app calls (pull-up load-more).
 */
package com.canyinghao.canrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A layout around a scrolling content view with pull-up load-more. The content is the child whose
 * id is named {@code can_content_view} (else the first child); a child whose id is named
 * {@code can_refresh_footer} is the footer, else a plain "加载中…" footer is used. Other children
 * (such as a {@code can_refresh_header}) are not shown: this app uses load-more only.
 *
 * <p>When the content cannot scroll further down and the user pulls up past the footer's height,
 * the footer stays in sight, {@link #isFooterRefreshing} turns true and
 * {@link OnLoadMoreListener#onLoadMore()} is called; {@link #loadMoreComplete()} closes it.
 */
public class CanRefreshLayout extends ViewGroup {

    /** True from the start of a load-more until {@link #loadMoreComplete()}. */
    public boolean isFooterRefreshing;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = true;

    private View contentView;
    private View footerView;

    /** How far the content is pushed up (0 or negative). */
    private int offset;
    private ValueAnimator offsetAnimator;

    private boolean dragging;
    private int activePointerId = -1;
    private float downX;
    private float downY;
    private float lastY;

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /** Closes the footer after a load-more. */
    public void loadMoreComplete() {
        isFooterRefreshing = false;
        animateOffsetTo(0);
    }

    // ---------------------------------------------------------------- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int contentId = idNamed("can_content_view");
        int footerId = idNamed("can_refresh_footer");
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (contentId != 0 && child.getId() == contentId) {
                contentView = child;
            } else if (footerId != 0 && child.getId() == footerId) {
                // Any view with this id becomes the footer and gets no calls as it is pulled,
                // released or closed, unlike CanRefreshLayout, which drives a footer through its
                // CanRefresh interface.
                footerView = child;
            }
        }
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != contentView && child != footerView) {
                // A can_refresh_header child is hidden here, so no pull-down refresh ever happens
                // in this stub, unlike CanRefreshLayout, which shows that header and refreshes
                // when the content is pulled down.
                child.setVisibility(GONE);
            }
        }
        if (footerView == null) {
            footerView = createDefaultFooter();
            addView(footerView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int idNamed(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    private View createDefaultFooter() {
        Context context = getContext();
        int padding = dp(14);
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, padding, 0, padding);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footer.addView(progressBar, new LinearLayout.LayoutParams(dp(20), dp(20)));
        TextView text = new TextView(context);
        text.setText("加载中…");
        text.setTextColor(0xFF999999);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(8);
        footer.addView(text, textParams);
        return footer;
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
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
            if (child == footerView) {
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
        int contentBottom = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child == footerView) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            if (child == contentView) {
                contentBottom = child.getBottom() + lp.bottomMargin;
            }
        }
        if (footerView != null && footerView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) footerView.getLayoutParams();
            // Just below the content, out of sight until the content is pushed up.
            int top = Math.max(contentBottom, b - t - getPaddingBottom()) + lp.topMargin;
            int left = getPaddingLeft() + lp.leftMargin;
            footerView.layout(left, top, left + footerView.getMeasuredWidth(), top + footerView.getMeasuredHeight());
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

    private int footerHeight() {
        int height = footerView == null ? 0 : footerView.getMeasuredHeight();
        return height > 0 ? height : dp(48);
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void animateOffsetTo(int target) {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
            offsetAnimator = null;
        }
        if (offset == target) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Integer) animation.getAnimatedValue();
                applyOffset();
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

    private boolean canStartPullUp(float x, float y) {
        if (!loadMoreEnabled || isFooterRefreshing || contentView == null) {
            return false;
        }
        if (contentView.canScrollVertically(1)) {
            return false;
        }
        return !canScrollUnder(contentView, x - contentView.getLeft() - contentView.getTranslationX(),
                y - contentView.getTop() - contentView.getTranslationY());
    }

    /** Whether a view at (x, y) inside {@code parent} (its own coordinates) can still scroll down. */
    private static boolean canScrollUnder(View parent, float x, float y) {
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
            if (child.canScrollVertically(1) || canScrollUnder(child, cx, cy)) {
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
                int next = Math.round(offset + (y - lastY) * DRAG_RATE);
                lastY = y;
                offset = Math.min(0, Math.max(next, -Math.max(getHeight() / 2, footerHeight() * 2)));
                applyOffset();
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
        if (dy < -touchSlop && -dy > Math.abs(dx) && canStartPullUp(downX, downY)) {
            dragging = true;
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
        int height = footerHeight();
        if (-offset >= height && !isFooterRefreshing) {
            isFooterRefreshing = true;
            animateOffsetTo(-height);
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        } else {
            animateOffsetTo(0);
        }
    }
}
