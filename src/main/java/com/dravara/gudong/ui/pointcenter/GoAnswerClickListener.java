/*
 * Sends debounced clicks from tv_go_answer to the activity's shared onClick handler; the
 * DebouncingOnClickListener base calls doClick only for clicks it does not suppress as rapid
 * repeats.
 */
package com.dravara.gudong.ui.pointcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoAnswerClickListener extends DebouncingOnClickListener {
    final PointsCenterActivity_ViewBinding binding;
    final PointsCenterActivity activity;

    GoAnswerClickListener(PointsCenterActivity_ViewBinding binding, PointsCenterActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
