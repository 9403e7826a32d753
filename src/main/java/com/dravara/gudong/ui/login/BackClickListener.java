/*
 * Forwards a tap on the back icon, after ButterKnife's debouncing base filters rapid repeats, to
 * LoginActivity.onClick, which finishes the page.
 */
package com.dravara.gudong.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final LoginActivity_ViewBinding binding;
    final LoginActivity activity;

    BackClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
