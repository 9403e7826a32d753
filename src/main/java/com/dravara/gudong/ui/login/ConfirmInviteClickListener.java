/*
 * Relays a debounced tap on the confirm-invite button to LoginActivity.onClick, which either shows
 * the invite error text or sends the trimmed code with the session id.
 */
package com.dravara.gudong.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmInviteClickListener extends DebouncingOnClickListener {
    final LoginActivity_ViewBinding binding;
    final LoginActivity activity;

    ConfirmInviteClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
