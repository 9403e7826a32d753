package com.dravara.gudong.ui.bindphone;

import android.view.View;

/**
 * Forwards every focus change to the activity without debouncing; z is true when the view gains
 * focus.
 */
class BindPhoneFocusListener2 implements View.OnFocusChangeListener {
    final BindPhoneActivity_ViewBinding binding;
    final BindPhoneActivity activity;

    BindPhoneFocusListener2(BindPhoneActivity_ViewBinding bindPhoneActivity_ViewBinding, BindPhoneActivity bindPhoneActivity) {
        this.binding = bindPhoneActivity_ViewBinding;
        this.activity = bindPhoneActivity;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        this.activity.onFocusChange(view, z);
    }
}
