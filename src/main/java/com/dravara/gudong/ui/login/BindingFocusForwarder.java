/*
 * Focus listener whose only job is to send each focus change on its view to
 * FreshBindPhoneActivity.onFocusChange unaltered.
 */
package com.dravara.gudong.ui.login;

import android.view.View;

class BindingFocusForwarder implements View.OnFocusChangeListener {
    final FreshBindPhoneActivity_ViewBinding binding;
    final FreshBindPhoneActivity activity;

    BindingFocusForwarder(FreshBindPhoneActivity_ViewBinding binding, FreshBindPhoneActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.onFocusChange(view, hasFocus);
    }
}
