/*
 * Copies the fragment's RecyclerView and SmoothRefreshLayout out of the inflated layout into its
 * fields by id, and clears both on unbind. ButterKnife.bind and ButterKnife.unbind in the fragment
 * drive these two calls.
 */
package com.braralor.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.braralor.R;

import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

public class SupportStudentFragment1$$ViewBinder<T extends SupportStudentFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, naming the quoted field in its message.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    target.smoothRefreshLayout = finder.castView(view, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.smoothRefreshLayout = null;
  }
}
