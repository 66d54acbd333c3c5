package com.braralor.mygalleryviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Gallery-style pager: a ViewPager narrower than this view, centred, so the pages on either side
 * show at the edges. Pages that are not current are drawn at {@link Constant#GALLEY_SCALE_RATE}
 * (the adapter sets that scale; this view blends it while a page is dragged). Touches on the
 * uncovered sides are passed to the pager, so the whole width can be swiped.
 */
public class Gallery extends FrameLayout {
    /** Pager width as a part of this view's width. */
    float pageWidthRatio = 0.8f;

    final ViewPager viewPager;
    private MyGPAdapter adapter;

    public Gallery(Context context) {
        this(context, null);
    }

    public Gallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        viewPager = new ViewPager(context);
        viewPager.setClipChildren(false);
        viewPager.setOffscreenPageLimit(2);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scalePages(position, positionOffset);
            }
        });
    }

    public void setAdapter(MyGPAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
    }

    /**
     * While page position is dragged toward position + 1, shrinks it from 1 toward the side
     * scale and grows the next one by the same amount.
     */
    private void scalePages(int position, float positionOffset) {
        if (adapter == null) {
            return;
        }
        float rate = Constant.GALLEY_SCALE_RATE;
        float current = 1f - (1f - rate) * positionOffset;
        float next = rate + (1f - rate) * positionOffset;
        View currentView = adapter.getLiveView(position);
        View nextView = adapter.getLiveView(position + 1);
        VersionDiffUtils.scaleX(currentView, current);
        VersionDiffUtils.scaleY(currentView, current);
        VersionDiffUtils.scaleX(nextView, next);
        VersionDiffUtils.scaleY(nextView, next);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager's width follows this view's width; set before the children are measured.
        LayoutParams lp = (LayoutParams) viewPager.getLayoutParams();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0) {
            lp.width = (int) (width * pageWidthRatio);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches outside the pager get here; hand them over in the pager's coordinates.
        event.offsetLocation(-viewPager.getLeft(), -viewPager.getTop());
        return viewPager.dispatchTouchEvent(event);
    }
}
