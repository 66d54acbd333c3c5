/*
 * Connects BuyVipActivity's annotated fields to the views of its inflated layout. bind looks up
 * each id through the finder, casts the view to the field's type and stores it on the target.
 * Seven of the views also get a DebouncingOnClickListener that forwards the click to
 * target.onViewClicked, so one method handles them all by view id. unbind is meant to run after
 * bind and clears the same fourteen fields, so the activity stops holding its views.
 */
package com.braralor.activity.vip;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braralor.R;

public class BuyVipActivity$$ViewBinder<T extends com.braralor.activity.vip.BuyVipActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for ids. findRequiredView fails with an error that
   * quotes the field and method named in its last argument when the id is absent, so a layout
   * without any of these ids fails here at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one view variable is reused for every id; for clickable entries the listener is attached
    // right after the cast, so the field and the listener refer to the same widget.
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // quick double tap reaches onViewClicked once; the view passed on lets onViewClicked tell the
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_name and tv_class get no listener; they only show text that the activity sets in
    // initView.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    // The checkboxes are bound without listeners; onViewClicked sets them from the row clicks, and
    // the confirm popup reads cbAli and cbWx to choose the payment.
    view = finder.findRequiredView(source, R.id.cb_ali, "field 'cbAli'");
    target.cbAli = finder.castView(view, R.id.cb_ali, "field 'cbAli'");
    view = finder.findRequiredView(source, R.id.cb_wx, "field 'cbWx'");
    target.cbWx = finder.castView(view, R.id.cb_wx, "field 'cbWx'");
    view = finder.findRequiredView(source, R.id.cb_other, "field 'cbOther'");
    target.cbOther = finder.castView(view, R.id.cb_other, "field 'cbOther'");
    view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = finder.castView(view, R.id.tv_xieyi, "field 'tvXieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_ali, "field 'rlAli' and method 'onViewClicked'");
    target.rlAli = finder.castView(view, R.id.rl_ali, "field 'rlAli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wx, "field 'rlWx' and method 'onViewClicked'");
    target.rlWx = finder.castView(view, R.id.rl_wx, "field 'rlWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_other, "field 'rlOther' and method 'onViewClicked'");
    target.rlOther = finder.castView(view, R.id.rl_other, "field 'rlOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vip_type, "field 'tvVipType'");
    target.tvVipType = finder.castView(view, R.id.tv_vip_type, "field 'tvVipType'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  /**
   * Nulls each of the fourteen fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.tvChange = null;
    target.rlBack = null;
    target.btnPay = null;
    target.tvName = null;
    target.tvClass = null;
    target.cbAli = null;
    target.cbWx = null;
    target.cbOther = null;
    target.tvXieyi = null;
    target.rlAli = null;
    target.rlWx = null;
    target.rlOther = null;
    target.tvVipType = null;
    target.tvPrice = null;
  }
}
