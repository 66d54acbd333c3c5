/*
 * Pages through bitmaps that ExmaImageDisplayAdapter keeps statically, opening on the tapped one.
 * onCreate builds the pager over that shared list and hooks the page listener to the indicator.
 * Only then does it move to the requested page, so the list must be filled before this screen
 * starts. A null list becomes an empty pager rather than a crash.
 */
package com.braralor.activity.exampageractivity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.adapter.ExmaImageDisplayAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.fragments.ImageDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-size pager over the marked answer-sheet images of ExamImageDisplayActivity. The bitmaps
 * are the ones ExmaImageDisplayAdapter stored when a thumbnail was tapped; extra image_index is
 * the tapped one. Each page is an ImageDetailFragment (zoom; a tap closes the screen).
 */
public class ImagePagerActivity extends RootActivity {

    private ViewPager vp_images;
    private TextView tv_indicator;
    /**
     * This is the same list object the adapter reads, so showIndicator's count always matches the
     * pager's page count.
     */
    private List<Bitmap> bitmaps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        ((TextView) findViewById(R.id.text_title_name)).setText("原卷留痕");
        findViewById(R.id.imbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().finishActivity();
            }
        });
        tv_indicator = (TextView) findViewById(R.id.tv_indicator);
        vp_images = (ViewPager) findViewById(R.id.vp_images);

        bitmaps = ExmaImageDisplayAdapter.getImgUrls();
        // Without this replacement, both showIndicator and getCount would dereference null when no
        // thumbnail was stored.
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
        }
        vp_images.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), bitmaps));
        vp_images.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        // A missing extra opens the first image.
        vp_images.setCurrentItem(index);
        // Reads the pager's own current item rather than the raw extra. It also sets the first
        // indicator text whether or not the listener fires for this initial selection.
        showIndicator(vp_images.getCurrentItem());
    }

    /**
     * For example "2/3" on the second of three images; nothing while there is no image.
     */
    private void showIndicator(int position) {
        if (bitmaps.size() == 0) {
            tv_indicator.setText("");
        } else {
            tv_indicator.setText((position + 1) + "/" + bitmaps.size());
        }
    }

    /**
     * Static, so the adapter holds no reference to the activity. FragmentStatePagerAdapter drops
     * off-screen fragments and rebuilds them through getItem, so only nearby pages stay alive.
     */
    private static class ImagePagerAdapter extends FragmentStatePagerAdapter {
        private final List<Bitmap> bitmaps;

        ImagePagerAdapter(FragmentManager fm, List<Bitmap> bitmaps) {
            super(fm);
            this.bitmaps = bitmaps;
        }

        @Override
        public Fragment getItem(int position) {
            return ImageDetailFragment.newInstance(bitmaps.get(position));
        }

        @Override
        public int getCount() {
            return bitmaps.size();
        }
    }
}
