/*
 * Shows a two-tab pager for the channel id passed in the Intent. onCreate reads infoId, then
 * initView builds two KemuType entries carrying that id with stages "3" and "2". It creates one
 * fragment per entry, using the entry's fields as arguments. setFragmentData then passes the
 * fragments and entries to the adapter and styles the tab strip.
 */
package com.braralor.activity.classroom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braralor.R;
import com.braralor.adapter.BaseFragmentPagerAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.fragments.SupportStudentFragment;
import com.braralor.fragments.SupportStudentFragment1;
import com.braralor.model.KemuType;
import com.braralor.utils.IntentUtil;
import com.braralor.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class SpecialActivity extends RootActivity {

    private String infoId;
    @Bind(R.id.pager)
    ViewPager mViewPager;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.ll_pager)
    LinearLayout llPager;
    @Bind(R.id.rl_collect)
    RelativeLayout rlCollect;
    /**
     * Entry i holds the arguments given to fragment i, and the same list is passed to the adapter
     * alongside the fragments.
     */
    private List<KemuType>typeList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        ButterKnife.bind(this);
        // initIntent must run first, because initView copies infoId into both entries.
        initIntent();
        initView();

    }

    private void initIntent() {
        infoId=getIntent().getStringExtra("infoId");
    }

    private void initView() {
        KemuType kemuType=new KemuType();
        // "" + infoId turns a missing extra into the string "null" instead of a null channel id.
        kemuType.setChannel_id(""+infoId);
        kemuType.setChannel_name("高中");
        kemuType.setChannel_stage("3");
        typeList.add(kemuType);

        KemuType kemuType1=new KemuType();
        kemuType1.setChannel_id("" +infoId);
        kemuType1.setChannel_name("初中");
        kemuType1.setChannel_stage("2");
        typeList.add(kemuType1);


        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Index 0 (stage "3") goes to SupportStudentFragment and index 1 (stage "2") goes to
        // SupportStudentFragment1. Each gets three string arguments: channel_id, channel_name and
        // channel_stage.
        Fragment fragment=new SupportStudentFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("channel_id", typeList.get(0).getChannel_id());
        bundle2.putString("channel_name", typeList.get(0).getChannel_name());
        bundle2.putString("channel_stage", typeList.get(0).getChannel_stage());
        fragment.setArguments(bundle2);
        fragmentList.add(fragment);

        Fragment fragment1=new SupportStudentFragment1();
        Bundle bundle = new Bundle();
        bundle.putString("channel_id", typeList.get(1).getChannel_id());
        bundle.putString("channel_name", typeList.get(1).getChannel_name());
        bundle.putString("channel_stage", typeList.get(1).getChannel_stage());
        fragment1.setArguments(bundle);
        fragmentList.add(fragment1);

        setFragmentData(fragmentList,typeList);
    }
    private void setFragmentData(ArrayList<Fragment> mPagerList, List<KemuType> typeList) {
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), mPagerList, this, typeList));
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageMargin(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabs.setViewPager(mViewPager);
        // The underline is hidden with a height of 0. Unselected text uses black3, set both by
        // resource and by resolved colour, while the selected text and the indicator share
        // background_tab_pressed.
        tabs.setUnderlineHeight(0);
        tabs.setScrollOffset(5);
        tabs.setTextColorResource(R.color.black3);
        tabs.setTextColor(getResources().getColor(R.color.black3));
        tabs.setSelectedTextColor(getResources().getColor(R.color.background_tab_pressed));
        // getDimensionPixelSize converts the pagetitle dimension to whole pixels.
        tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.pagetitle));
        tabs.setIndicatorColorResource(R.color.background_tab_pressed);
        tabs.setBackgroundResource(R.color.ffffff);
    }

    /**
     * Back hands closing to ApplicationController. Collect opens CollectActivity through
     * IntentUtil without passing infoId.
     */
    @OnClick({R.id.rl_back, R.id.rl_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.rl_collect:
                IntentUtil.startActivity(CollectActivity.class);
                break;
        }
    }
}
