/*
 * Click listener with ButterKnife debouncing that sends each accepted click to the points center
 * activity's onClick, which handles it by view.
 */
package com.dravara.gudong.ui.pointcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PointsCenterClickListenerC extends DebouncingOnClickListener {
  final PointsCenterActivity_ViewBinding binding;
  final PointsCenterActivity activity;

  PointsCenterClickListenerC(PointsCenterActivity_ViewBinding binding, PointsCenterActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
