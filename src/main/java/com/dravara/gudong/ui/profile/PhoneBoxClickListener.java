/*
 * Relays taps on the phone row to ProfileActivity.onClick; the ButterKnife base class drops taps
 * that come in rapid succession.
 */
package com.dravara.gudong.ui.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PhoneBoxClickListener extends DebouncingOnClickListener {
  final ProfileActivity_ViewBinding binding;

  final ProfileActivity activity;

  PhoneBoxClickListener(ProfileActivity_ViewBinding binding, ProfileActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The tapped view is passed on, so onClick picks its branch by view id.
    activity.onClick(view);
  }
}
