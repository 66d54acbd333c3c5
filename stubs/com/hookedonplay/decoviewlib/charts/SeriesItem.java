/*
 * Stand-in for the DecoView library's SeriesItem, which no registry serves: only the members this
 * app calls.
 */
package com.hookedonplay.decoviewlib.charts;

import android.view.animation.Interpolator;

/**
 * One arc of a {@link com.hookedonplay.decoviewlib.DecoView}: its color, line width, value range
 * and starting value. Built with {@link Builder}.
 */
public class SeriesItem {

    private final int color;
    private final float minValue;
    private final float maxValue;
    private final float initialValue;
    private final boolean initialVisibility;
    private final float lineWidth;
    private final Interpolator interpolator;
    private final boolean spinClockwise;
    private final boolean showPointWhenEmpty;
    private final boolean drawAsPoint;

    private SeriesItem(Builder builder) {
        color = builder.color;
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        initialValue = builder.initialValue;
        initialVisibility = builder.initialVisibility;
        lineWidth = builder.lineWidth;
        interpolator = builder.interpolator;
        spinClockwise = builder.spinClockwise;
        showPointWhenEmpty = builder.showPointWhenEmpty;
        drawAsPoint = builder.drawAsPoint;
    }

    public int getColor() {
        return color;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getInitialValue() {
        return initialValue;
    }

    public boolean getInitialVisibility() {
        return initialVisibility;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** Easing of moves; null for the default. */
    public Interpolator getInterpolator() {
        return interpolator;
    }

    public boolean getSpinClockwise() {
        return spinClockwise;
    }

    /** Whether a dot is drawn while the value is at the minimum. */
    public boolean showPointWhenEmpty() {
        return showPointWhenEmpty;
    }

    /** Whether only a dot at the current value is drawn instead of the arc. */
    public boolean drawAsPoint() {
        return drawAsPoint;
    }

    /**
     * This stub's builder has no chart style or inset setting, so every series it builds is drawn
     * as a ring arc. The library's SeriesItem.Builder can instead choose a pie or line style.
     */
    public static class Builder {
        private final int color;
        private float minValue = 0f;
        private float maxValue = 100f;
        private float initialValue = 0f;
        private boolean initialVisibility = true;
        private float lineWidth = 30f;
        private Interpolator interpolator;
        private boolean spinClockwise = true;
        private boolean showPointWhenEmpty = true;
        private boolean drawAsPoint = false;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            if (minValue >= maxValue) {
                throw new IllegalArgumentException("minValue must be less than maxValue");
            }
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            this.initialVisibility = visible;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Builder setSpinClockwise(boolean spinClockwise) {
            this.spinClockwise = spinClockwise;
            return this;
        }

        public Builder setShowPointWhenEmpty(boolean showPointWhenEmpty) {
            this.showPointWhenEmpty = showPointWhenEmpty;
            return this;
        }

        public Builder setDrawAsPoint(boolean drawAsPoint) {
            this.drawAsPoint = drawAsPoint;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
