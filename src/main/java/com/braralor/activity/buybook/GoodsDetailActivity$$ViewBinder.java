/*
 * Wires the goods detail screen's views into its fields and click handlers, and clears those
 * fields again. bind must run after the activity's layout is set, because each view is looked up
 * by id within the source and a missing view is an error. unbind only nulls the fields and leaves
 * the listeners on the views.
 */
package com.braralor.activity.buybook;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braralor.R;

public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is found and then cast to the field's declared type, and the string names the
        // field in any error.
        view = finder.findRequiredView(source, R.id.bookcover, "field 'bookcover'");
        target.bookcover = finder.castView(view, R.id.bookcover, "field 'bookcover'");
        view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
        view = finder.findRequiredView(source, R.id.tv_right_people, "field 'tvRightPeople'");
        target.tvRightPeople = finder.castView(view, R.id.tv_right_people, "field 'tvRightPeople'");
        view = finder.findRequiredView(source, R.id.tv_yuansymbol, "field 'tvYuansymbol'");
        target.tvYuansymbol = finder.castView(view, R.id.tv_yuansymbol, "field 'tvYuansymbol'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        // The buy button is bound to two handlers, so one debounced click calls the no-argument
        // method first and then the one taking the view.
        view = finder.findRequiredView(source, R.id.gobuy, "field 'gobuy', method 'onViewClicked', and method 'onViewClicked'");
        target.gobuy = finder.castView(view, R.id.gobuy, "field 'gobuy'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.onViewClicked();
                        target.onViewClicked(clickedView);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'");
        target.tvGoodsDesc = finder.castView(view, R.id.tv_goods_desc, "field 'tvGoodsDesc'");
        // The view-products label calls only the view-taking handler, which tells the two buttons
        // apart by id.
        view = finder.findRequiredView(source, R.id.tv_lookinto, "field 'tvLookinto' and method 'onViewClicked'");
        target.tvLookinto = finder.castView(view, R.id.tv_lookinto, "field 'tvLookinto'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.onViewClicked(clickedView);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.bookcover = null;
        target.tvGoodsName = null;
        target.tvRightPeople = null;
        target.tvYuansymbol = null;
        target.tvPrice = null;
        target.gobuy = null;
        target.tvGoodsDesc = null;
        target.tvLookinto = null;
    }
}
