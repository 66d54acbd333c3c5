/*
 * Draws a semicircular score gauge: a background half ring, a progress arc over it, a thin dashed
 * arc inside it, and a rocket bitmap riding the tip of the progress. Attributes are read once in
 * init. setValue then turns a score and a total into a fraction and animates mPercent from 0 up to
 * it. Each animation frame updates mPercent and mScore and calls invalidate, so onDraw repaints
 * from that fraction. onSizeChanged sets the radius, centre and arc rectangles that drawing
 * depends on; the centre sits on the bottom edge, so only the upper half of the circle is visible.
 */
package com.braralor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.braralor.R;
import com.braralor.utils.LogUtil;
import com.braralor.utils.MiscUtil;

public class HalfCircleView extends View {
    private static final String TAG = "HalfCircleView";
    //当前得分
    private float mScore;
    //总分
    private float mTotalScore;
    private Context mContext;
    //动画时间
    private long mAnimTime;
    //是否抗锯齿
    private boolean antiAlias;
    private float mStartAngle;
    private float mSweepAngle;
    //进度线
    private Paint mArcPaint;
    private float mArcWidth;
    private int mArcColor;
    //背景线
    private Paint mBgArcPaint;
    private float mBgArcWidth;
    private int mBgArcColor;

    private RectF mRectF;
    private RectF dashRectF;
    private RectF bmRectF;
    private Point mCenterPoint;

    /**
     * Radius to the inner edge of the widest stroke, in whole pixels, set in onSizeChanged.
     */
    private float mRadius;
    /**
     * Inset of both the dashed arc and the rocket's path from mRadius.
     */
    private float dashPadding;
    private int mDefaultSize;
    /**
     * Fraction of the gauge that is filled, animated by startAnimator; setValue caps its target at
     * 1.
     */
    private float mPercent;
    private ValueAnimator mAnimator;
    private Bitmap rocketSource;
    private Matrix mRocketMatrix;
    private Paint dashPaint;
    private PathEffect effects;

    public HalfCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HalfCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // A placeholder animator lets startAnimator call cancel on its first run without a null
        // check.
        mAnimator = new ValueAnimator();
        mDefaultSize = MiscUtil.dipToPx(mContext, 150);
        mRectF = new RectF();
        dashRectF = new RectF();
        bmRectF = new RectF();
        mCenterPoint = new Point();
        // Dash pattern of 5 px drawn and 5 px skipped, with a phase of 1.
        effects =  new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        rocketSource = BitmapFactory.decodeResource(getResources(), R.mipmap.rocket);
        initAttrs(attrs);
        initPaint();
        // Starts the fill animation toward the attribute score, so the gauge animates as soon as
        // it is created.
        setValue(mScore, mTotalScore);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sizes come from MiscUtil.measureMyview and replace what the super call measured.
        int viewWidth = MiscUtil.measureMyview(widthMeasureSpec);
        int viewHeigth = MiscUtil.measureMyview(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeigth);
    }

    private void initAttrs(AttributeSet attrs) {
        // Each getter's index is a position in the HalfCircleProgressBar styleable array, so the
        // indices must match the order of its attributes or the wrong values are read.
        TypedArray typedAttay = mContext.obtainStyledAttributes(attrs, R.styleable.HalfCircleProgressBar);
        antiAlias = typedAttay.getBoolean(2, true);
        mScore = typedAttay.getFloat(9, 640);
        mTotalScore = typedAttay.getFloat(10, 750);
        mArcWidth = typedAttay.getDimension(4, 10);
        mArcColor = typedAttay.getColor(3, Color.parseColor("#FF80C8FB"));
        mStartAngle = typedAttay.getFloat(7, 270f);
        mSweepAngle = typedAttay.getFloat(8, 180f);
        mBgArcColor = typedAttay.getColor(5, Color.parseColor("#FF80C8FB"));
        mBgArcWidth = typedAttay.getDimension(6, 10);
        mAnimTime = typedAttay.getInt(1, 1000);
        dashPadding = typedAttay.getDimension(0, 10);
        typedAttay.recycle();
    }

    private void initPaint() {
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(antiAlias);
        mArcPaint.setColor(mArcColor);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);

        mBgArcPaint = new Paint();
        mBgArcPaint.setAntiAlias(antiAlias);
        mBgArcPaint.setColor(mBgArcColor);
        mBgArcPaint.setStyle(Paint.Style.STROKE);
        mBgArcPaint.setStrokeWidth(mBgArcWidth);
        mBgArcPaint.setStrokeCap(Paint.Cap.ROUND);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(antiAlias);
        dashPaint.setColor(getResources().getColor(R.color.mywhitecolor));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(1);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);
        dashPaint.setPathEffect(effects);
    }

    /**
     * Example: score 640 of 750 gives about 0.853; 900 of 750 is capped to 1; a total of 0 gives
     * 0, which avoids dividing by zero. The animation always restarts from 0, not from the current
     * fill.
     */
    public void setValue(float score, float totalScore) {
        mTotalScore = totalScore;
        float percent = 0;
        if (mTotalScore != 0) {
            percent = score / mTotalScore;
        }
        if (mTotalScore != 0 && score > mTotalScore) {
            percent = 1;
        }
        startAnimator(0, percent, mAnimTime);
    }

    private void startAnimator(float start, float end, long animTime) {
        // Cancelling first stops the old animator's listener from writing mPercent alongside the
        // new one.
        mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(animTime);
        mAnimator.addUpdateListener(animation -> {
            mPercent = (float) animation.getAnimatedValue();
            // The score is derived back from the fraction, so the final value equals the input
            // only up to rounding: 0.8533 × 750 → 640.0.
            mScore = mPercent * mTotalScore;
            //保留一位小数(四舍五入)
            mScore = (float) Math.round(mScore*10)/10;
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
        drawRocket(canvas);
    }

    private void drawArc(Canvas canvas) {
        canvas.save();
        // For the default score with a 180 degree sweep, this is about 153.6 degrees.
        float drawAngle = mSweepAngle * mPercent;
        // Every arc starts at -180 degrees (the left end) and sweeps clockwise over the top; the
        // background always spans the full 180 degrees.
        canvas.drawArc(mRectF, -180, 180, false, mBgArcPaint);
        canvas.drawArc(mRectF, -180, drawAngle, false, mArcPaint);
        // The dashed arc stops 8 degrees short of the progress, so it ends behind the rocket.
        canvas.drawArc(dashRectF,-180, drawAngle-8, false, dashPaint);
        canvas.restore();
    }

    private void drawRocket(Canvas canvas) {
        // The rocket sits 3 degrees behind the progress tip.
        float rocketAngle = mSweepAngle * mPercent - 3;
        double rocketRadius = mRadius - dashPadding;
        // These offsets are subtracted from the centre below, so angle 0 maps to the left end and
        // 90 to the top. With a radius of 130, angle 90 puts the rocket 130 px above the centre.
        int mx = (int) Math.round(rocketRadius * cos(rocketAngle));
        int my = (int) Math.round(rocketRadius * sin(rocketAngle));
        Matrix matrix = new Matrix();

        // The bitmap is first turned to follow the arc, then scaled by 40/w and 40/h.
        matrix.postRotate(rocketAngle, rocketSource.getWidth() / 2, 0);
        int w = rocketSource.getWidth();
        int h = rocketSource.getHeight();
        matrix.postScale((float) 40 / w, (float) 40 / h);
        // A new bitmap is built from rocketSource on every draw.
        Bitmap rocketBitmap = Bitmap.createBitmap(rocketSource, 0, 0, w, h, matrix, false);
        // The destination rectangle is centred on the computed point and sized to the rotated
        // bitmap.
        bmRectF.left = mCenterPoint.x - mx - rocketBitmap.getWidth() / 2;
        bmRectF.right = mCenterPoint.x - mx + rocketBitmap.getWidth() / 2;
        bmRectF.top = mCenterPoint.y - my - rocketBitmap.getHeight() / 2;
        bmRectF.bottom = mCenterPoint.y - my + rocketBitmap.getHeight() / 2;
        canvas.save();
        canvas.drawBitmap(rocketBitmap, null, bmRectF, new Paint());
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float maxStrokeWidth = Math.max(mArcWidth, mBgArcWidth);
        LogUtil.e("mArcWidth:"+mArcWidth);
        LogUtil.e("mBgArcWidth:"+mBgArcWidth);
        // Example: width 300, no padding and strokes of 10 give (300 - 20) / 2 = 140; integer
        // division drops any half pixel.
        mRadius = (int)((w - getPaddingLeft() - getPaddingRight() - 2 * (int) maxStrokeWidth) / 2);
        mCenterPoint.x = w / 2;
        mCenterPoint.y = h;
        //画扇形的矩形
        mRectF.left = mCenterPoint.x - mRadius - maxStrokeWidth / 2;
        mRectF.top = mCenterPoint.y - mRadius - maxStrokeWidth / 2;
        mRectF.right = mCenterPoint.x + mRadius + maxStrokeWidth / 2;
        mRectF.bottom = mCenterPoint.y + mRadius + maxStrokeWidth / 2;

        // The dashed arc runs dashPadding inside mRadius (130 in the example), the same radius
        // drawRocket uses.
        dashRectF.left = mCenterPoint.x - mRadius + dashPadding;
        dashRectF.top = mCenterPoint.y - mRadius + dashPadding;
        dashRectF.right = mCenterPoint.x + mRadius - dashPadding;
        dashRectF.bottom = mCenterPoint.y + mRadius - dashPadding;
    }

    /**
     * Converts degrees to radians before Math.sin; cos below does the same.
     */
    private double sin(float rocketAngle) {
        return Math.sin(rocketAngle * Math.PI/ 180);
    }

    private double cos(float rocketAngle) {
        return Math.cos(rocketAngle * Math.PI/ 180);
    }

    /**
     * Returns a copy of bm scaled to exactly newWidth × newHeight with filtering.
     */
    private static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);

        // 创建新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }
}
