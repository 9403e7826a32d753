/*
 * Passes clicks on the category title, after DebouncingOnClickListener has debounced them, to the
 * fragment's onClick.
 */
package com.dravara.gudong.ui.main.category;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CategoryTitleClickListener extends DebouncingOnClickListener {
  final CategoryFragment_ViewBinding binding;
  final CategoryFragment fragment;

  CategoryTitleClickListener(CategoryFragment_ViewBinding binding, CategoryFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
