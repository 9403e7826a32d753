/*
 * Binds and clears LibraryFragment's six view fields. The constructor looks up each id in the
 * inflated view and assigns it to the fragment, and unbind sets every field back to null so the
 * fragment holds no views after teardown.
 */
package com.dravara.gudong.ui.main.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;

public class LibraryFragment_ViewBinding implements Unbinder
{
	private LibraryFragment target;

	@UiThread public LibraryFragment_ViewBinding(LibraryFragment target, View source)
	{
		this.target = target;

		// findRequiredViewAsType fails when an id is missing or the view has another type. The
		// quoted field name goes into that error message.
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
		target.tableGroup = Utils.findRequiredViewAsType(source, R.id.table_group_box, "field 'tableGroup'", RadioGroup.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.searchIv = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchIv'", ImageView.class);
		target.signIv = Utils.findRequiredViewAsType(source, R.id.sign, "field 'signIv'", ImageView.class);
		target.singSearchBox = Utils.findRequiredViewAsType(source, R.id.sign_search_box, "field 'singSearchBox'", ViewGroup.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		LibraryFragment target = this.target;
		// A second unbind throws, because the first unbind already dropped the target.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mViewPager = null;
		target.tableGroup = null;
		target.toolbar = null;
		target.searchIv = null;
		target.signIv = null;
		target.singSearchBox = null;
	}
}
