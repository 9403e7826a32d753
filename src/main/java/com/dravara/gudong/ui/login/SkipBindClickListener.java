/*
 * Debounced click listener that the view binding attaches to the skip-bind button. Each accepted
 * click goes to the activity's onClick, which routes it by view id.
 */
package com.dravara.gudong.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SkipBindClickListener extends DebouncingOnClickListener
{
	final FreshBindPhoneActivity_ViewBinding binding;
	final FreshBindPhoneActivity activity;

	SkipBindClickListener(FreshBindPhoneActivity_ViewBinding binding, FreshBindPhoneActivity activity)
	{
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View view)
	{
		activity.onClick(view);
	}
}
