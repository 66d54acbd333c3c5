/*
 * Connects YjfxActivity's views to the inflated layout. bind looks up the top bar, position label
 * and card stack by id and stores them in the target's fields. It routes taps on the back and
 * change buttons to onViewClicked through debouncing listeners. unbind clears only the three view
 * fields and leaves the click listeners in place.
 */
package com.braralor.activity.exampageractivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braralor.R;

public class YjfxActivity$$ViewBinder<T extends YjfxActivity> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// findRequiredView fails with the quoted description when the id is absent from the
		// layout, so every id bound here must exist in it.
		view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
		target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
		view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
		target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
		view = finder.findRequiredView(source, R.id.cards, "field 'cards'");
		target.cards = finder.castView(view, R.id.cards, "field 'cards'");
		view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind(T target)
	{
		target.rlTop = null;
		target.tvPosition = null;
		target.cards = null;
	}
}
