/*
 * Hands focus changes of the phone field to LoginActivity.onFocusChange, which reports an input
 * event only when focus is gained.
 */
package com.dravara.gudong.ui.login;

import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {
    final LoginActivity_ViewBinding binding;
    final LoginActivity activity;

    PhoneFocusListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.onFocusChange(view, hasFocus);
    }
}
