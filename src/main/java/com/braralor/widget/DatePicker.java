package com.braralor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Date picker made of three wheels, year, month and day, each followed by its label ("年",
 * "月", "日"). It starts on today. Dragging or flinging a wheel moves it one value per row; each
 * step plays the {@link Sound} given to {@link #setSoundEffect} (when sound effects are enabled
 * on this view) and is reported to the {@link OnDateChangedListener}. The day wheel always
 * holds the days of the chosen month.
 * <p>
 * The setters return the picker so they can be chained:
 * {@code picker.setSoundEffect(sound).setTextColor(c).setFlagTextColor(c).setTextSize(22).setFlagTextSize(15)}.
 */
public class DatePicker extends LinearLayout {
    /** Value of the last argument of onDateChanged when the year wheel moved. */
    public static final int FIELD_YEAR = 0;
    /** Value of the last argument of onDateChanged when the month wheel moved. */
    public static final int FIELD_MONTH = 1;
    /** Value of the last argument of onDateChanged when the day wheel moved. */
    public static final int FIELD_DAY = 2;

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final TextView yearFlag;
    private final TextView monthFlag;
    private final TextView dayFlag;

    private Sound sound;
    private OnDateChangedListener onDateChangedListener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);

        yearWheel = new WheelView(context, FIELD_YEAR, MIN_YEAR, MAX_YEAR, year, "%d");
        monthWheel = new WheelView(context, FIELD_MONTH, 1, 12, month, "%02d");
        dayWheel = new WheelView(context, FIELD_DAY, 1, daysInMonth(year, month), day, "%02d");
        yearFlag = newFlag(context, "年");
        monthFlag = newFlag(context, "月");
        dayFlag = newFlag(context, "日");

        addWheel(yearWheel, yearFlag);
        addWheel(monthWheel, monthFlag);
        addWheel(dayWheel, dayFlag);
    }

    private static TextView newFlag(Context context, String text) {
        TextView flag = new TextView(context);
        flag.setText(text);
        flag.setGravity(Gravity.CENTER);
        return flag;
    }

    private void addWheel(WheelView wheel, TextView flag) {
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(flag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public DatePicker setSoundEffect(Sound sound) {
        this.sound = sound;
        return this;
    }

    /**
     * Colour of the wheels' numbers; rows away from the middle are drawn fainter.
     */
    public DatePicker setTextColor(int color) {
        yearWheel.setTextColor(color);
        monthWheel.setTextColor(color);
        dayWheel.setTextColor(color);
        return this;
    }

    /**
     * Colour of the "年", "月", "日" labels.
     */
    public DatePicker setFlagTextColor(int color) {
        yearFlag.setTextColor(color);
        monthFlag.setTextColor(color);
        dayFlag.setTextColor(color);
        return this;
    }

    /**
     * Size in sp of the middle row's numbers.
     */
    public DatePicker setTextSize(int sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        yearWheel.setTextSize(px);
        monthWheel.setTextSize(px);
        dayWheel.setTextSize(px);
        return this;
    }

    /**
     * Size in sp of the "年", "月", "日" labels.
     */
    public DatePicker setFlagTextSize(int sp) {
        yearFlag.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        monthFlag.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        dayFlag.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.onDateChangedListener = listener;
    }

    public int getYear() {
        return yearWheel.getValue();
    }

    /**
     * The month, 1 to 12.
     */
    public int getMonth() {
        return monthWheel.getValue();
    }

    public int getDayOfMonth() {
        return dayWheel.getValue();
    }

    /**
     * Called by a wheel for every step it moves.
     */
    private void onWheelStep(WheelView wheel, int oldVal, int newVal) {
        if (sound != null && isSoundEffectsEnabled()) {
            sound.playSoundEffect();
        }
        if (wheel != dayWheel) {
            // A shorter month pulls the day back to its last day (31 March -> 30 April).
            dayWheel.setMaxValue(daysInMonth(yearWheel.getValue(), monthWheel.getValue()));
        }
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(this, oldVal, newVal, wheel.field);
        }
    }

    private static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Told of every step of any wheel.
     */
    public interface OnDateChangedListener {
        /**
         * @param picker the picker; read the whole date from it
         * @param oldVal the moved wheel's value before the step
         * @param newVal the moved wheel's value after the step
         * @param field  which wheel moved: {@link #FIELD_YEAR}, {@link #FIELD_MONTH} or
         *               {@link #FIELD_DAY}
         */
        void onDateChanged(DatePicker picker, int oldVal, int newVal, int field);
    }

    /**
     * One column of numbers from min to max that scrolls vertically; the value in the middle row
     * is the selected one. Five rows are visible.
     */
    private class WheelView extends View {
        private static final int VISIBLE_ROWS = 5;
        private static final int SNAP_TIME = 200;

        final int field;
        private final int minValue;
        private int maxValue;
        private int value;
        private final String format;

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Scroller scroller;
        private final int minFlingVelocity;
        private final int maxFlingVelocity;
        private VelocityTracker velocityTracker;
        private int textColor = 0xFF666666;
        private float textSize;

        /** How far in px the rows are drawn below their rest place; positive shows smaller values. */
        private float offset;
        private float lastY;
        private int lastScrollerY;
        private boolean flinging;
        private boolean snapping;

        WheelView(Context context, int field, int minValue, int maxValue, int value, String format) {
            super(context);
            this.field = field;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.value = value;
            this.format = format;
            scroller = new Scroller(context);
            ViewConfiguration vc = ViewConfiguration.get(context);
            minFlingVelocity = vc.getScaledMinimumFlingVelocity();
            maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
            paint.setTextAlign(Paint.Align.CENTER);
            linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        }

        int getValue() {
            return value;
        }

        void setTextColor(int color) {
            textColor = color;
            invalidate();
        }

        void setTextSize(float px) {
            textSize = px;
            requestLayout();
            invalidate();
        }

        /**
         * Changes the last value; a value above it is pulled back without a step report.
         */
        void setMaxValue(int max) {
            maxValue = max;
            if (value > maxValue) {
                value = maxValue;
            }
            invalidate();
        }

        private int itemHeight() {
            paint.setTextSize(textSize);
            Paint.FontMetrics fm = paint.getFontMetrics();
            return (int) Math.ceil((fm.descent - fm.ascent) * 1.8f);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            paint.setTextSize(textSize);
            int width = (int) Math.ceil(paint.measureText(String.format(format, maxValue))) * 2
                    + getPaddingLeft() + getPaddingRight();
            int height = itemHeight() * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int itemHeight = itemHeight();
            float centerY = getHeight() / 2f;
            float centerX = getWidth() / 2f;
            float reach = itemHeight * (VISIBLE_ROWS / 2 + 0.5f);

            // Lines above and below the middle row.
            linePaint.setColor((textColor & 0x00FFFFFF) | 0x33000000);
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

            int half = VISIBLE_ROWS / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int v = value + i;
                if (v < minValue || v > maxValue) {
                    continue;
                }
                float rowCenter = centerY + i * itemHeight + offset;
                float d = Math.min(1f, Math.abs(rowCenter - centerY) / reach);
                paint.setTextSize(textSize * (1f - 0.3f * d));
                paint.setColor(textColor);
                paint.setAlpha((int) (255 * (1f - 0.8f * d)));
                Paint.FontMetrics fm = paint.getFontMetrics();
                canvas.drawText(String.format(format, v), centerX, rowCenter - (fm.ascent + fm.descent) / 2f, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    scroller.forceFinished(true);
                    flinging = false;
                    snapping = false;
                    lastY = event.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float y = event.getY();
                    drag(y - lastY);
                    lastY = y;
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int vy = (int) velocityTracker.getYVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                    if (Math.abs(vy) > minFlingVelocity) {
                        flinging = true;
                        lastScrollerY = 0;
                        scroller.fling(0, 0, 0, vy, 0, 0, -1000000, 1000000);
                    } else {
                        snap();
                    }
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        /**
         * Moves the rows by dy px, stepping the value each time a row passes the middle. At the
         * first and last value the rows stop at rest.
         */
        private void drag(float dy) {
            int itemHeight = itemHeight();
            if (itemHeight <= 0) {
                return;
            }
            offset += dy;
            while (offset >= itemHeight / 2f && value > minValue) {
                offset -= itemHeight;
                step(value - 1);
            }
            while (offset <= -itemHeight / 2f && value < maxValue) {
                offset += itemHeight;
                step(value + 1);
            }
            if ((value == minValue && offset > 0) || (value == maxValue && offset < 0)) {
                offset = 0;
            }
        }

        private void step(int newValue) {
            int old = value;
            value = newValue;
            onWheelStep(this, old, newValue);
        }

        /**
         * Rolls the rows back to rest on the middle value.
         */
        private void snap() {
            int dy = Math.round(-offset);
            if (dy == 0) {
                offset = 0;
                return;
            }
            snapping = true;
            lastScrollerY = 0;
            scroller.startScroll(0, 0, 0, dy, SNAP_TIME);
        }

        @Override
        public void computeScroll() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                drag(y - lastScrollerY);
                lastScrollerY = y;
                postInvalidateOnAnimation();
            } else if (flinging) {
                flinging = false;
                snap();
                postInvalidateOnAnimation();
            } else if (snapping) {
                snapping = false;
                offset = 0;
                invalidate();
            }
        }
    }
}
