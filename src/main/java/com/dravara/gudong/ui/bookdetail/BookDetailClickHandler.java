/*
 * Forwards each click on a bound view of the book detail screen to the activity's onClick. The
 * ButterKnife debouncing base class discards rapid repeat clicks before doClick runs.
 */
package com.dravara.gudong.ui.bookdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BookDetailClickHandler extends DebouncingOnClickListener {
    final BookDetailActivity_ViewBinding binding;
    final BookDetailActivity activity;

    BookDetailClickHandler(BookDetailActivity_ViewBinding bookDetailActivity_ViewBinding, BookDetailActivity bookDetailActivity) {
        this.binding = bookDetailActivity_ViewBinding;
        this.activity = bookDetailActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
