package com.braralor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.braralor.Interface.ScrollViewListener;

/**
 * ScrollView that reports every scroll change to a {@link ScrollViewListener}.
 * <p>
 * It can also stretch a header image when the user pulls down while already at the top: set
 * the image with {@link #setZoomView}, how much of the finger's travel goes into the stretch
 * with {@link #setmScaleRatio}, and turn it on with {@link #setCanscanning}. On release the
 * image springs back to its own size.
 */
public class ObservableScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;

    private boolean canScale;
    private ImageView zoomView;
    private float scaleRatio = 0.4f;
    private int zoomViewWidth;
    private int zoomViewHeight;
    private boolean scaling;
    private float firstY;
    private ValueAnimator replyAnimator;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Turns the pull-down stretch of the zoom view on or off.
     */
    public void setCanscanning(boolean canScale) {
        this.canScale = canScale;
    }

    public void setZoomView(ImageView zoomView) {
        this.zoomView = zoomView;
    }

    /**
     * Part of the finger's downward travel added to the zoom view's width, e.g. 0.3 turns a
     * 100 px pull into 30 px.
     */
    public void setmScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScale || zoomView == null) {
            return super.onTouchEvent(ev);
        }
        if (zoomViewWidth <= 0 || zoomViewHeight <= 0) {
            zoomViewWidth = zoomView.getMeasuredWidth();
            zoomViewHeight = zoomView.getMeasuredHeight();
        }
        if (zoomViewWidth <= 0 || zoomViewHeight <= 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!scaling) {
                    if (getScrollY() != 0) {
                        break;
                    }
                    // The pull is measured from where the finger was when the top was reached.
                    firstY = ev.getY();
                }
                int distance = (int) ((ev.getY() - firstY) * scaleRatio);
                if (distance < 0) {
                    break;
                }
                scaling = true;
                if (replyAnimator != null) {
                    replyAnimator.cancel();
                }
                setZoom(distance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scaling) {
                    scaling = false;
                    replyImage();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Widens the zoom view by distance px, keeps its aspect ratio and centres it by pulling the
     * left margin in by half the extra width.
     */
    private void setZoom(float distance) {
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = (int) (zoomViewWidth + distance);
        lp.height = (int) (zoomViewHeight * ((zoomViewWidth + distance) / zoomViewWidth));
        if (lp instanceof MarginLayoutParams) {
            ((MarginLayoutParams) lp).leftMargin = -(lp.width - zoomViewWidth) / 2;
        }
        zoomView.setLayoutParams(lp);
    }

    /**
     * Animates the zoom view back to its own size.
     */
    private void replyImage() {
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        if (lp == null) {
            return;
        }
        float extra = lp.width - zoomViewWidth;
        if (extra <= 0) {
            return;
        }
        replyAnimator = ValueAnimator.ofFloat(extra, 0f).setDuration((long) (extra * 0.7f) + 1);
        replyAnimator.addUpdateListener(animation -> setZoom((Float) animation.getAnimatedValue()));
        replyAnimator.start();
    }
}
