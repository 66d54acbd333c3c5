/*
 * Fills a SupportStudentFragment's list and refresh-layout fields from the inflated layout, and
 * clears them again. bind finds each required id in source and casts the view to the field's type.
 * unbind nulls both fields, so no view stays referenced after the fragment's view is destroyed.
 */
package com.braralor.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.braralor.R;

import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

public class SupportStudentFragment$$ViewBinder<T extends SupportStudentFragment> implements ButterKnife.ViewBinder<T>{

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		
		target.recyclerView  = finder.castView((View)finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
		
		target.smoothRefreshLayout  = finder.castView((View)finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'"), R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
		
	}
	
	@Override
	public void unbind(T target) {
		
		target.recyclerView  =  null;
		
		target.smoothRefreshLayout  =  null;
		

	}
}
