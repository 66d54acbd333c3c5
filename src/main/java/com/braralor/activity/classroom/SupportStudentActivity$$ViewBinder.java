/*
 * Looks up six views by id in the given source and assigns each to the matching field of the
 * target activity, cast to that field's type. It also makes taps on the back container call the
 * target's onViewClicked. bind must run once the layout holding these ids is in place. unbind
 * clears the same six fields so the target stops referring to the views.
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

public class SupportStudentActivity$$ViewBinder<T extends SupportStudentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field instead of returning null when the id
    // is absent, so a layout missing any of these ids breaks binding at once.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    target.smoothRefreshLayout = finder.castView(view, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    view = finder.findRequiredView(source, R.id.text_title_name, "field 'textTitleName'");
    target.textTitleName = finder.castView(view, R.id.text_title_name, "field 'textTitleName'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener ignores a second tap that comes before it re-enables itself, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bar, "field 'rlBar'");
    target.rlBar = finder.castView(view, R.id.rl_bar, "field 'rlBar'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.smoothRefreshLayout = null;
    target.textTitleName = null;
    target.ivBack = null;
    target.rlBack = null;
    target.rlBar = null;
  }
}
