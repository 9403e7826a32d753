/*
 * Forwards a confirm tap from the view binding to the activity's onClick; the debouncing base
 * drops rapid repeat taps.
 */
package com.dravara.gudong.ui.habit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmClickListener extends DebouncingOnClickListener {
  final ReadingHabitActivity_ViewBinding binding;
  final ReadingHabitActivity activity;

  ConfirmClickListener(ReadingHabitActivity_ViewBinding binding, ReadingHabitActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
