/*
 * Finds the title text, back bar, collect bar, list and refresh layout in CompositionActivity's
 * layout and stores them in its fields. Clicks on the back and collect bars both go to
 * onViewClicked(View), which picks the action by the view's id. The title, list and refresh layout
 * get no listener. unbind nulls all five fields.
 */
package com.braralor.activity.classroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braralor.R;

import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

public class CompositionActivity$$ViewBinder<T extends CompositionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.textTitleName = finder.castView(finder.findRequiredView(source, R.id.text_title_name, "field 'textTitleName'"), R.id.text_title_name, "field 'textTitleName'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // Each listener passes the clicked view through, so one handler serves both bars. The
    // debouncing base class drops a further click that arrives before its reset runs, which keeps
    // a quick double tap from acting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onViewClicked'");
    target.rlCollect = finder.castView(view, R.id.rl_collect, "field 'rlCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.smoothRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'"), R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.textTitleName = null;
    target.rlBack = null;
    target.rlCollect = null;
    target.recyclerView = null;
    target.smoothRefreshLayout = null;
  }
}
