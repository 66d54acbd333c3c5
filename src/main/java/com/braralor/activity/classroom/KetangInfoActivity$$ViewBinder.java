/*
 * Connects the views of the KetangInfoActivity layout to the activity's fields, and sends clicks
 * on the back and share containers to its onViewClicked method. bind looks up each id, casts the
 * view into the matching field and, for the two clickable views, attaches a listener. unbind
 * clears every field that bind set. bind has to run after the layout is inflated, because every
 * lookup is required.
 */
package com.braralor.activity.classroom;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braralor.R;

public class KetangInfoActivity$$ViewBinder<T extends KetangInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is not in the layout. The
    // description string names both the field and the method, so the failure message points at
    // them.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener filters out clicks that repeat in quick succession before it
    // forwards one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onViewClicked'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_look_num, "field 'tvLookNum'");
    target.tvLookNum = finder.castView(view, R.id.tv_look_num, "field 'tvLookNum'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webview'");
    target.webview = finder.castView(view, R.id.webView, "field 'webview'");
  }

  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.rlShare = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvTag = null;
    target.tvLookNum = null;
    target.tvTime = null;
    target.webview = null;
  }
}
