/*
 * Forwards a debounced click on whatever view it is attached to, unchanged, to
 * SortActivity.onClick, which decides what the click does.
 */
package com.dravara.gudong.ui.booksort;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortActivityClickListener extends DebouncingOnClickListener {

    final SortActivity_ViewBinding binding;

    final SortActivity activity;

    SortActivityClickListener(SortActivity_ViewBinding binding, SortActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
