/*
 * Wires the views of the pay-info layout into PayInfoActivity's fields and sends clicks on eight
 * of them to its one onViewClicked handler. bind looks up each id through the Finder, casts the
 * view to the field's type and, for clickable views, attaches a DebouncingOnClickListener. unbind
 * clears the same sixteen fields. bind must run before the activity reads any of these fields,
 * since they are null until then.
 */
package com.braralor.activity.buybook;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braralor.R;

/**
 * Binder typed on PayInfoActivity or a subclass, so it can assign the activity's package-private
 * view fields directly.
 */
public class PayInfoActivity$$ViewBinder<T extends PayInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here rather than
   * leaving a null field. The string passed along only names the field or method in that failure's
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Clickable views keep the found view in the local so the listener can be attached after the
    // field is set; the local is reused for each such view in turn.
    view = finder.findRequiredView(source, R.id.rl_addlocation, "field 'rlAddlocation' and method 'onViewClicked'");
    target.rlAddlocation = finder.castView(view, R.id.rl_addlocation, "field 'rlAddlocation'");
    // Debouncing drops a second click that arrives before the first has been handled, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that are not clickable are looked up and cast in one expression with no listener.
    target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.rl_mylocation, "field 'rlMylocation' and method 'onViewClicked'");
    target.rlMylocation = finder.castView(view, R.id.rl_mylocation, "field 'rlMylocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCount = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
    target.tvyuan = finder.castView(finder.findRequiredView(source, R.id.tvyuan, "field 'tvyuan'"), R.id.tvyuan, "field 'tvyuan'");
    target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.cbAlipay = finder.castView(finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'"), R.id.cb_alipay, "field 'cbAlipay'");
    view = finder.findRequiredView(source, R.id.rl_ali_pay, "field 'rlAliPay' and method 'onViewClicked'");
    target.rlAliPay = finder.castView(view, R.id.rl_ali_pay, "field 'rlAliPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbWepay = finder.castView(finder.findRequiredView(source, R.id.cb_wepay, "field 'cbWepay'"), R.id.cb_wepay, "field 'cbWepay'");
    view = finder.findRequiredView(source, R.id.rl_wx_pay, "field 'rlWxPay' and method 'onViewClicked'");
    target.rlWxPay = finder.castView(view, R.id.rl_wx_pay, "field 'rlWxPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.go_pay, "field 'goPay' and method 'onViewClicked'");
    target.goPay = finder.castView(view, R.id.go_pay, "field 'goPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.iv_subtract, "field 'ivSubtract' and method 'onViewClicked'");
    target.ivSubtract = finder.castView(view, R.id.iv_subtract, "field 'ivSubtract'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.goodsName = finder.castView(finder.findRequiredView(source, R.id.goodsName, "field 'goodsName'"), R.id.goodsName, "field 'goodsName'");
    // The back button gets a click listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.imbtn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer holds its views. Listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.rlAddlocation = null;
    target.tvAddress = null;
    target.rlMylocation = null;
    target.ivAdd = null;
    target.tvCount = null;
    target.tvyuan = null;
    target.tvPrice = null;
    target.cbAlipay = null;
    target.rlAliPay = null;
    target.cbWepay = null;
    target.rlWxPay = null;
    target.goPay = null;
    target.tvName = null;
    target.tvPhone = null;
    target.ivSubtract = null;
    target.goodsName = null;
  }
}
