/*
 * Binds the four view fields of an ExamFragment to views in its layout, and clears them again.
 * bind looks up each view by id through the Finder and casts it to the type of its field. unbind
 * sets the same four fields to null, so the fragment drops its view references once its view is
 * gone.
 */
package com.braralor.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braralor.R;

import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

public class ExamFragment$$ViewBinder<T extends ExamFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails if the id is missing from the layout, and the label string names the
    // field in that error, so a layout change that drops one of these ids breaks binding at once.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    target.smoothRefreshLayout = finder.castView(view, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.class_fragment_title, "field 'classFragmentTitle'");
    target.classFragmentTitle = finder.castView(view, R.id.class_fragment_title, "field 'classFragmentTitle'");
  }

  @Override
  public void unbind(T target) {
    // unbind must clear the same fields bind sets; a field added to bind but not here keeps its
    // view alive after the view is destroyed.
    target.recyclerView = null;
    target.smoothRefreshLayout = null;
    target.tvTitle = null;
    target.classFragmentTitle = null;
  }

}
