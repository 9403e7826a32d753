/*
 * Relays focus changes from a bound view to the activity's onFocusChange, passing the view and its
 * new focus state through unchanged, with no debouncing.
 */
package com.dravara.gudong.ui.bindphone;

import android.view.View;

class BindPhoneFocusListener2 implements View.OnFocusChangeListener {
    final BindPhoneActivity_ViewBinding binding;
    final BindPhoneActivity activity;

    BindPhoneFocusListener2(BindPhoneActivity_ViewBinding binding, BindPhoneActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.activity.onFocusChange(view, hasFocus);
    }
}
