/*
 * Shows two collection pages in a swipeable pager with a tab strip. initView builds two KemuType
 * channel entries and makes one fragment per entry, passing that entry's id, name and stage as
 * arguments. It then hands both lists to setFragmentData, which sets the pager's adapter and then
 * binds and styles the tabs. The back bar closes the screen through the app controller.
 */
package com.braralor.activity.classroom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braralor.R;
import com.braralor.adapter.BaseFragmentPagerAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.fragments.Collect1Fragment;
import com.braralor.fragments.CollectFragment;
import com.braralor.model.KemuType;
import com.braralor.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends RootActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.pager)
    ViewPager mViewPager;

    /**
     * Holds the channel entries in pager order: index 0 pairs with CollectFragment and index 1
     * with Collect1Fragment. The same list reaches the adapter.
     */
    private List<KemuType> typeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        //数据处理
        KemuType type1 = new KemuType();
        type1.setChannel_id("1");
        type1.setChannel_name("高中");
        type1.setChannel_stage("3");
        typeList.add(type1);

        KemuType type2 = new KemuType();
        type2.setChannel_id("2");
        type2.setChannel_name("初中");
        type2.setChannel_stage("2");
        typeList.add(type2);

        //Fragment处理
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        Fragment fragment0 = new CollectFragment();

        // Each fragment gets its entry's three values under the keys channel_id, channel_name and
        // channel_stage. For the first page these are "1", the name set above and "3".
        Bundle bundle0 = new Bundle();
        bundle0.putString("channel_id", typeList.get(0).getChannel_id());
        bundle0.putString("channel_name", typeList.get(0).getChannel_name());
        bundle0.putString("channel_stage", typeList.get(0).getChannel_stage());
        fragment0.setArguments(bundle0);

        fragmentArrayList.add(fragment0);

        Fragment fragment1 = new Collect1Fragment();

        Bundle bundle1 = new Bundle();
        bundle1.putString("channel_id", typeList.get(1).getChannel_id());
        bundle1.putString("channel_name", typeList.get(1).getChannel_name());
        bundle1.putString("channel_stage", typeList.get(1).getChannel_stage());
        fragment1.setArguments(bundle1);

        fragmentArrayList.add(fragment1);

        //指定设置Fragment
        setFragmentData(fragmentArrayList, typeList);
    }

    /**
     * The fragment list and typeList are passed to the adapter side by side, so position n in the
     * pager means fragment n and typeList entry n.
     */
    private void setFragmentData(ArrayList<Fragment> fragmentArrayList, final List<KemuType> typeList) {
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentArrayList, this, typeList));
        // With only two pages, a limit of 2 keeps every page attached while the user swipes, so
        // neither fragment is torn down and rebuilt.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageMargin(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //绑定tab
        tabs.setViewPager(mViewPager);
        tabs.setUnderlineHeight(0);
        tabs.setScrollOffset(5);
        tabs.setTextColorResource(R.color.black3);
        tabs.setTextColor(getResources().getColor(R.color.black3));
        tabs.setSelectedTextColor(getResources().getColor(R.color.background_tab_pressed));
        // getDimensionPixelSize turns R.dimen.pagetitle into whole pixels for the current screen
        // density before it reaches the strip.
        tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.pagetitle));
        tabs.setIndicatorColorResource(R.color.background_tab_pressed);
        tabs.setBackgroundResource(R.color.ffffff);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        ApplicationController.getInstance().finishActivity();
    }
}
