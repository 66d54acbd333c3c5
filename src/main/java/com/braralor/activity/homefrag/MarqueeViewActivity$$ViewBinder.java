/*
 * Connects MarqueeViewActivity's four annotated fields to views in its layout and routes back
 * button taps to onViewClicked. bind looks up each required view by id and casts it to the field's
 * type; the back button gets a debouncing listener, so rapid repeated taps are handled once.
 * unbind clears the same four fields so the target no longer holds the views.
 */
package com.braralor.activity.homefrag;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braralor.R;

public class MarqueeViewActivity$$ViewBinder<T extends MarqueeViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Required lookup: the string names the field and method for the error raised when the id
        // is missing.
        view = finder.findRequiredView(source, R.id.imbtn_back, "field 'imbtnBack' and method 'onViewClicked'");
        target.imbtnBack = finder.castView(view, R.id.imbtn_back, "field 'imbtnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    }

    @Override
    public void unbind(T target) {
        target.imbtnBack = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvContent = null;
    }
}
