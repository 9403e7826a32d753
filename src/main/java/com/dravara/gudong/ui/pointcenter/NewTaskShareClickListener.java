/*
 * The binding attaches this listener to tv_new_task_share; once the debouncing base admits a
 * click, doClick passes it unchanged to PointsCenterActivity.onClick for the activity to identify
 * by its view.
 */
package com.dravara.gudong.ui.pointcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewTaskShareClickListener extends DebouncingOnClickListener {
    final PointsCenterActivity_ViewBinding binding;
    final PointsCenterActivity activity;

    NewTaskShareClickListener(PointsCenterActivity_ViewBinding binding, PointsCenterActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
