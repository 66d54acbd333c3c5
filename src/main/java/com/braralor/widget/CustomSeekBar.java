/*
 * Draws a custom progress bar: a gradient-stroked line from the start to the progress point, a
 * grey line from there to the end, and a thumb bitmap at the progress point. The three-argument
 * constructor reads colours from theme attributes, setColors replaces them, and setProgressValue
 * stores the progress as 0–100. onMeasure picks the view size, and onDraw derives every length
 * from that size.
 */
package com.braralor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.braralor.R;

public class CustomSeekBar extends AppCompatSeekBar {
    private int[] mColors = new int[]{
            Color.parseColor("#FFA400"), Color.parseColor("#F2234F")
    };
    private int backgroundColors = Color.parseColor("#D8D8D8");//进度背景颜色
    private Paint mPaint = new Paint();
    private int progressValue = 0;
    private Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_mp3_thumb);

    /**
     * Calls the superclass directly, so no colour attributes are read and the defaults stay.
     */
    public CustomSeekBar(Context context) {
        super(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the GoodProgressView styleable; getIndex returns each attribute's position in that
        // styleable, which the switch below matches.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GoodProgressView, defStyle, 0);
        for (int i = 0, n = typedArray.getIndexCount(); i < n; ++i) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0:
                    backgroundColors = typedArray
                            .getColor(attr, Color.parseColor("#D8D8D8"));
                    break;
                // Position 1 sets the gradient's end colour and position 2 its start colour.
                case 1:
                    mColors[1] = typedArray.getColor(attr, Color.parseColor("#F2234F"));
                    break;
                case 2:
                    mColors[0] = typedArray.getColor(attr, Color.parseColor("#FFA400"));
                    break;
            }
        }
        typedArray.recycle();
        progressValue = 0;
    }

    public void setProgressValue(int value) {
        // Only the upper bound is enforced; negative values are stored unchanged.
        progressValue = value > 100 ? 100 : value;
    }

    public void setColors(int[] mColors) {
        // Keeps the caller's array itself; onDraw copies it on every draw before building the
        // gradient.
        this.mColors = mColors;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Example: EXACTLY 600 gives width 600, and an AT_MOST height then becomes 60.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                // Under AT_MOST the width becomes just the horizontal padding, ignoring the
                // offered size.
                w = getPaddingLeft() + getPaddingRight();
                break;
            case MeasureSpec.EXACTLY:
                w = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                w = 0;
                break;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                // Height follows width at a 10:1 ratio.
                h = w / 10;
                break;
            case MeasureSpec.EXACTLY:
                break;
            default:
                h = 0;
                break;
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Scales a 300x30 design to the view. Example: 600x60 gives min 2, stroke 10, bar length
        // 680, line y 40.
        float min = Math.min(getMeasuredWidth() / 300f, getMeasuredHeight() / 30f);
        float fh = 5 * min;
        float barLength = 340 * min;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(fh);
        mPaint.setStyle(Paint.Style.STROKE); //风格为描边
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.TRANSPARENT);
        float top = 40 * min / 2f;
        float x = (progressValue / 100f);
        if (x > 1) {
            x = 1;
        }
        int len = mColors.length;
        int[] colors = new int[len];
        System.arraycopy(mColors, 0, colors, 0, len);
        // 清除着色器
        mPaint.setShader(null);
        mPaint.setColor(backgroundColors);
        // End of the filled part. With min 2 and progress 50, pl = 0.5*680 + 10 = 350.
        float pl = (x * barLength) + fh;
        canvas.drawLine(pl, top, barLength + fh, top, mPaint);

        // The gradient spans the full bar, so the colour at pl depends on the progress position.
        LinearGradient mLinearGradient = new LinearGradient(0, 0, barLength + 2 * fh, 0, colors, null, Shader.TileMode.CLAMP);
        mPaint.setShader(mLinearGradient);
        canvas.drawLine(fh, top, pl, top, mPaint);
        mPaint.setShader(null);
        mPaint.setColor(Color.WHITE);
        // Draws the thumb 13 px left of the progress point, with its top at the view's top.
        canvas.drawBitmap(bitmap, pl - 13, 0, mPaint);
        // Schedules another draw, so a new progress value shows even though setProgressValue does
        // not invalidate.
        invalidate();
    }
}
