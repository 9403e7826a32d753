/*
 * A debounced click listener for the search icon; it passes the clicked view on to the fragment's
 * shared onClick, and rapid repeated clicks are suppressed.
 */
package com.dravara.gudong.ui.main.shelf;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClickListener extends DebouncingOnClickListener {
  final BookshelfFragment_ViewBinding binding;

  final BookshelfFragment target;

  SearchClickListener(BookshelfFragment_ViewBinding binding, BookshelfFragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
