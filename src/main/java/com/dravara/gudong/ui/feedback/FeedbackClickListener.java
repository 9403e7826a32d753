/*
 * Click listener for the feedback add-image view that forwards each click to
 * FeedbackActivity.onClick. Its debouncing base class drops a repeat click that arrives before its
 * reset has run.
 */
package com.dravara.gudong.ui.feedback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedbackClickListener extends DebouncingOnClickListener {
    final FeedbackActivity_ViewBinding binding;
    final FeedbackActivity activity;

    FeedbackClickListener(FeedbackActivity_ViewBinding binding, FeedbackActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
