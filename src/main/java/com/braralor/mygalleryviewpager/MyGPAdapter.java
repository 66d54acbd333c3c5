/*
 * PagerAdapter that shows a caller-supplied list of ready-made views as gallery pages. Each page
 * shrinks to Constant.GALLEY_SCALE_RATE when created, and the page the pager marks as primary is
 * set back to full size. liveViews maps page positions to attached views, so later calls can scale
 * a page or return it by position. Clicks go to an optional listener with the page position. When
 * the list is empty at destroy time, a "show" string is posted on the default EventBus.
 */
package com.braralor.mygalleryviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyGPAdapter extends PagerAdapter {
    private static final String TAG = "MyGPAdapter";

    private List<View> mViewList;
    private Context mContext;


    private OnPageClickListener onPageClickListener;

    private SparseArray<View> liveViews;// 包含位置和view

    public MyGPAdapter(Context context) {
        mContext = context;
        liveViews = new SparseArray<>();
    }

    /**
     * Unlike updateData, this does not call notifyDataSetChanged, so it suits setting the list
     * before the adapter is attached.
     */
    public void setList(List<View> viewList) {
        this.mViewList = viewList;
    }

    public void updateData(List<View> viewList) {
        mViewList = viewList;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Depends on getCount: with a null list the count is 0, so the pager does not request any
        // position.
        View view = mViewList.get(position);
        container.addView(view);
        // 处理缩放
        VersionDiffUtils.scaleY(view, Constant.GALLEY_SCALE_RATE);
        VersionDiffUtils.scaleX(view, Constant.GALLEY_SCALE_RATE);
        liveViews.put(position, view);

        // The lambda captures the position given at instantiation, so a click always reports that
        // fixed index. A listener added later is still seen, because the field is read at click
        // time.
        view.setOnClickListener(v -> {

            if (onPageClickListener == null) {
                return;
            }
            onPageClickListener.onPageClick(position);
        });


        return view;
    }

    public void setOnPageSelectListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == o;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {


        // With an empty list the view stays in the container and its liveViews entry is kept; only
        // the EventBus post happens.
        if (mViewList.size() > 0) {
            container.removeView((View) object);

            liveViews.remove(position);
        } else {
            EventBus.getDefault().post("show");
        }

    }

    /**
     * 当前页恢复原始大小
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // liveViews.get returns null for a position with no attached view, and both scale helpers
        // return early on null.
        VersionDiffUtils.scaleY(liveViews.get(position), 1);
        VersionDiffUtils.scaleX(liveViews.get(position), 1);
        super.setPrimaryItem(container, position, object);
    }

    /**
     * 获取指定位置的view
     */
    public View getLiveView(int position) {
        // Returns null when no pages are attached; otherwise SparseArray.get also gives null for a
        // position not currently live.
        return liveViews != null && (liveViews.size() <= 0) ? null : liveViews.get(position);
    }
}
