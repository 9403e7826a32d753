/*
 * Forwards a debounced click on the word-count "all" tab to SortDetailActivity.onClick. That
 * handler then switches on the clicked view's id.
 */
package com.dravara.gudong.ui.booksort;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CountsAllClickListener extends DebouncingOnClickListener {

    final SortDetailActivity_ViewBinding binding;

    final SortDetailActivity activity;

    CountsAllClickListener(SortDetailActivity_ViewBinding binding, SortDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
