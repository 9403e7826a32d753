/*
 * Passes a debounced click on the "between 20 and 100" word-count tab to
 * SortDetailActivity.onClick, where the view id selects the filter.
 */
package com.dravara.gudong.ui.booksort;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CountsBetween20And100ClickListener extends DebouncingOnClickListener {

    final SortDetailActivity_ViewBinding binding;

    final SortDetailActivity activity;

    CountsBetween20And100ClickListener(SortDetailActivity_ViewBinding binding, SortDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
