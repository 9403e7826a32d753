/*
 * Debounced click handler that passes each click accepted by ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat clicks, on to FeedbackActivity.onClick along
 * with the clicked view.
 */
package com.dravara.gudong.ui.feedback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedbackClickListener2 extends DebouncingOnClickListener {
    final FeedbackActivity_ViewBinding binding;
    final FeedbackActivity activity;
    FeedbackClickListener2(FeedbackActivity_ViewBinding binding, FeedbackActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
