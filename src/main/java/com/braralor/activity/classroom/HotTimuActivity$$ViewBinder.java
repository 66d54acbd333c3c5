/*
 * Connects HotTimuActivity's view fields to the views in its layout, and later disconnects them.
 * bind looks up each view by ID in the given source, casts it to the field's type and stores it on
 * the target. It also attaches a debounced click listener to the back area that calls
 * onViewClicked. unbind sets the same seven fields back to null. bind must run before the activity
 * uses any of these fields.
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

public class HotTimuActivity$$ViewBinder<T extends HotTimuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, if the ID is missing from the layout,
    // so a removed or renamed view shows up at bind time rather than as a null later on.
    view = finder.findRequiredView(source, R.id.text_title_name, "field 'textTitleName'");
    target.textTitleName = finder.castView(view, R.id.text_title_name, "field 'textTitleName'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // A debounced listener ignores repeated taps that land too close together, so one quick double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bar, "field 'rlBar'");
    target.rlBar = finder.castView(view, R.id.rl_bar, "field 'rlBar'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.view, "field 'line'");
    // The divider is stored as a plain View, so no cast is needed.
    target.line = view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    target.smoothRefreshLayout = finder.castView(view, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
  }

  /**
   * Clearing every bound field lets the views be released while the target object lives on.
   */
  @Override public void unbind(T target) {
    target.textTitleName = null;
    target.rlBack = null;
    target.rlBar = null;
    target.ivBack = null;
    target.line = null;
    target.recyclerView = null;
    target.smoothRefreshLayout = null;
  }
}
