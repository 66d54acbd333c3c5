/*
 * Wires the activity's view fields to the views found by id in the given source, and gives the
 * back row a debounced click listener that calls the activity's onViewClicked. bind must run
 * before the activity uses any of these fields. unbind nulls every field that bind set, so the
 * views are no longer referenced from the activity.
 */
package com.braralor.activity.classroom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braralor.R;

public class KetangActivity$$ViewBinder<T extends com.braralor.activity.classroom.KetangActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings("unchecked")
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_title_name, "field 'textTitleName'");
        target.textTitleName = finder.castView(view, R.id.text_title_name, "field 'textTitleName'");
        // The description string names both the field and the method, because this one view fills
        // rlBack and also gets the click listener. findRequiredView puts it into the error it
        // throws when the id is missing.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // fast double tap on the back row closes only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_bar, "field 'rlBar'");
        target.rlBar = finder.castView(view, R.id.rl_bar, "field 'rlBar'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The view with id 'view' is stored as a plain View, so it needs no cast.
        view = finder.findRequiredView(source, R.id.view, "field 'line'");
        target.line = view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
        target.smoothRefreshLayout = finder.castView(view, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.textTitleName = null;
        target.rlBack = null;
        target.rlBar = null;
        target.ivBack = null;
        target.line = null;
        target.recyclerView = null;
        target.smoothRefreshLayout = null;
    }
}
