/*
 * Connects GaozhongFragment's tab strip and pager fields to the views with ids tabs and pager.
 * Each view is looked up as required and cast to the field's type, and unbind clears both fields.
 */
package com.braralor.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.braralor.R;
import com.braralor.widget.PagerSlidingTabStrip;

public class GaozhongFragment$$ViewBinder<T extends GaozhongFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  /**
   * Clearing the fields drops the references to the destroyed view.
   */
  @Override public void unbind(T target) {
    target.tabs = null;
    target.mViewPager = null;
  }
}
