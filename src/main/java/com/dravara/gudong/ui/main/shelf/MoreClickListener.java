/*
 * A debounced click listener for the more icon; it passes the clicked view on to the fragment's
 * shared onClick, and rapid repeated clicks are suppressed.
 */
package com.dravara.gudong.ui.main.shelf;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MoreClickListener extends DebouncingOnClickListener {
  final BookshelfFragment_ViewBinding binding;

  final BookshelfFragment target;

  MoreClickListener(BookshelfFragment_ViewBinding binding, BookshelfFragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
