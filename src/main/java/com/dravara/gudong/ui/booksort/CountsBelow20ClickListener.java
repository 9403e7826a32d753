/*
 * Passes a debounced click on the "below 20" word-count tab to SortDetailActivity.onClick, where
 * the view id selects the filter.
 */
package com.dravara.gudong.ui.booksort;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CountsBelow20ClickListener extends DebouncingOnClickListener {

    final SortDetailActivity_ViewBinding binding;

    final SortDetailActivity activity;

    CountsBelow20ClickListener(SortDetailActivity_ViewBinding binding, SortDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
