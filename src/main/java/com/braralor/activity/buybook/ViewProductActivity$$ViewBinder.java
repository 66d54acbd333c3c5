/*
 * Connects ViewProductActivity's annotated view fields and its click method to the inflated
 * layout. bind looks up each view by id, casts it into the matching field, and sends clicks on
 * tvview, tvdownload and the back button to onViewClicked through debouncing listeners. unbind
 * clears the fields again. The target's fields must not be private, because this class assigns
 * them directly.
 */
package com.braralor.activity.buybook;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braralor.R;

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class ViewProductActivity$$ViewBinder<T extends ViewProductActivity> implements ButterKnife.ViewBinder<T> {
  // Every lookup here is required, so a missing id makes findRequiredView fail. The quoted
  // description names the field or method in that failure message.
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pagetitle, "field 'pagetitle'");
    target.pagetitle = finder.castView(view, R.id.pagetitle, "field 'pagetitle'");
    view = finder.findRequiredView(source, R.id.tvproduct_cover, "field 'tvproductCover'");
    target.tvproductCover = finder.castView(view, R.id.tvproduct_cover, "field 'tvproductCover'");
    view = finder.findRequiredView(source, R.id.tvproduct_name, "field 'tvproductName'");
    target.tvproductName = finder.castView(view, R.id.tvproduct_name, "field 'tvproductName'");
    view = finder.findRequiredView(source, R.id.tvbreif_desc, "field 'tvbreifDesc'");
    target.tvbreifDesc = finder.castView(view, R.id.tvbreif_desc, "field 'tvbreifDesc'");
    // One lookup serves both the field and the click binding, so the view stored in the field is
    // the same one that gets the listener.
    view = finder.findRequiredView(source, R.id.tvview, "field 'tvview' and method 'onViewClicked'");
    target.tvview = finder.castView(view, R.id.tvview, "field 'tvview'");
    // The debouncing listener drops a click that comes right after another one, so a quick double
    // tap does not reach onViewClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvdownload, "field 'tvdownload' and method 'onViewClicked'");
    target.tvdownload = finder.castView(view, R.id.tvdownload, "field 'tvdownload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_view_download, "field 'llViewDownload'");
    target.llViewDownload = finder.castView(view, R.id.ll_view_download, "field 'llViewDownload'");
    // The back button has no field, so it is looked up only to attach the listener and is not
    // touched in unbind.
    view = finder.findRequiredView(source, R.id.imbtn_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  // Nulls each bound field so the activity no longer holds its views. Listeners set in bind stay
  // on the views.
  @Override public void unbind(T target) {
    target.pagetitle = null;
    target.tvproductCover = null;
    target.tvproductName = null;
    target.tvbreifDesc = null;
    target.tvview = null;
    target.tvdownload = null;
    target.llViewDownload = null;
  }
}
