package com.braralor.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A pile of cards from an {@link Adapter}: item 0 is the card on top (the cover), up to two more
 * show behind it, a little smaller and lower. The cover can be dragged in the directions its
 * item allows ({@link Adapter#getSwipeDirection}) and tilts while dragged sideways. Let go past
 * a third of the card's size in a direction the item may be dismissed in
 * ({@link Adapter#getDismissDirection}), or flick it that way when fast dismissal is allowed,
 * and it flies off; otherwise it springs back.
 * <p>
 * When the cover has flown off it is taken out of the pile and every
 * {@link OnCardSwipedListener} is told; the adapter is expected to drop its item 0 and call
 * {@link Adapter#notifyDataSetChanged()}, which rebuilds the pile.
 */
public class StackCardsView extends FrameLayout {
    /** Direction bits, combined with |. 15 (all four) matches BaseCardItem's default. */
    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_RIGHT = 1 << 1;
    public static final int SWIPE_UP = 1 << 2;
    public static final int SWIPE_DOWN = 1 << 3;
    public static final int SWIPE_ALL = SWIPE_LEFT | SWIPE_RIGHT | SWIPE_UP | SWIPE_DOWN;

    private static final int MAX_VISIBLE = 3;
    private static final float SCALE_STEP = 0.05f;

    private final List<OnCardSwipedListener> listeners = new ArrayList<>();
    private final ISwipeTouchHelper touchHelper;
    private final float layerOffset;
    private Adapter adapter;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public StackCardsView(Context context) {
        this(context, null);
    }

    public StackCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        layerOffset = 8 * getResources().getDisplayMetrics().density;
        touchHelper = new SwipeTouchHelper();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        rebuild();
    }

    public void addOnCardSwipedListener(OnCardSwipedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnCardSwipedListener(OnCardSwipedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Throws the pile away and builds it again from the adapter's first items.
     */
    private void rebuild() {
        removeAllViews();
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_VISIBLE);
        // Added from the back so item 0 ends up as the last child, drawn on top.
        for (int i = count - 1; i >= 0; i--) {
            addView(adapter.getView(i, null, this));
        }
        touchHelper.onChildAppend();
        layoutLayers(0f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutLayers(0f);
    }

    /**
     * Places the cards behind the cover: layer i is SCALE_STEP * i smaller, scaled about its
     * bottom edge, and layerOffset * i lower. While the cover is dragged (progress 0..1) each
     * of them moves part of the way to the place of the layer in front.
     */
    private void layoutLayers(float progress) {
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            int layer = n - 1 - i;
            if (layer == 0) {
                continue;
            }
            float l = layer - progress;
            child.setPivotX(child.getWidth() / 2f);
            child.setPivotY(child.getHeight());
            child.setScaleX(1f - SCALE_STEP * l);
            child.setScaleY(1f - SCALE_STEP * l);
            child.setTranslationY(layerOffset * l);
        }
    }

    private View getCover() {
        int n = getChildCount();
        return n == 0 ? null : getChildAt(n - 1);
    }

    private static int firstDirection(int directions) {
        if ((directions & SWIPE_LEFT) != 0) {
            return SWIPE_LEFT;
        }
        if ((directions & SWIPE_RIGHT) != 0) {
            return SWIPE_RIGHT;
        }
        if ((directions & SWIPE_UP) != 0) {
            return SWIPE_UP;
        }
        return (directions & SWIPE_DOWN) != 0 ? SWIPE_DOWN : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchHelper.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchHelper.onTouchEvent(ev);
    }

    /**
     * Supplies the cards. The per-item swipe settings map onto BaseCardItem's fields
     * (swipeDir, dismissDir, fastDismissAllowed, maxRotation).
     */
    public static abstract class Adapter {
        private final DataSetObservable observable = new DataSetObservable();

        public abstract int getCount();

        /**
         * The card view for an item; convertView is always null.
         */
        public abstract View getView(int position, View convertView, ViewGroup parent);

        /**
         * Directions (SWIPE_* bits) the card may be dragged in; 0 keeps it still.
         */
        public abstract int getSwipeDirection(int position);

        /**
         * Directions (SWIPE_* bits) the card may be thrown away in; 0 always brings it back.
         */
        public abstract int getDismissDirection(int position);

        /**
         * Whether a quick flick in a dismiss direction throws the card away even when it has not
         * been dragged far.
         */
        public abstract boolean isFastDismissAllowed(int position);

        /**
         * Tilt in degrees of the card when dragged sideways by its full width.
         */
        public abstract int getMaxRotation(int position);

        /**
         * Rebuilds the pile from the adapter's current items.
         */
        public final void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }

    public interface OnCardSwipedListener {
        /**
         * The cover has flown off the pile.
         *
         * @param direction the SWIPE_* direction it left by
         */
        void onCardDismiss(int direction);

        /**
         * The cover is being dragged.
         *
         * @param view      the cover card
         * @param progress  0 at rest up to 1 at the dismiss distance
         * @param direction the SWIPE_* direction it is being dragged in
         */
        void onCardScrolled(View view, float progress, int direction);
    }

    /**
     * Drags the cover, and throws it away or springs it back on release.
     */
    private class SwipeTouchHelper implements ISwipeTouchHelper {
        private final int touchSlop;
        private final int fastVelocity;
        private View cover;
        private VelocityTracker velocityTracker;
        private float downX;
        private float downY;
        private boolean dragging;
        private ValueAnimator animator;

        SwipeTouchHelper() {
            ViewConfiguration vc = ViewConfiguration.get(getContext());
            touchSlop = vc.getScaledTouchSlop();
            fastVelocity = vc.getScaledMinimumFlingVelocity() * 8;
        }

        @Override
        public boolean isCoverIdle() {
            return !dragging && (animator == null || !animator.isRunning());
        }

        @Override
        public void onChildAppend() {
            onChildChanged();
        }

        @Override
        public void onChildChanged() {
            if (animator != null) {
                animator.cancel();
            }
            cover = getCover();
            dragging = false;
            if (cover != null) {
                // A card that moves up to the top drops the smaller, lower place it had behind.
                cover.setTranslationX(0);
                cover.setTranslationY(0);
                cover.setRotation(0);
                cover.setScaleX(1f);
                cover.setScaleY(1f);
            }
        }

        /**
         * Throws the cover away in the given SWIPE_* direction, as if swiped.
         */
        @Override
        public void removeCover(int direction) {
            if (cover == null || !isCoverIdle()) {
                return;
            }
            flyOut(direction);
        }

        private boolean isOverCover(MotionEvent ev) {
            if (cover == null) {
                return false;
            }
            float x = ev.getX();
            float y = ev.getY();
            return x >= cover.getLeft() + cover.getTranslationX() && x <= cover.getRight() + cover.getTranslationX()
                    && y >= cover.getTop() + cover.getTranslationY() && y <= cover.getBottom() + cover.getTranslationY();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = false;
                    if (!isCoverIdle() || !isOverCover(ev)) {
                        recycleVelocity();
                        return false;
                    }
                    downX = ev.getX();
                    downY = ev.getY();
                    trackVelocity(ev, true);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (cover == null || !isCoverIdle() || velocityTracker == null) {
                        return false;
                    }
                    trackVelocity(ev, false);
                    if (Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop
                            && adapter.getSwipeDirection(0) != 0) {
                        startDrag();
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (cover == null) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (!isCoverIdle() || !isOverCover(ev)) {
                        return false;
                    }
                    downX = ev.getX();
                    downY = ev.getY();
                    trackVelocity(ev, true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    trackVelocity(ev, false);
                    if (!dragging) {
                        if (Math.hypot(ev.getX() - downX, ev.getY() - downY) <= touchSlop
                                || adapter.getSwipeDirection(0) == 0) {
                            return true;
                        }
                        startDrag();
                    }
                    moveCover(ev.getX() - downX, ev.getY() - downY);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        trackVelocity(ev, false);
                        release();
                    }
                    recycleVelocity();
                    return true;
                default:
                    return true;
            }
        }

        private void startDrag() {
            dragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        private void trackVelocity(MotionEvent ev, boolean reset) {
            if (reset || velocityTracker == null) {
                recycleVelocity();
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);
        }

        private void recycleVelocity() {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

        /**
         * Moves the cover by (dx, dy) from rest, keeping only the allowed directions.
         */
        private void moveCover(float dx, float dy) {
            int allowed = adapter.getSwipeDirection(0);
            if ((dx < 0 && (allowed & SWIPE_LEFT) == 0) || (dx > 0 && (allowed & SWIPE_RIGHT) == 0)) {
                dx = 0;
            }
            if ((dy < 0 && (allowed & SWIPE_UP) == 0) || (dy > 0 && (allowed & SWIPE_DOWN) == 0)) {
                dy = 0;
            }
            setCoverOffset(dx, dy);
        }

        private void setCoverOffset(float dx, float dy) {
            cover.setTranslationX(dx);
            cover.setTranslationY(dy);
            int width = Math.max(1, cover.getWidth());
            cover.setRotation(adapter.getMaxRotation(0) * dx / width);
            float progress = progress(dx, dy);
            layoutLayers(progress);
            int direction = direction(dx, dy);
            for (OnCardSwipedListener l : new ArrayList<>(listeners)) {
                l.onCardScrolled(cover, progress, direction);
            }
        }

        /**
         * 0 at rest, 1 at a third of the card's width (sideways) or height (up or down).
         */
        private float progress(float dx, float dy) {
            float px = Math.abs(dx) / Math.max(1f, cover.getWidth() / 3f);
            float py = Math.abs(dy) / Math.max(1f, cover.getHeight() / 3f);
            return Math.min(1f, Math.max(px, py));
        }

        private int direction(float dx, float dy) {
            if (dx == 0 && dy == 0) {
                return 0;
            }
            if (Math.abs(dx) >= Math.abs(dy)) {
                return dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT;
            }
            return dy < 0 ? SWIPE_UP : SWIPE_DOWN;
        }

        private void release() {
            dragging = false;
            float dx = cover.getTranslationX();
            float dy = cover.getTranslationY();
            int direction = direction(dx, dy);
            int dismissible = adapter.getDismissDirection(0);
            boolean far = progress(dx, dy) >= 1f;
            boolean fast = false;
            if (velocityTracker != null && adapter.isFastDismissAllowed(0)) {
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                float vy = velocityTracker.getYVelocity();
                int flingDirection = direction(vx, vy);
                fast = flingDirection == direction && Math.max(Math.abs(vx), Math.abs(vy)) > fastVelocity;
            }
            if (direction != 0 && (direction & dismissible) != 0 && (far || fast)) {
                flyOut(direction);
            } else {
                springBack();
            }
        }

        private void springBack() {
            final float startX = cover.getTranslationX();
            final float startY = cover.getTranslationY();
            animator = ValueAnimator.ofFloat(1f, 0f);
            animator.setDuration(200);
            animator.addUpdateListener(a -> {
                float f = (float) a.getAnimatedValue();
                setCoverOffset(startX * f, startY * f);
            });
            animator.start();
        }

        private void flyOut(final int direction) {
            final View card = cover;
            final float startX = card.getTranslationX();
            final float startY = card.getTranslationY();
            float endX = startX;
            float endY = startY;
            int d = firstDirection(direction);
            if (d == SWIPE_LEFT) {
                endX = -(getWidth() + card.getWidth());
            } else if (d == SWIPE_RIGHT) {
                endX = getWidth() + card.getWidth();
            } else if (d == SWIPE_UP) {
                endY = -(getHeight() + card.getHeight());
            } else if (d == SWIPE_DOWN) {
                endY = getHeight() + card.getHeight();
            }
            final float toX = endX;
            final float toY = endY;
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(200);
            animator.addUpdateListener(a -> {
                float f = (float) a.getAnimatedValue();
                setCoverOffset(startX + (toX - startX) * f, startY + (toY - startY) * f);
            });
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (cancelled) {
                        return;
                    }
                    removeView(card);
                    onChildChanged();
                    layoutLayers(0f);
                    for (OnCardSwipedListener l : new ArrayList<>(listeners)) {
                        l.onCardDismiss(d);
                    }
                }
            });
            animator.start();
        }
    }
}
