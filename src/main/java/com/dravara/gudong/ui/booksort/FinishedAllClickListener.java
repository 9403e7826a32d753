/*
 * Sends a debounced click on the "all" finished-status tab to SortDetailActivity.onClick, where
 * the view id clears the finished filter.
 */
package com.dravara.gudong.ui.booksort;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FinishedAllClickListener extends DebouncingOnClickListener {

    final SortDetailActivity_ViewBinding binding;

    final SortDetailActivity activity;

    FinishedAllClickListener(SortDetailActivity_ViewBinding binding, SortDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
