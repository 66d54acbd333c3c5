/*
 * ViewPager whose scrolling stays off until setScanScroll(true) is called, and whose touch
 * interception survives exceptions thrown by the base pager.
 */
package com.braralor.widget;

import android.content.Context;
import android.support.annotation.Px;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageViewPager extends ViewPager {
    private static final String TAG = "ImageViewPager";
    /**
     * Defaults to false, so a new pager ignores every scrollTo call.
     */
    private boolean isCanScroll = false;

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //父类拦截时抛出异常则不拦截
        try{
            return super.onInterceptTouchEvent(ev);
        }catch(IllegalArgumentException ex){
            // Returning false hands the gesture on to the children instead of letting the
            // exception propagate.
            return false;
        }catch (ArrayIndexOutOfBoundsException ex){
            return false;
        }
    }

    /**
     * 设置是否可以滑动
     * @param canScroll true为可以，
     *                  false为不可以
     */
    public void setScanScroll(boolean canScroll){
        isCanScroll = canScroll;
    }

    /**
     * @param x x坐标
     * @param y y坐标
     * 如果允许viewpager可以滑动，就设置可以左右滑动，否则不可以滑动
     */
    @Override
    public void scrollTo(@Px int x, @Px int y) {
        // When scrolling is disabled the call is dropped and the scroll position stays where it
        // is.
        if (isCanScroll){
            super.scrollTo(x, y);
        }
    }
}
