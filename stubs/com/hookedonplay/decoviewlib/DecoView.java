/*
 * Stand-in for the DecoView library's DecoView, which no registry serves: only the members this
 * app calls.
 */
package com.hookedonplay.decoviewlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws series as concentric arcs (a full ring by default, starting at the top) and runs timed
 * events on them: showing series and moving a series to a new value.
 */
public class DecoView extends View {

    /** Runtime state of one added series. */
    private static final class Series {
        final SeriesItem item;
        float value;
        boolean visible;
        float alpha;

        Series(SeriesItem item) {
            this.item = item;
            reset();
        }

        void reset() {
            value = item.getInitialValue();
            visible = item.getInitialVisibility();
            alpha = visible ? 1f : 0f;
        }
    }

    private final List<Series> series = new ArrayList<>();
    private final List<ValueAnimator> animators = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private int totalAngle = 360;
    private int rotateAngle = 0;

    public DecoView(Context context) {
        this(context, null);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Sets the angle the arcs span (360 for a full ring) and turns the start point by
     * {@code rotateAngle} degrees clockwise. Full rings start at the top; shorter spans leave their
     * gap centred at the bottom.
     */
    public void configureAngles(int totalAngle, int rotateAngle) {
        this.totalAngle = Math.max(1, Math.min(360, totalAngle));
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    /** Adds a series; returns its index for events. */
    public int addSeries(SeriesItem item) {
        series.add(new Series(item));
        invalidate();
        return series.size() - 1;
    }

    /** Runs the event after its delay. */
    public void addEvent(final DecoEvent event) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                execute(event);
            }
        }, Math.max(0, event.getDelay()));
    }

    /** Stops pending and running events and puts every series back to its starting state. */
    public void executeReset() {
        cancelEvents();
        for (Series s : series) {
            s.reset();
        }
        invalidate();
    }

    /** Stops pending and running events and removes every series. */
    public void deleteAll() {
        cancelEvents();
        series.clear();
        invalidate();
    }

    private void cancelEvents() {
        handler.removeCallbacksAndMessages(null);
        for (ValueAnimator animator : new ArrayList<>(animators)) {
            animator.cancel();
        }
        animators.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelEvents();
        super.onDetachedFromWindow();
    }

    private void execute(DecoEvent event) {
        int index = event.getIndex();
        if (index >= series.size()) {
            return;
        }
        if (event.getEventType() == DecoEvent.EventType.EVENT_SHOW) {
            if (index >= 0) {
                fade(series.get(index), event.getShow(), event.getDuration());
            } else {
                for (Series s : series) {
                    fade(s, event.getShow(), event.getDuration());
                }
            }
        } else if (index >= 0) {
            move(series.get(index), event.getEndPosition(), event.getDuration());
        }
    }

    private void fade(final Series s, final boolean show, long duration) {
        s.visible = true;
        ValueAnimator animator = ValueAnimator.ofFloat(s.alpha, show ? 1f : 0f);
        animator.setDuration(Math.max(0, duration));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                s.alpha = (Float) animation.getAnimatedValue();
                if (!show && animation.getAnimatedFraction() >= 1f) {
                    s.visible = false;
                }
                invalidate();
            }
        });
        start(animator);
    }

    private void move(final Series s, float endValue, long duration) {
        float target = Math.max(s.item.getMinValue(), Math.min(s.item.getMaxValue(), endValue));
        ValueAnimator animator = ValueAnimator.ofFloat(s.value, target);
        animator.setDuration(Math.max(0, duration));
        animator.setInterpolator(s.item.getInterpolator() != null
                ? s.item.getInterpolator() : new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                s.value = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        start(animator);
    }

    private void start(final ValueAnimator animator) {
        animators.add(animator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animators.remove(animator);
            }
        });
        animator.start();
    }

    /**
     * Every series here is drawn as a ring arc with a round cap. The library's DecoView can also
     * draw pie and straight-line chart styles, insets and edge details, none of which this stub
     * draws.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (series.isEmpty()) {
            return;
        }
        float widest = 0;
        for (Series s : series) {
            widest = Math.max(widest, s.item.getLineWidth());
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height) - widest;
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (width - size) / 2f;
        float top = getPaddingTop() + (height - size) / 2f;
        arcBounds.set(left, top, left + size, top + size);
        float startAngle = (totalAngle >= 360 ? 270f : 90f + (360 - totalAngle) / 2f) + rotateAngle;

        for (Series s : series) {
            if (!s.visible || s.alpha <= 0f) {
                continue;
            }
            SeriesItem item = s.item;
            paint.setColor(item.getColor());
            paint.setAlpha(Math.round(Color.alpha(item.getColor()) * s.alpha));
            paint.setStrokeWidth(item.getLineWidth());
            float fraction = (s.value - item.getMinValue()) / (item.getMaxValue() - item.getMinValue());
            fraction = Math.max(0f, Math.min(1f, fraction));
            float sweep = fraction * totalAngle * (item.getSpinClockwise() ? 1f : -1f);
            if (item.drawAsPoint() || fraction == 0f) {
                if (fraction > 0f || item.showPointWhenEmpty()) {
                    canvas.drawArc(arcBounds, startAngle + sweep, 0.1f, false, paint);
                }
            } else {
                canvas.drawArc(arcBounds, startAngle, sweep, false, paint);
            }
        }
    }
}
