/*
 * Debounced click listener on the logout text view; it hands each click to the activity's onClick,
 * which reports it and opens the confirmation popup.
 */
package com.dravara.gudong.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LogoutClickListener extends DebouncingOnClickListener {

    final SettingsActivity_ViewBinding binding;
    final SettingsActivity activity;

    LogoutClickListener(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }

}
