/*
 * Wires the homepage fragment's seven view fields to the views in an inflated layout, and clears
 * them again. bind looks up each id through the finder. unbind nulls the same fields, so fragment
 * code that runs after the view is torn down sees null instead of a stale view.
 */
package com.braralor.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braralor.R;

import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

/**
 * The binder is typed on the fragment subclass, so the assignments below write the fragment's
 * package-visible fields directly.
 */
public class HomepageFragment$$ViewBinder<T extends com.braralor.fragments.HomepageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required. findRequiredView gets the field name for its failure message, and
   * castView narrows the view to the field's declared type. gradientback is declared as a plain
   * View, so it is assigned without a cast.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    target.smoothRefreshLayout = finder.castView(view, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    view = finder.findRequiredView(source, R.id.gradientback, "field 'gradientback'");
    target.gradientback = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.homepage_title, "field 'homepageTitle'");
    target.homepageTitle = finder.castView(view, R.id.homepage_title, "field 'homepageTitle'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.iv_check, "field 'ivCheck'");
    view = finder.findRequiredView(source, R.id.img_message, "field 'imgMessage'");
    target.imgMessage = finder.castView(view, R.id.img_message, "field 'imgMessage'");
  }

  /**
   * Nulls exactly the fields that bind set. The fragment calls this from onDestroyView, which is
   * why later reply handlers such as showCheckBtn test ivCheck for null.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.smoothRefreshLayout = null;
    target.gradientback = null;
    target.tvTitle = null;
    target.homepageTitle = null;
    target.ivCheck = null;
    target.imgMessage = null;
  }
}
