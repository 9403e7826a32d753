/*
 * Passes a debounced tap on the clear icon to LoginActivity.onClick, which empties the phone
 * field; LoginTextWatcher then hides the icon and disables login.
 */
package com.dravara.gudong.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearNumberClickListener extends DebouncingOnClickListener {
    final LoginActivity_ViewBinding binding;
    final LoginActivity activity;

    ClearNumberClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
