/*
 * Binds the activity's views by looking up each resource id in the source and assigning the result
 * to the matching field of the target; a missing view fails with the quoted field description. The
 * rl_back view gets a click listener that calls the target's onViewClicked. unbind clears the same
 * fields again.
 */
package com.braralor.activity.classroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braralor.R;

import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

public class TodayNewsMessageActivity$$ViewBinder<T extends com.braralor.activity.classroom.TodayNewsMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    target.smoothRefreshLayout = finder.castView(view, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    view = finder.findRequiredView(source, R.id.text_title_name, "field 'textTitleName'");
    target.textTitleName = finder.castView(view, R.id.text_title_name, "field 'textTitleName'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The description names both the field and the click method, because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so one burst of taps triggers
    // onViewClicked only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bar, "field 'rlBar'");
    target.rlBar = finder.castView(view, R.id.rl_bar, "field 'rlBar'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // No castView here because the target field is declared as a plain View.
    target.view = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the target's references to the views.
    target.recyclerView = null;
    target.smoothRefreshLayout = null;
    target.textTitleName = null;
    target.ivBack = null;
    target.rlBack = null;
    target.rlBar = null;
    target.view = null;
  }
}
