package com.braralor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * TextView that writes its text top to bottom, one character under the other (a subject name
 * down the side of a paper page). Size, colour and padding come from the usual TextView
 * settings; each character is centred across the width.
 */
public class VerticalTextView extends AppCompatTextView {

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TextPaint paint = getPaint();
        String text = getText().toString();
        float maxWidth = 0;
        int count = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            int n = Character.charCount(cp);
            maxWidth = Math.max(maxWidth, paint.measureText(text, i, i + n));
            count++;
            i += n;
        }
        int wanted = (int) Math.ceil(maxWidth) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = count * lineHeight(paint) + getPaddingTop() + getPaddingBottom();
        wanted = Math.max(wanted, getSuggestedMinimumWidth());
        wantedHeight = Math.max(wantedHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int lineHeight = lineHeight(paint);
        int left = getPaddingLeft();
        float centerX = left + (getWidth() - left - getPaddingRight()) / 2f;
        int baseline = getPaddingTop() - fm.ascent;
        String text = getText().toString();
        for (int i = 0; i < text.length(); ) {
            int n = Character.charCount(text.codePointAt(i));
            float w = paint.measureText(text, i, i + n);
            canvas.drawText(text, i, i + n, centerX - w / 2f, baseline, paint);
            baseline += lineHeight;
            i += n;
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView only re-measures when its own horizontal layout needs it; the column height
        // here depends on the character count, so always ask for a new measure.
        requestLayout();
        invalidate();
    }

    private static int lineHeight(Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return fm.descent - fm.ascent;
    }
}
