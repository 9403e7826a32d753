/*
 * A debounced click listener for the sign layout; it passes the clicked view on to the fragment's
 * shared onClick, and rapid repeated clicks are suppressed.
 */
package com.dravara.gudong.ui.main.shelf;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignClickListener extends DebouncingOnClickListener {
  final BookshelfFragment_ViewBinding binding;

  final BookshelfFragment target;

  SignClickListener(BookshelfFragment_ViewBinding binding, BookshelfFragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
