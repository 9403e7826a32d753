/*
 * Focus listener set on the phone field that passes each focus change, with its view and flag, to
 * the activity's onFocusChange.
 */
package com.dravara.gudong.ui.bindphone;

import android.view.View;

class BindPhoneFocusListener implements View.OnFocusChangeListener {
    final BindPhoneActivity_ViewBinding binding ;
    final BindPhoneActivity activity ;

    BindPhoneFocusListener(BindPhoneActivity_ViewBinding binding, BindPhoneActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.activity.onFocusChange(view, hasFocus);
    }
}
