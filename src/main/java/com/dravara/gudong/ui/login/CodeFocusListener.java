/*
 * Hands focus changes of the verify-code field to LoginActivity.onFocusChange, which reports an
 * input event only when the field gains focus.
 */
package com.dravara.gudong.ui.login;

import android.view.View;

class CodeFocusListener implements View.OnFocusChangeListener {
    final LoginActivity_ViewBinding binding;
    final LoginActivity activity;

    CodeFocusListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.onFocusChange(view, hasFocus);
    }
}
