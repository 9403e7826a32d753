/*
 * Sends clicks on views bound for the search screen to the activity's onClick, with the
 * ButterKnife debouncing base class deciding when doClick runs.
 */
package com.dravara.gudong.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchActivityClickListener extends DebouncingOnClickListener {
    final SearchActivity_ViewBinding binding;
    final SearchActivity activity;

    SearchActivityClickListener(SearchActivity_ViewBinding binding, SearchActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
