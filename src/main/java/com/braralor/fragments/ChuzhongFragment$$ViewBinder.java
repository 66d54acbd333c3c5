/*
 * Binds ChuzhongFragment's tab strip and ViewPager fields to views found by id in source. If a
 * required view is missing, it fails with the quoted field name. unbind clears both fields so the
 * fragment keeps no references to destroyed views.
 */
package com.braralor.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.braralor.R;
import com.braralor.widget.PagerSlidingTabStrip;

@SuppressWarnings("ConstantConditions")
public class ChuzhongFragment$$ViewBinder<T extends ChuzhongFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tabs = null;
    target.mViewPager = null;
  }
}
