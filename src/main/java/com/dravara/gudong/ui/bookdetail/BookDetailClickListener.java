/*
 * Hands a click on a book detail view directly to the activity's shared onClick with the same
 * view. Taps that come too quickly are dropped by the inherited debouncing logic.
 */
package com.dravara.gudong.ui.bookdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BookDetailClickListener extends DebouncingOnClickListener {
    final BookDetailActivity_ViewBinding binding;
    final BookDetailActivity activity;

    BookDetailClickListener(BookDetailActivity_ViewBinding bookDetailActivity_ViewBinding, BookDetailActivity bookDetailActivity) {
        this.binding = bookDetailActivity_ViewBinding;
        this.activity = bookDetailActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
