/*
 * Binds the two zoomable image views of PricatisePeviewActivity by resource id, failing with the
 * field name in the message if either is missing, and sets both references to null on unbind so
 * the activity drops them.
 */
package com.braralor.activity.errornote;

import android.view.View;

import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.braralor.R;

public class PricatisePeviewActivity$$ViewBinder<T extends com.braralor.activity.errornote.PricatisePeviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
  }

  @Override
  public void unbind(T target) {
    target.imageView1 = null;
    target.imageView2 = null;
  }
}
