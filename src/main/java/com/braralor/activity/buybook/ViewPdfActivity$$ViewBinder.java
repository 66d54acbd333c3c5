/*
 * Looks up each view of a ViewPdfActivity by resource id and stores it in the matching field of
 * the target. It routes clicks on the view, download and back controls to the single onViewClicked
 * method. bind must run after the layout is set, because every lookup is required. unbind clears
 * the stored fields so the views can be released.
 */
package com.braralor.activity.buybook;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braralor.R;

public class ViewPdfActivity$$ViewBinder<T extends ViewPdfActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description when the id is absent from the
   * layout, so a renamed id breaks binding when the screen opens rather than leaving a null field.
   */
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
    view = finder.findRequiredView(source, R.id.tvview, "field 'tvview' and method 'onViewClicked'");
    target.tvview = finder.castView(view, R.id.tvview, "field 'tvview'");
    // The debouncing listener drops a click that arrives right after another, so one quick double
    // tap cannot start two downloads or open the viewer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvdownload, "field 'tvdownload' and method 'onViewClicked'");
    target.tvdownload = finder.castView(view, R.id.tvdownload, "field 'tvdownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_view_download, "field 'llViewDownload'");
    target.llViewDownload = finder.castView(view, R.id.ll_view_download, "field 'llViewDownload'");
    // The back button is wired only for clicks and has no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.imbtn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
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
