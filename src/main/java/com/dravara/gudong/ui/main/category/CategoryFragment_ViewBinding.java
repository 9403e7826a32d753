/*
 * Binds CategoryFragment's view fields to views in its layout, attaches the title click handler,
 * and undoes both in unbind. Each required lookup throws if its id is missing from the layout, and
 * the error message names the field. The binding keeps the title view so unbind can detach its
 * listener, and it holds the fragment only until unbind clears it.
 */
package com.dravara.gudong.ui.main.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;
import com.dravara.common.widget.PullLoadRecyclerView;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  private View categoryTitleView;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    target.pullLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_rv, "field 'pullLoadRecyclerView'", PullLoadRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.category_title_tv, "field 'categoryTitle' and method 'onClick'");
    target.categoryTitle = Utils.castView(view, R.id.category_title_tv, "field 'categoryTitle'", TextView.class);
    categoryTitleView = view;
    // Clicks on the title pass through CategoryTitleClickListener, which debounces them and
    // forwards them to the fragment's onClick.
    view.setOnClickListener(new CategoryTitleClickListener(this, target));
    target.categoryRank = Utils.findRequiredViewAsType(source, R.id.category_title_rank, "field 'categoryRank'", TextView.class);
    target.genderSwitch = Utils.findRequiredViewAsType(source, R.id.category_gender_switch, "field 'genderSwitch'", Switch.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.category_search_icon, "field 'searchIv'", ImageView.class);
    target.empty = Utils.findRequiredView(source, R.id.empty_category, "field 'empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullLoadRecyclerView = null;
    target.categoryTitle = null;
    target.categoryRank = null;
    target.genderSwitch = null;
    target.searchIv = null;
    target.empty = null;

    // Removing the listener drops its references to this binding and the fragment.
    categoryTitleView.setOnClickListener(null);
    categoryTitleView = null;
  }
}
