/*
 * Delivers debounced clicks on tv_pointsdetail in the points center screen to
 * PointsCenterActivity.onClick; it belongs to that screen's binding, not to PointsDetailActivity.
 */
package com.dravara.gudong.ui.pointcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PointsDetailClickListener extends DebouncingOnClickListener {
    final PointsCenterActivity_ViewBinding binding;
    final PointsCenterActivity activity;

    PointsDetailClickListener(PointsCenterActivity_ViewBinding binding, PointsCenterActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
