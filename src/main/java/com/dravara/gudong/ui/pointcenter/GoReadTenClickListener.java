/*
 * The view binding hooks this listener to tv_go_read_10; each click the debouncing base class lets
 * through goes to PointsCenterActivity.onClick with that view as the argument.
 */
package com.dravara.gudong.ui.pointcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoReadTenClickListener extends DebouncingOnClickListener {
    final PointsCenterActivity_ViewBinding binding;
    final PointsCenterActivity activity;

    GoReadTenClickListener(PointsCenterActivity_ViewBinding binding, PointsCenterActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
