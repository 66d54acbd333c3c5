/*
 * Draws a score ring from a few shared fields. setValue works out the target fraction of the ring
 * and starts a one-second animator. On each frame the animator writes percent and shownScore and
 * asks for a redraw, and onDraw reads them back, along with the text set through
 * setScoreRankLevel. The ring's stroke width and both text sizes come from the smaller padded side
 * of the view, so the whole drawing scales with the view's size.
 */
package com.braralor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.braralor.R;

/**
 * Score ring: a full grey circle with a coloured arc from the top, clockwise, for score / total.
 * The score is written in the middle, with the rank level (if set) under it. Each
 * {@link #setValue} animates the arc and the number up from 0.
 */
public class MyCircleProgress extends View {
    private static final long ANIM_TIME = 1000;

    private final Paint bgArcPaint;
    private final Paint arcPaint;
    private final Paint scorePaint;
    private final Paint levelPaint;
    private final RectF arcRect = new RectF();
    private final int defaultSize;

    private float shownScore;
    /** Part of the ring drawn, 0..1. */
    private float percent;
    private String scoreRankLevel;
    private ValueAnimator animator;

    public MyCircleProgress(Context context) {
        this(context, null);
    }

    public MyCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With resolveSize, an UNSPECIFIED spec gets this 150dp, AT_MOST gets the smaller of 150dp
        // and the given size, and EXACTLY gets the given size.
        defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
                getResources().getDisplayMetrics());

        bgArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setColor(getResources().getColor(R.color.gray_bg));

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(getResources().getColor(R.color.main_red));

        scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scorePaint.setTextAlign(Paint.Align.CENTER);
        scorePaint.setColor(getResources().getColor(R.color.black3));

        levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        levelPaint.setTextAlign(Paint.Align.CENTER);
        levelPaint.setColor(getResources().getColor(R.color.gray_font_color_1));
    }

    /**
     * Shows score out of totalScore. A total of 0 gives an empty ring and a score above the
     * total a full one.
     */
    public void setValue(float score, float totalScore) {
        float target = 0f;
        // Score 30 of 40 gives 0.75 and score 50 of 40 gives 1; a negative score gives a negative
        // target, which onDraw leaves undrawn since it draws the arc only when percent > 0.
        if (totalScore != 0) {
            target = score / totalScore;
        }
        if (totalScore != 0 && score > totalScore) {
            target = 1f;
        }
        final float finalScore = score;
        final float finalTarget = target;
        // A running animator is stopped so two animators never write percent and shownScore at
        // once; the new one starts again from 0.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_TIME);
        animator.addUpdateListener(animation -> {
            // At fraction 0.5 with target 0.75 and score 30, percent is 0.375 and the number shown
            // is 15.
            float fraction = (float) animation.getAnimatedValue();
            percent = finalTarget * fraction;
            shownScore = finalScore * fraction;
            invalidate();
        });
        animator.start();
    }

    /**
     * Text shown under the score, e.g. "A"; null or empty shows nothing.
     */
    public void setScoreRankLevel(String scoreRankLevel) {
        this.scoreRankLevel = scoreRankLevel;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Zero or less happens before layout or when padding uses up the view, and then nothing is
        // drawn.
        float diameter = Math.min(w, h);
        if (diameter <= 0) {
            return;
        }
        float stroke = diameter * 0.08f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // Half the stroke is taken off each side so the stroke stays inside the view: a diameter
        // of 300 gives stroke 24 and radius 138, and the outer edge lands at 150.
        float radius = (diameter - stroke) / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        bgArcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        canvas.drawArc(arcRect, 0, 360, false, bgArcPaint);
        if (percent > 0) {
            // -90 degrees is the top; 0.75 sweeps 270 degrees clockwise.
            canvas.drawArc(arcRect, -90, 360 * percent, false, arcPaint);
        }

        scorePaint.setTextSize(diameter * 0.22f);
        levelPaint.setTextSize(diameter * 0.11f);
        boolean hasLevel = scoreRankLevel != null && scoreRankLevel.length() > 0;
        Paint.FontMetrics sfm = scorePaint.getFontMetrics();
        // Ascent is negative and descent positive, so taking away their average puts the middle of
        // the glyphs on cy.
        float scoreBaseline = cy - (sfm.ascent + sfm.descent) / 2f;
        if (hasLevel) {
            scoreBaseline -= diameter * 0.06f;
        }
        canvas.drawText(formatScore(shownScore), cx, scoreBaseline, scorePaint);
        if (hasLevel) {
            // The level baseline is the score's descent plus the level's height above its own
            // baseline, so the level text starts right under the score text.
            canvas.drawText(scoreRankLevel, cx, scoreBaseline + sfm.descent - levelPaint.getFontMetrics().ascent, levelPaint);
        }
    }

    /**
     * One decimal, rounded half up; a whole number is shown without ".0" (640.04 shows "640").
     */
    private static String formatScore(float score) {
        // 640.04 becomes 6400.4, rounds to 6400 and gives 640.0, shown as "640"; 72.36 becomes
        // 723.6, rounds to 724 and gives 72.4.
        float rounded = Math.round(score * 10) / 10f;
        if (rounded == (int) rounded) {
            return String.valueOf((int) rounded);
        }
        return String.valueOf(rounded);
    }
}
