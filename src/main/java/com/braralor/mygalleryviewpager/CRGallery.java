package com.braralor.mygalleryviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * {@link Gallery} for a few small cards (the school-level cards of the classroom tab): the
 * pager takes less of the width so both neighbours are in view, and the page that becomes
 * current is reported to an {@link OnPageSelectListener}.
 */
public class CRGallery extends Gallery {
    private OnPageSelectListener onPageSelectListener;

    public CRGallery(Context context) {
        this(context, null);
    }

    public CRGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageWidthRatio = 0.4f;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onPageSelectListener != null) {
                    onPageSelectListener.onPageSelect(position);
                }
            }
        });
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.onPageSelectListener = listener;
    }

    /**
     * Makes position the current page; the listener is told if that changes the current page.
     */
    public void setCurrentPosition(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Told of the page that has become current.
     */
    public interface OnPageSelectListener {
        void onPageSelect(int position);
    }
}
