/*
 * Finds the back bar, the tab strip and the pager in CollectActivity's layout and assigns them to
 * its fields. Only the back bar gets a listener, which calls the no-argument onViewClicked().
 * unbind clears all three fields.
 */
package com.braralor.activity.classroom;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braralor.R;
import com.braralor.widget.PagerSlidingTabStrip;

public class CollectActivity$$ViewBinder<T extends CollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The tab strip and pager are required but get no listener; a missing id or a view of another
    // type fails here when the activity binds.
    target.tabs = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'tabs'"), R.id.tabs, "field 'tabs'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'mViewPager'"), R.id.pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tabs = null;
    target.mViewPager = null;
  }
}
