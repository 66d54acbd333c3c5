/*
 * Connects the purchase screen's layout to its activity. bind looks up each required view by ID
 * and stores four of them in the activity's fields. It routes clicks on four views to the single
 * onViewClicked method, which tells them apart by view ID. The description strings passed to the
 * finder name the field or method involved, so a missing view can be reported. unbind clears only
 * the four stored fields; the click listeners stay on the views. bind needs the layout already
 * set, which the activity does right before calling ButterKnife.bind.
 */
package com.braralor.activity.vip;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braralor.R;

public class ProjectPurchaseActivity$$ViewBinder<T extends com.braralor.activity.vip.ProjectPurchaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imbtn_back, "field 'imbtnBack' and method 'onViewClicked'");
    target.imbtnBack = finder.castView(view, R.id.imbtn_back, "field 'imbtnBack'");
    // The debouncing listener drops a click that follows right after another, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gvProject = finder.castView(finder.findRequiredView(source, R.id.gv_project, "field 'gvProject'"), R.id.gv_project, "field 'gvProject'");
    target.tvChoosecountDesc = finder.castView(finder.findRequiredView(source, R.id.tv_choosecount_desc, "field 'tvChoosecountDesc'"), R.id.tv_choosecount_desc, "field 'tvChoosecountDesc'");
    view = finder.findRequiredView(source, R.id.gopay, "field 'gopay' and method 'onViewClicked'");
    target.gopay = finder.castView(view, R.id.gopay, "field 'gopay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // go_bind and default_check_btn get no field on the target; they only need their clicks
    // routed.
    view = finder.findRequiredView(source, R.id.go_bind, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.default_check_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imbtnBack = null;
    target.gvProject = null;
    target.tvChoosecountDesc = null;
    target.gopay = null;
  }
}
