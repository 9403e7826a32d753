/*
 * Click listener for the begin-read view: each debounced click is forwarded to the activity's
 * shared onClick handler, and the listener keeps a reference to the binding that created it.
 */
package com.dravara.gudong.ui.bookdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BeginReadClickListener extends DebouncingOnClickListener {
  final BookDetailActivity_ViewBinding binding;

  final BookDetailActivity target;

  BeginReadClickListener(BookDetailActivity_ViewBinding binding, BookDetailActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
