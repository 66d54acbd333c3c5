/*
 * Binds the exam fragment's header views and click handlers. bind finds each required view by id
 * in the source and stores it, cast, in the matching fragment field. It also gives six clickable
 * views debouncing listeners that all call the fragment's onViewClicked. unbind clears the six
 * view fields so the fragment no longer refers to destroyed views.
 */
package com.braralor.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braralor.R;
import com.braralor.widget.HalfCircleView;
import com.braralor.widget.MyGridView;

/**
 * The type parameter accepts any subclass of the fragment, so one binder serves the fragment and
 * its subclasses.
 */
public class ExamFragmentNew$$ViewBinder<T extends ExamFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the member in
    // that error. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.main_exam_name, "field 'mainExamName'");
    target.mainExamName = finder.castView(view, R.id.main_exam_name, "field 'mainExamName'");
    view = finder.findRequiredView(source, R.id.hlfview, "field 'hlfView'");
    target.hlfView = finder.castView(view, R.id.hlfview, "field 'hlfView'");
    view = finder.findRequiredView(source, R.id.exam_total_score, "field 'examTotalScore'");
    target.examTotalScore = finder.castView(view, R.id.exam_total_score, "field 'examTotalScore'");
    view = finder.findRequiredView(source, R.id.tv_rank_up, "field 'tvRankUp'");
    target.tvRankUp = finder.castView(view, R.id.tv_rank_up, "field 'tvRankUp'");
    view = finder.findRequiredView(source, R.id.sjjxRecyclerView, "field 'sjjxRecyclerView'");
    target.sjjxRecyclerView = finder.castView(view, R.id.sjjxRecyclerView, "field 'sjjxRecyclerView'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    // Six click bindings follow, and each calls the same fragment method with the clicked view so
    // onViewClicked can switch on its id. The debouncing listener drops further taps that arrive
    // in quick succession.
    view = finder.findRequiredView(source, R.id.iv_errornote, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_prictisetask, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_analysis_more, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_paper_more, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reports_more, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.examdetail, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six field references are cleared; the click listeners set in bind are left on their
    // views.
    target.mainExamName = null;
    target.hlfView = null;
    target.examTotalScore = null;
    target.tvRankUp = null;
    target.sjjxRecyclerView = null;
    target.gridView = null;
  }
}
