/*
 * Sets up a tabbed pager of nine subject pages. initTabs builds nine KemuType records with ids 001
 * to 009 and stage "2". For each record it creates a fragment of a distinct class, gives it that
 * record's id, name and stage as arguments, and passes both lists to setFragmentData.
 * setFragmentData backs the ViewPager with a BaseFragmentPagerAdapter on the child fragment
 * manager, then attaches and styles the PagerSlidingTabStrip. ButterKnife binds the views in
 * onCreateView and unbinds them in onDestroyView, so tabs and mViewPager can be used only between
 * those two calls.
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

public class ChuzhongFragment extends Fragment {
    /**
     * Taken from getActivity in onCreateView and passed to the pager adapter.
     */
    private Context context;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.pager)
    ViewPager mViewPager;
    /**
     * Kept aligned with the fragment list: the record at index i describes page i, and the adapter
     * receives both lists.
     */
    private List<KemuType> typeList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before initTabs because setFragmentData passes it on to the adapter.
        context=getActivity();
        View v = inflater.inflate(R.layout.fragment_school, container, false);
        // Must run before initTabs, since setFragmentData dereferences mViewPager and tabs, which
        // stay null until bound.
        ButterKnife.bind(this,v);
        initTabs();
        return v;
    }

    private void initTabs() {
        // The list outlives the view, and onCreateView runs again whenever the view is recreated.
        // Without this clear, a second set of nine records would be appended, giving the adapter
        // 18 entries while the get(0) to get(8) lookups below still read the first set.
        typeList.clear();
        KemuType kemutype1 =new KemuType();
        kemutype1.setChannel_id("001");
        kemutype1.setChannel_name("语文");
        kemutype1.setChannel_stage("2");
        typeList.add(kemutype1);
        KemuType kemutype2 =new KemuType();
        kemutype2.setChannel_id("002");
        kemutype2.setChannel_name("数学");
        kemutype2.setChannel_stage("2");
        typeList.add(kemutype2);
        KemuType kemutype3 =new KemuType();
        kemutype3.setChannel_id("003");
        kemutype3.setChannel_name("英语");
        kemutype3.setChannel_stage("2");
        typeList.add(kemutype3);
        KemuType kemutype4 =new KemuType();
        kemutype4.setChannel_id("004");
        kemutype4.setChannel_name("物理");
        kemutype4.setChannel_stage("2");
        typeList.add(kemutype4);
        KemuType kemutype5 =new KemuType();
        kemutype5.setChannel_id("005");
        kemutype5.setChannel_name("化学");
        kemutype5.setChannel_stage("2");
        typeList.add(kemutype5);
        KemuType kemutype6 =new KemuType();
        kemutype6.setChannel_id("006");
        kemutype6.setChannel_name("生物");
        kemutype6.setChannel_stage("2");
        typeList.add(kemutype6);
        KemuType kemutype7 =new KemuType();
        kemutype7.setChannel_id("007");
        kemutype7.setChannel_name("政治");
        kemutype7.setChannel_stage("2");
        typeList.add(kemutype7);
        KemuType kemutype8 =new KemuType();
        kemutype8.setChannel_id("008");
        kemutype8.setChannel_name("历史");
        kemutype8.setChannel_stage("2");
        typeList.add(kemutype8);
        KemuType kemutype9 =new KemuType();
        kemutype9.setChannel_id("009");
        kemutype9.setChannel_name("地理");
        kemutype9.setChannel_stage("2");
        typeList.add(kemutype9);
        // Each page takes its arguments from the record at the same index, so reordering typeList
        // changes which fragment receives which channel.
        ArrayList<Fragment> fragmentlist = new ArrayList<>();
        KemuFragment kemufragment = new KemuFragment();
        Bundle b = new Bundle();
        // Each page receives the record's three strings under the keys channel_id, channel_name
        // and channel_stage.
        b.putString("channel_id",typeList.get(0).getChannel_id());
        b.putString("channel_name",typeList.get(0).getChannel_name());
        b.putString("channel_stage",typeList.get(0).getChannel_stage());
        kemufragment.setArguments(b);
        fragmentlist.add(kemufragment);
        Kemu1Fragment kemu1fragment = new Kemu1Fragment();
        Bundle b1 = new Bundle();
        b1.putString("channel_id",typeList.get(1).getChannel_id());
        b1.putString("channel_name",typeList.get(1).getChannel_name());
        b1.putString("channel_stage",typeList.get(1).getChannel_stage());
        kemu1fragment.setArguments(b1);
        fragmentlist.add(kemu1fragment);
        Kemu2Fragment kemu2fragment = new Kemu2Fragment();
        Bundle b2 = new Bundle();
        b2.putString("channel_id",typeList.get(2).getChannel_id());
        b2.putString("channel_name",typeList.get(2).getChannel_name());
        b2.putString("channel_stage",typeList.get(2).getChannel_stage());
        kemu2fragment.setArguments(b2);
        fragmentlist.add(kemu2fragment);
        Kemu3Fragment kemu3fragment= new Kemu3Fragment();
        Bundle b3 = new Bundle();
        b3.putString("channel_id",typeList.get(3).getChannel_id());
        b3.putString("channel_name",typeList.get(3).getChannel_name());
        b3.putString("channel_stage",typeList.get(3).getChannel_stage());
        kemu3fragment.setArguments(b3);
        fragmentlist.add(kemu3fragment);
        Kemu4Fragment kemu4fragment= new Kemu4Fragment();
        Bundle b4 = new Bundle();
        b4.putString("channel_id",typeList.get(4).getChannel_id());
        b4.putString("channel_name",typeList.get(4).getChannel_name());
        b4.putString("channel_stage",typeList.get(4).getChannel_stage());
        kemu4fragment.setArguments(b4);
        fragmentlist.add(kemu4fragment);
        Kemu5Fragment kemu5fragment= new Kemu5Fragment();
        Bundle b5 = new Bundle();
        b5.putString("channel_id",typeList.get(5).getChannel_id());
        b5.putString("channel_name",typeList.get(5).getChannel_name());
        b5.putString("channel_stage",typeList.get(5).getChannel_stage());
        kemu5fragment.setArguments(b5);
        fragmentlist.add(kemu5fragment);
        Kemu6Fragment kemu6fragment= new Kemu6Fragment();
        Bundle b6 = new Bundle();
        b6.putString("channel_id",typeList.get(6).getChannel_id());
        b6.putString("channel_name",typeList.get(6).getChannel_name());
        b6.putString("channel_stage",typeList.get(6).getChannel_stage());
        kemu6fragment.setArguments(b6);
        fragmentlist.add(kemu6fragment);
        Kemu7Fragment kemu7fragment= new Kemu7Fragment();
        Bundle b7 = new Bundle();
        b7.putString("channel_id",typeList.get(7).getChannel_id());
        b7.putString("channel_name",typeList.get(7).getChannel_name());
        b7.putString("channel_stage",typeList.get(7).getChannel_stage());
        kemu7fragment.setArguments(b7);
        fragmentlist.add(kemu7fragment);
        Kemu8Fragment kemu8fragment= new Kemu8Fragment();
        Bundle b8 = new Bundle();
        b8.putString("channel_id",typeList.get(8).getChannel_id());
        b8.putString("channel_name",typeList.get(8).getChannel_name());
        b8.putString("channel_stage",typeList.get(8).getChannel_stage());
        kemu8fragment.setArguments(b8);
        fragmentlist.add(kemu8fragment);
        setFragmentData(fragmentlist, typeList);
    }

    private void setFragmentData(ArrayList<Fragment> fragmentlist, List<KemuType> typeList) {
        // The child fragment manager is used because the pages are nested inside this fragment,
        // which ties their lifecycle to this fragment rather than to the activity.
        BaseFragmentPagerAdapter baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(
                getChildFragmentManager(), fragmentlist,context,typeList);
        mViewPager.setAdapter(baseFragmentPagerAdapter);
        // A limit of 9 keeps up to nine pages on each side of the current one. With nine pages the
        // farthest distance is 8, so once created, no page is destroyed by swiping.
        mViewPager.setOffscreenPageLimit(9);
        mViewPager.setPageMargin(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Called after mViewPager.setAdapter, because the strip builds its tabs from the pager's
        // adapter.
        tabs.setViewPager(mViewPager);
        // A height of 0 hides the line under the whole strip; only the indicator under the
        // selected tab, coloured background_tab_pressed, remains.
        tabs.setUnderlineHeight(0);
        tabs.setScrollOffset(5);
        tabs.setTextColorResource(R.color.black3);
        tabs.setTextColor(getResources().getColor(R.color.black3));
        tabs.setSelectedTextColor(getResources().getColor(R.color.background_tab_pressed));
        // getDimensionPixelSize converts the dimension to whole pixels, so the strip receives a
        // pixel size.
        tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.pagetitle));
        tabs.setIndicatorColorResource(R.color.background_tab_pressed);
        tabs.setBackgroundResource(R.color.ffffff);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which sets tabs and mViewPager to null for the destroyed view.
        ButterKnife.unbind(this);
    }
}
