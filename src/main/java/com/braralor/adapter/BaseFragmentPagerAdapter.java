/*
 * Feeds a ViewPager from a ready-made fragment list, titling each page with the channel name of
 * the KemuType at the same index.
 */
package com.braralor.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.braralor.model.KemuType;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private Context mContext;
    private List<KemuType> typeList;

    public BaseFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, Context mContext, List<KemuType> typeList){
        super(fm);
        this.mContext = mContext;
        this.fragments = fragments;
        this.typeList = typeList;

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // typeList needs at least as many entries as fragments, since getCount counts fragments
        // and titles are read by the same position.
        return typeList.get(position).getChannel_name();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
