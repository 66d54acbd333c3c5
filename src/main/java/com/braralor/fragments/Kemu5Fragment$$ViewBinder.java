/*
 * Connects the two view fields of Kemu5Fragment to views in an inflated layout and clears them
 * again. bind must run before the fragment uses either field, and after unbind both are null.
 */
package com.braralor.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.braralor.R;

import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

public class Kemu5Fragment$$ViewBinder<T extends Kemu5Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, so the layout must contain both views.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    target.smoothRefreshLayout = finder.castView(view, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.smoothRefreshLayout = null;
  }
}
