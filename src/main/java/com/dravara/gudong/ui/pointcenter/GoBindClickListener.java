/*
 * PointsCenterActivity_ViewBinding puts this listener on tv_go_bind; the base class filters rapid
 * repeat taps, and doClick hands each remaining click, with its view, to
 * PointsCenterActivity.onClick.
 */
package com.dravara.gudong.ui.pointcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoBindClickListener extends DebouncingOnClickListener {
    final PointsCenterActivity_ViewBinding binding;
    final PointsCenterActivity activity;

    GoBindClickListener(PointsCenterActivity_ViewBinding binding, PointsCenterActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
