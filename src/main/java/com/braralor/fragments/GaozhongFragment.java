/*
 * Builds a swipeable page of high-school subjects with nine tabs, one per subject. initTabs
 * creates nine KemuType records and pairs each, by index, with its own fragment class, passing the
 * record's id, name and stage as arguments. setFragmentData then gives both lists to a
 * BaseFragmentPagerAdapter and links the pager to a styled tab strip. ButterKnife binds the pager
 * and strip in onCreateView and releases them in onDestroyView.
 */
package com.braralor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braralor.R;
import com.braralor.adapter.BaseFragmentPagerAdapter;
import com.braralor.model.KemuType;
import com.braralor.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class GaozhongFragment extends Fragment {
    /**
     * The context is captured in onCreateView and passed to the pager adapter.
     */
    private Context context;
    /**
     * This one list is used both for the fragment arguments and as the tab titles, so entry i here
     * must describe fragment i.
     */
    private List<KemuType> typeList = new ArrayList<>();
    @Bind(R.id.pager)
    ViewPager mViewPager;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_school, container, false);
        // Binding must precede initTabs, because setFragmentData uses mViewPager and tabs, which
        // are null until bound.
        ButterKnife.bind(this, view);
        initTabs();
        return view;
    }

    private void initTabs() {
        // typeList is a field that outlives the view. Clearing it stops a recreated view from
        // adding a second set of nine subjects and doubling the titles to eighteen.
        typeList.clear();
        // The subjects get sequential ids "001" to "009" in tab order, and all of them share stage
        // "3".
        KemuType ktype01 = new KemuType();
        ktype01.setChannel_id("001");
        ktype01.setChannel_name("语文");
        ktype01.setChannel_stage("3");
        typeList.add(ktype01);

        KemuType ktype03 = new KemuType();
        ktype03.setChannel_id("002");
        ktype03.setChannel_name("数学");
        ktype03.setChannel_stage("3");
        typeList.add(ktype03);

        KemuType ktype05 = new KemuType();
        ktype05.setChannel_id("003");
        ktype05.setChannel_name("英语");
        ktype05.setChannel_stage("3");
        typeList.add(ktype05);

        KemuType ktype07 = new KemuType();
        ktype07.setChannel_id("004");
        ktype07.setChannel_name("物理");
        ktype07.setChannel_stage("3");
        typeList.add(ktype07);
        KemuType ktype25 = new KemuType();
        ktype25.setChannel_id("005");
        ktype25.setChannel_name("化学");
        ktype25.setChannel_stage("3");
        typeList.add(ktype25);
        KemuType ktype27 = new KemuType();
        ktype27.setChannel_id("006");
        ktype27.setChannel_name("生物");
        ktype27.setChannel_stage("3");
        typeList.add(ktype27);
        KemuType ktype23 = new KemuType();
        ktype23.setChannel_id("007");
        ktype23.setChannel_name("政治");
        ktype23.setChannel_stage("3");
        typeList.add(ktype23);
        KemuType ktype09 = new KemuType();
        ktype09.setChannel_id("008");
        ktype09.setChannel_name("历史");
        ktype09.setChannel_stage("3");
        typeList.add(ktype09);
        KemuType ktype11 = new KemuType();
        ktype11.setChannel_id("009");
        ktype11.setChannel_name("地理");
        ktype11.setChannel_stage("3");
        typeList.add(ktype11);
        // Each page class takes its arguments from the KemuType at the same index, e.g.
        // Kemu3Fragment gets index 3, which is "004" and "物理". A new subject needs matching
        // entries in both lists.
        ArrayList<Fragment> list_fragment = new ArrayList<Fragment>();
        Fragment mPagerOne = new KemuFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("channel_id", typeList.get(0).getChannel_id());
        bundle1.putString("channel_name", typeList.get(0).getChannel_name());
        bundle1.putString("channel_stage", typeList.get(0).getChannel_stage());
        mPagerOne.setArguments(bundle1);
        list_fragment.add(mPagerOne);

        Fragment mPagerTow = new Kemu1Fragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("channel_id", typeList.get(1).getChannel_id());
        bundle2.putString("channel_name", typeList.get(1).getChannel_name());
        bundle2.putString("channel_stage", typeList.get(1).getChannel_stage());
        mPagerTow.setArguments(bundle2);
        list_fragment.add(mPagerTow);

        Fragment mPagerThree = new Kemu2Fragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("channel_id", typeList.get(2).getChannel_id());
        bundle3.putString("channel_name", typeList.get(2).getChannel_name());
        bundle3.putString("channel_stage", typeList.get(2).getChannel_stage());
        mPagerThree.setArguments(bundle3);
        list_fragment.add(mPagerThree);

        Fragment mPagerFour = new Kemu3Fragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("channel_id", typeList.get(3).getChannel_id());
        bundle4.putString("channel_name", typeList.get(3).getChannel_name());
        bundle4.putString("channel_stage", typeList.get(3).getChannel_stage());
        mPagerFour.setArguments(bundle4);
        list_fragment.add(mPagerFour);

        Fragment mPagerFive = new Kemu4Fragment();
        Bundle bundle5 = new Bundle();
        bundle5.putString("channel_id", typeList.get(4).getChannel_id());
        bundle5.putString("channel_name", typeList.get(4).getChannel_name());
        bundle5.putString("channel_stage", typeList.get(4).getChannel_stage());
        mPagerFive.setArguments(bundle5);
        list_fragment.add(mPagerFive);

        Fragment mPagerSix = new Kemu5Fragment();
        Bundle bundle6 = new Bundle();
        bundle6.putString("channel_id", typeList.get(5).getChannel_id());
        bundle6.putString("channel_name", typeList.get(5).getChannel_name());
        bundle6.putString("channel_stage", typeList.get(5).getChannel_stage());
        mPagerSix.setArguments(bundle6);
        list_fragment.add(mPagerSix);

        Fragment mPagerSeven = new Kemu6Fragment();
        Bundle bundle7 = new Bundle();
        bundle7.putString("channel_id", typeList.get(6).getChannel_id());
        bundle7.putString("channel_name", typeList.get(6).getChannel_name());
        bundle7.putString("channel_stage", typeList.get(6).getChannel_stage());
        mPagerSeven.setArguments(bundle7);
        list_fragment.add(mPagerSeven);

        Fragment mPagerEight = new Kemu7Fragment();
        Bundle bundle8 = new Bundle();
        bundle8.putString("channel_id", typeList.get(7).getChannel_id());
        bundle8.putString("channel_name", typeList.get(7).getChannel_name());
        bundle8.putString("channel_stage", typeList.get(7).getChannel_stage());
        mPagerEight.setArguments(bundle8);
        list_fragment.add(mPagerEight);

        Fragment mPagerNine = new Kemu8Fragment();
        Bundle bundle9 = new Bundle();
        bundle9.putString("channel_id", typeList.get(8).getChannel_id());
        bundle9.putString("channel_name", typeList.get(8).getChannel_name());
        bundle9.putString("channel_stage", typeList.get(8).getChannel_stage());
        mPagerNine.setArguments(bundle9);
        list_fragment.add(mPagerNine);
        // Both lists are passed in the same order, so page i is shown under title i.
        setFragmentData(list_fragment, typeList);
    }

    private void setFragmentData(ArrayList<Fragment> list_fragment, List<KemuType> list_title) {
        // The pages are nested inside this fragment, so they are managed by its child fragment
        // manager rather than the activity's.
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(),
                list_fragment, context, list_title));
        // A limit of 9 covers the other eight pages, so once created every subject page is kept
        // alive while swiping.
        mViewPager.setOffscreenPageLimit(9);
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
        // Linking the strip to the pager keeps the tabs and pages in step. The calls that follow
        // only style the strip.
        tabs.setViewPager(mViewPager);
        // The zero underline height hides the underline. The selected text and the indicator share
        // background_tab_pressed, so the active tab's label matches its indicator.
        tabs.setUnderlineHeight(0);
        tabs.setScrollOffset(5);
        tabs.setTextColorResource(R.color.black3);
        tabs.setTextColor(getResources().getColor(R.color.black3));
        tabs.setSelectedTextColor(getResources().getColor(R.color.background_tab_pressed));

        // The text size is a dimension resource resolved to pixels.
        tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.pagetitle));
        tabs.setIndicatorColorResource(R.color.background_tab_pressed);
        tabs.setBackgroundResource(R.color.ffffff);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls the bound fields, because this fragment object can outlive
        // its view.
        ButterKnife.unbind(this);
    }
}
