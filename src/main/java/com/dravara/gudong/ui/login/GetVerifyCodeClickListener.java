/*
 * Sends a debounced tap on the get-code button to LoginActivity.onClick, which validates the
 * phone, starts the 60-second countdown and requests an SMS code.
 */
package com.dravara.gudong.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GetVerifyCodeClickListener extends DebouncingOnClickListener {
    final LoginActivity_ViewBinding binding;
    final LoginActivity activity;

    GetVerifyCodeClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
