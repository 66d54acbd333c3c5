/*
 * Finds the required lv_blackboard view in the source and assigns it to the target's lvBlackboard
 * field; findRequiredView throws if that view is absent. unbind clears the field again.
 */
package com.braralor.activity.usercenter;

import android.view.View;

import com.braralor.R;

public class BlackBoardNewActivity$$ViewBinder<T extends com.braralor.activity.usercenter.BlackBoardNewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_blackboard, "field 'lvBlackboard'");
        target.lvBlackboard = finder.castView(view, R.id.lv_blackboard, "field 'lvBlackboard'");
    }

    @Override
    public void unbind(T target) {
        target.lvBlackboard = null;
    }
}
