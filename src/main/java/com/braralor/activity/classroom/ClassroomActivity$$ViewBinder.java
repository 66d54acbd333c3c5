/*
 * Looks up the back bar and the two stage buttons in ClassroomActivity's layout and stores them in
 * its fields. A click on any of the three goes to the same onViewClicked(View) handler, which
 * tells them apart by the clicked view's id. unbind clears the same three fields.
 */
package com.braralor.activity.classroom;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braralor.R;

public class ClassroomActivity$$ViewBinder<T extends ClassroomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error raised when the id is missing from the layout, so
    // a renamed or removed view fails here at bind time rather than later.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gaozhong, "field 'btnGaozhong' and method 'onViewClicked'");
    target.btnGaozhong = finder.castView(view, R.id.btn_gaozhong, "field 'btnGaozhong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_chuzhong, "field 'btnChuzhong' and method 'onViewClicked'");
    target.btnChuzhong = finder.castView(view, R.id.btn_chuzhong, "field 'btnChuzhong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.btnGaozhong = null;
    target.btnChuzhong = null;
  }
}
