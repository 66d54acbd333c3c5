/*
 * Pages a list of platform Fragments through a ViewPager, using each fragment's own root view as
 * the page key object. On first use, instantiateItem adds the fragment to the activity's
 * FragmentManager and then places its view in the container. destroyItem only removes that view
 * and leaves the fragment added. setList or update must supply the list before the pager calls
 * getCount.
 */
package com.braralor.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyFragmentAdapter extends PagerAdapter {

    /**
     * Set only through setList or update; getCount reads its size, so it must be non-null before
     * the adapter is given to a pager.
     */
    private List<Fragment> fragments;

    private Activity context;

    public MyFragmentAdapter(Activity activity){
        this.context = activity;
    }

    /**
     * Unlike update, this does not call notifyDataSetChanged, so the pager is not told about the
     * new list.
     */
    public void setList(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void update(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // This holds because instantiateItem returns the fragment's view itself as the key, not
        // the fragment.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //移除该位置Fragment的视图
        ((ViewPager) container).removeView(fragments.get(position).getView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            FragmentManager fragmentManager = context.getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Added with no container id, so the fragment is not placed in any layout; its view is
            // inserted by hand below.
            transaction.add(fragment, fragment.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
            // Runs the add at once so that onCreateView has produced getView() before the view is
            // read below.
            fragmentManager.executePendingTransactions();
        }
        // Adding a view that already has a parent throws IllegalStateException, so a view still in
        // the pager is not added again.
        if(fragment.getView().getParent() == null){
           container.addView(fragment.getView());
        }
        return fragment.getView();
    }
}
