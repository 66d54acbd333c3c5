/*
 * Binds the fragment's recycler view and refresh layout from the inflated view, and clears both
 * fields again on unbind so the fragment holds no view references.
 */
package com.braralor.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.braralor.R;

import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

public class Kemu7Fragment$$ViewBinder<T extends Kemu7Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife raises an error that quotes the description string when the id is missing, so
    // both views must exist in the layout.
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
