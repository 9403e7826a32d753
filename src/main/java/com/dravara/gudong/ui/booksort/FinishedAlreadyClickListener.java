/*
 * Sends a debounced click on the "already finished" tab to SortDetailActivity.onClick, where the
 * view id sets the finished filter.
 */
package com.dravara.gudong.ui.booksort;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FinishedAlreadyClickListener extends DebouncingOnClickListener {

    final SortDetailActivity_ViewBinding binding;

    final SortDetailActivity activity;

    FinishedAlreadyClickListener(SortDetailActivity_ViewBinding binding, SortDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
