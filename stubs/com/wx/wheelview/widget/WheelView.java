/*
 * Stand-in for the WheelView library's WheelView, which no registry serves: only the members this
 * app calls.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.OverScroller;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: five rows show at a time and the middle one is the current item.
 * Dragging or flinging scrolls the rows, which always settle with one row in the middle; the
 * selected listener hears each settled change. With {@link #setWheelClickable(boolean)} on, a tap
 * on a row scrolls it to the middle and is reported to the click listener.
 */
public class WheelView extends android.view.View {

    /** Look of the wheel; {@code Holo} draws two lines around the middle row. */
    public enum Skin {
        Holo
    }

    public interface OnWheelItemClickListener {
        void onItemClick(int position, Object o);
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object o);
    }

    private static final int VISIBLE_ROWS = 5;

    private final int itemHeight;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final float selectedTextSize;
    private final OverScroller scroller;

    private ArrayWheelAdapter adapter;
    private List<?> data = new ArrayList<>();
    private Skin skin;
    private boolean wheelClickable;
    private OnWheelItemClickListener onWheelItemClickListener;
    private OnWheelItemSelectedListener onWheelItemSelectedListener;

    /** Scroll distance from the first row, in pixels; row i is in the middle at i * itemHeight. */
    private int scrollOffset;
    private int selectedPosition;

    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = Math.round(40 * density);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(Math.max(1f, density));
        scroller = new OverScroller(context);
    }

    // ---------------------------------------------------------------- API used by the app

    public void setWheelAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    /** Sets the rows; the current row is kept when it still exists, else the last row is current. */
    public void setWheelData(List<?> list) {
        data = list == null ? new ArrayList<>() : list;
        stopScrolling();
        selectedPosition = Math.max(0, Math.min(selectedPosition, data.size() - 1));
        scrollOffset = selectedPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setWheelClickable(boolean clickable) {
        this.wheelClickable = clickable;
    }

    /** The row in the middle of the wheel. */
    public int getCurrentPosition() {
        if (data.isEmpty()) {
            return 0;
        }
        return clampPosition(Math.round(scrollOffset / (float) itemHeight));
    }

    /** Puts this row in the middle at once. */
    public void setSelection(int position) {
        stopScrolling();
        scrollOffset = clampPosition(position) * itemHeight;
        invalidate();
        settle();
    }

    public void setOnWheelItemClickListener(OnWheelItemClickListener listener) {
        this.onWheelItemClickListener = listener;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.onWheelItemSelectedListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScrolling();
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(selectedTextSize);
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, textPaint.measureText(textOf(item).toString()));
        }
        int width = Math.round(widest) + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = VISIBLE_ROWS * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    private CharSequence textOf(Object item) {
        return adapter != null ? adapter.getItemText(item) : String.valueOf(item);
    }

    private float middleY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = middleY();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        int first = Math.max(0, (scrollOffset - (int) middle) / itemHeight - 1);
        int last = Math.min(data.size() - 1, (scrollOffset + getHeight()) / itemHeight + 1);
        float half = VISIBLE_ROWS * itemHeight / 2f;
        for (int i = first; i <= last; i++) {
            float rowCenter = middle + i * itemHeight - scrollOffset;
            float distance = Math.abs(rowCenter - middle);
            if (distance > half + itemHeight) {
                continue;
            }
            boolean selected = distance < itemHeight / 2f;
            textPaint.setTextSize(selected ? selectedTextSize : textSize);
            textPaint.setColor(selected ? 0xFF333333 : 0xFF999999);
            // Rows fade out towards the top and bottom edges.
            float fade = Math.max(0.2f, 1f - distance / (half + itemHeight / 2f));
            textPaint.setAlpha(Math.round(255 * (selected ? 1f : fade)));
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = rowCenter - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(textOf(data.get(i)).toString(), centerX, baseline, textPaint);
        }
        if (skin == Skin.Holo) {
            float top = middle - itemHeight / 2f;
            float bottom = middle + itemHeight / 2f;
            canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, linePaint);
            canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, linePaint);
        }
    }

    // ---------------------------------------------------------------- scrolling

    private int clampPosition(int position) {
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private int maxOffset() {
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                downY = lastY = event.getY();
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    lastY = y;
                }
                if (dragging) {
                    scrollOffset = Math.max(0, Math.min(maxOffset(), Math.round(scrollOffset - (y - lastY))));
                    lastY = y;
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = Math.round(velocityTracker.getYVelocity());
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                        startScrolling();
                    } else {
                        snapToNearest();
                    }
                } else {
                    onTap(event.getY());
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    snapToNearest();
                }
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void onTap(float y) {
        if (!wheelClickable) {
            return;
        }
        int row = Math.round((scrollOffset + y - middleY()) / itemHeight);
        if (row < 0 || row >= data.size()) {
            return;
        }
        scrollTo(row);
        if (onWheelItemClickListener != null) {
            onWheelItemClickListener.onItemClick(row, data.get(row));
        }
    }

    private void snapToNearest() {
        scrollTo(getCurrentPosition());
    }

    private void scrollTo(int position) {
        int target = clampPosition(position) * itemHeight;
        if (target == scrollOffset) {
            settle();
            return;
        }
        scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 200);
        startScrolling();
    }

    /** Advances a fling or snap one frame at a time until the wheel rests on a row. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollOffset = scroller.getCurrY();
                invalidate();
            }
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else if (scrollOffset % itemHeight != 0) {
                snapToNearest();
            } else {
                settle();
            }
        }
    };

    private void stopScrolling() {
        removeCallbacks(scrollStep);
        scroller.forceFinished(true);
    }

    private void startScrolling() {
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    /** The wheel has come to rest on a row: report it if it changed. */
    private void settle() {
        if (data.isEmpty()) {
            return;
        }
        int position = getCurrentPosition();
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onWheelItemSelectedListener != null) {
                onWheelItemSelectedListener.onItemSelected(position, data.get(position));
            }
        }
    }
}
