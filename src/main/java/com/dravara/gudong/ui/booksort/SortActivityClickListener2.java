/*
 * Forwards a debounced click on whatever view it is attached to, unchanged, to
 * SortActivity.onClick, the same handler as the other listener.
 */
package com.dravara.gudong.ui.booksort;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortActivityClickListener2 extends DebouncingOnClickListener {

    final SortActivity_ViewBinding binding;

    final SortActivity activity;

    SortActivityClickListener2(SortActivity_ViewBinding binding, SortActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
