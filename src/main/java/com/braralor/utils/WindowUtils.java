/*
 * Shows full-screen PopupWindows centred over the current activity's content view: a text hint, a
 * VIP prompt and a purchase-success prompt. Each method inflates its layout with the application
 * context, makes the window focusable and dismissable by an outside touch, then attaches it to the
 * activity that ApplicationController reports as current. The calls therefore need the UI thread
 * and a live current activity. Buttons either dismiss the window or dismiss and navigate;
 * UtilSendStringRequest opens the VIP prompt when a response carries code -104.
 */
package com.braralor.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.activity.buybook.ViewProductActivity;
import com.braralor.activity.vip.VipMainActivity;
import com.braralor.base.ApplicationController;
import com.braralor.model.GoodsDetailBean;

public class WindowUtils {
    /**
     * API level 17 is needed for Activity.isDestroyed below.
     */
    @TargetApi(17)
    public static PopupWindow showHint(String msg) {
        Context context = ApplicationController.getContext();
        Activity activity = ApplicationController.getInstance().getCurrentActivity();
        PopupWindow hintwindow = new PopupWindow(context);

        View hintview = View.inflate(context, R.layout.hint_window, null);
        // 给Pop设置一些默认值（如果不设置的话，动画，获取焦点、PopupWindow的宽高等都无效）
        hintwindow.setContentView(hintview);
        // 设置PopupWindow是否能响应外部点击事件
        hintwindow.setFocusable(true);
        // Outside taps dismiss the window, together with the non-null background set below.
        hintwindow.setOutsideTouchable(true);
        hintwindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty BitmapDrawable gives the window a background, which older platform versions
        // need before outside touches and the back key will dismiss a PopupWindow.
        hintwindow.setBackgroundDrawable(new BitmapDrawable());

        // For a finishing or destroyed activity nothing is shown and the text and button are left
        // unset, yet the unshown window is still returned.
        if (activity.isFinishing() || activity.isDestroyed()) {
        } else {
            if (hintwindow != null && !activity.isFinishing()) {
                // Errors while attaching the window are swallowed, so the text and listener are
                // still set on a window that may not be showing.
                try {
                    hintwindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                } catch (Exception e) {
                }
            }
            TextView hintcontent = (TextView) hintview.findViewById(R.id.hint_content);
            hintcontent.setText(msg);
            TextView btn = (TextView) hintview.findViewById(R.id.bottomBtn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button closes the hint only if it is still showing, so a window already
                    // dismissed by an outside tap is left alone.
                    if (hintwindow != null && hintwindow.isShowing()) {
                        hintwindow.dismiss();
                    }
                }
            });
        }
        return hintwindow;
    }

    public static PopupWindow showVipWindow() {
        Context context = ApplicationController.getContext();
        Activity activity = ApplicationController.getInstance().getCurrentActivity();
        final PopupWindow vipWindow = new PopupWindow(context);

        View view = View.inflate(context, R.layout.layout_vip_bottom_dialog, null);
        // 给Pop设置一些默认值（如果不设置的话，动画，获取焦点、PopupWindow的宽高等都无效）
        vipWindow.setContentView(view);
        // 设置PopupWindow是否能响应外部点击事件
        vipWindow.setFocusable(true);
        vipWindow.setOutsideTouchable(true);
        vipWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vipWindow.setBackgroundDrawable(new BitmapDrawable());
        // Unlike showHint, only isFinishing is checked here, and the button listeners are attached
        // whether or not the window was shown.
        if (vipWindow != null && !activity.isFinishing()) {
            vipWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        }

        view.findViewById(R.id.iv_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vipWindow.dismiss();
                    }
                });
        view.findViewById(R.id.btn_vip).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vipWindow.dismiss();
                        // ApplicationController.finishAllActivity runs before VipMainActivity is
                        // started.
                        ApplicationController.getInstance().finishAllActivity();
                        IntentUtil.startActivity(VipMainActivity.class);
                    }
                });
        return vipWindow;
    }

    public static void showBuySuccess(GoodsDetailBean productbean) {
        // A null product shows nothing; this method returns no window, unlike the other two.
        if (productbean == null) {
            return;
        }
        Context context = ApplicationController.getContext();
        Activity activity = ApplicationController.getInstance().getCurrentActivity();
        final PopupWindow buyWindow = new PopupWindow(context);

        View view = View.inflate(context, R.layout.layout_buy_success, null);
        // 给Pop设置一些默认值（如果不设置的话，动画，获取焦点、PopupWindow的宽高等都无效）
        buyWindow.setContentView(view);
        // 设置PopupWindow是否能响应外部点击事件
        buyWindow.setFocusable(true);
        buyWindow.setOutsideTouchable(true);
        buyWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        buyWindow.setBackgroundDrawable(new BitmapDrawable());
        if (buyWindow != null && !activity.isFinishing()) {
            buyWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        }

        view.findViewById(R.id.btn_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buyWindow.dismiss();
                    }
                });
        view.findViewById(R.id.btn_view).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buyWindow.dismiss();
                        Bundle bundle = new Bundle();
                        // The whole product bean goes into the extras under the key productbean,
                        // so ViewProductActivity receives it in serialized form.
                        bundle.putSerializable("productbean", productbean);
                        final String subjectId = productbean.getGoods().getSubjectId();
                        final String projectId = productbean.getGoods().getProjectId();

                        // ViewProductActivity opens when the goods have an attachment URL, or
                        // failing that when both the subject id and the project id are set;
                        // otherwise the tap only dismisses the window.
                        if (!StringUtil.isEmpty(productbean.getGoods().getAttachUrl())) {
                            IntentUtil.startActivity(ViewProductActivity.class,
                                    new Intent().putExtras(bundle));
                        } else if (!StringUtil.isEmpty(subjectId) && !StringUtil.isEmpty(projectId)) {
                            IntentUtil.startActivity(ViewProductActivity.class,
                                    new Intent().putExtras(bundle));
                        }
                    }
                });
    }
}
