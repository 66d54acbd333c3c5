/*
 * Shows banner images in an endlessly swiping ViewPager and opens a screen when a banner is
 * tapped. The constructor builds one ImageView per banner up front and loads each image with
 * Glide. instantiateItem maps any pager position onto those views by remainder and reattaches the
 * chosen view. The click handler then picks a destination from the banner's title.
 */
package com.braralor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braralor.R;
import com.braralor.activity.classroom.ClassroomActivity;
import com.braralor.activity.classroom.HotTimuActivity;
import com.braralor.activity.classroom.TodayNewsMessageActivity;
import com.braralor.activity.homefrag.MainBannerActivity;
import com.braralor.model.jsonbean.CloudBannerBean;
import com.braralor.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class CloudBannerAdapter extends PagerAdapter {
    /**
     * One prebuilt view per banner, after any doubling. The pager reuses these same instances for
     * every position.
     */
    private ImageView[] mImageViews;
    /**
     * After construction this points to the same list object as list, so entries added here also
     * appear in list.
     */
    private List<CloudBannerBean> imglist = new ArrayList<>();
    private Context context;
    private List<CloudBannerBean> list;

    public CloudBannerAdapter(Context context,List<CloudBannerBean> list) {
        this.context=context;
        this.list=list;
        imglist=list;
        addImageView();

    }

    private void addImageView() {
        // With exactly two banners the items are doubled so the endless pager has enough views to cycle
        if(list.size()==2){
            mImageViews = new ImageView[list.size()*2];
            // Because imglist and list are one object, a two-item list [A, B] becomes [A, B, A,
            // B]. This keeps the indexes used by the click handler in step with the four views.
            imglist.add(list.get(0));
            imglist.add(list.get(1));
        }else {
            mImageViews = new ImageView[list.size()];

        }
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(context);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // The height is half the screen width. For example, a 1080-pixel-wide display gives
            // 1080*320/640 = 540.
            int height=width*320/640;
            // Each image is cropped to fill the view, shows a placeholder until it loads, and is
            // cached on disk in its source form.
            Glide.with(context).load(imglist.get(i).getImg()).centerCrop().placeholder(R.mipmap.nodata).crossFade()
                    .override(width,height).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            mImageViews[i] = imageView;
        }

    }

    /**
     * A practically unbounded count lets the user keep swiping in either direction, and positions
     * wrap by remainder. A single banner is shown as a single page.
     */
    @Override
    public int getCount() {
        return mImageViews.length == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Positions wrap by remainder; for example, position 7 with four views uses index 3. The
        // same view serves many positions, and a View can have only one parent, so it is detached
        // from its old parent before being added again.
        ViewParent vp =mImageViews[position % mImageViews.length].getParent();
        if (vp!=null){
            ViewGroup parent = (ViewGroup)vp;
            parent.removeView(mImageViews[position % mImageViews.length]);
        }
        ((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
        mImageViews[position % mImageViews.length].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = list.get(position % mImageViews.length).getLink();
                String title = list.get(position % mImageViews.length).getTitle();
                // Three fixed titles open their own screens. Any other banner opens a generic page
                // that receives its title and link.
                if ("百校联考教程".equals(title)) {
                    IntentUtil.startActivity(ClassroomActivity.class);
                } else if ("热门题目".equals(title)) {
                    IntentUtil.startActivity(HotTimuActivity.class);
                } else if ("新手攻略".equals(title)) {
                    IntentUtil.startActivity(TodayNewsMessageActivity.class);
                } else {
                    IntentUtil.startActivity(MainBannerActivity.class, new Intent().putExtra("title", title).putExtra("link", link).putExtra("isFromHP", false).putExtra("isfromMain", false));
                }
            }
        });
        return mImageViews[position % mImageViews.length];
    }
}
