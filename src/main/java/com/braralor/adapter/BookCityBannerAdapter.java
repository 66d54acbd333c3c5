/*
 * Backs a banner pager that looks endless: it reports Integer.MAX_VALUE pages and maps each page
 * onto one of a fixed set of ImageViews built in the constructor, so many pages share one view.
 * instantiateItem picks the view by position modulo the array length and detaches it from any
 * earlier parent before adding it again. Views are never taken out in destroyItem, so they stay
 * built for the adapter's whole life.
 */
package com.braralor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.braralor.R;
import com.braralor.model.BookCityBannerBean;

import java.util.List;

public class BookCityBannerAdapter extends PagerAdapter {

    private Context context;
    private List<BookCityBannerBean> list;
    /**
     * One view per banner entry, reused for every page position with the same remainder.
     */
    private ImageView[] mImageViews;

    public BookCityBannerAdapter(Context context, List<BookCityBannerBean> list) {
        this.context = context;
        this.list = list;
        addImageView();
    }

    /**
     * Sizes the array to the banner list and gives each view match-parent layout, then writes the
     * same background drawable to indices 0 through 4.
     */
    private void addImageView() {
        mImageViews = new ImageView[list.size()];
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView mImageView = new ImageView(context);
            mImageView.setLayoutParams(layoutParams);
            mImageViews[i] = mImageView;
        }
        mImageViews[0].setBackground(context.getResources().getDrawable(R.mipmap.cloud_temp1));

        mImageViews[1].setBackground(context.getResources().getDrawable(R.mipmap.cloud_temp1));

        mImageViews[2].setBackground(context.getResources().getDrawable(R.mipmap.cloud_temp1));

        mImageViews[3].setBackground(context.getResources().getDrawable(R.mipmap.cloud_temp1));

        mImageViews[4].setBackground(context.getResources().getDrawable(R.mipmap.cloud_temp1));
    }


    @Override
    public int getCount() {
        // A huge count lets swiping go far beyond the real banner count. With five views, page 7
        // shows view 2 (7 % 5).
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by the view itself, which is what instantiateItem returns.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 先判断是否已经加入了当前容器---ViewPager
        ViewParent vp = mImageViews[position % mImageViews.length].getParent();
        // A shared view reached through another page position may still be attached. Adding a View
        // that already has a parent throws IllegalStateException, so it is removed first.
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            // 取消两者之间的关系
            parent.removeView(mImageViews[position % mImageViews.length]);
        }
        ((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
        // Returns the same view that was added, so isViewFromObject matches it by identity.
        return mImageViews[position % mImageViews.length];
    }
}
