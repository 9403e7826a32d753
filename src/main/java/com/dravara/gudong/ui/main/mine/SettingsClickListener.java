/*
 * Debounced click listener for the settings row that passes every accepted click to the fragment's
 * shared onClick handler.
 */
package com.dravara.gudong.ui.main.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsClickListener extends DebouncingOnClickListener {
  final MineFragment_ViewBinding binding;

  final MineFragment fragment;

  SettingsClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
