/*
 * A debounced click listener for the manage-finished view; it passes the clicked view on to the
 * fragment's shared onClick, and DebouncingOnClickListener suppresses rapid repeated clicks.
 */
package com.dravara.gudong.ui.main.shelf;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ManageFinishedClickListener extends DebouncingOnClickListener {
  final BookshelfFragment_ViewBinding binding;

  final BookshelfFragment target;

  ManageFinishedClickListener(BookshelfFragment_ViewBinding binding, BookshelfFragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
