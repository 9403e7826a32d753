/*
 * Passes clicks from the phone-binding screen's bound views to the activity's shared onClick. The
 * inherited debouncing logic filters out quick repeat taps before doClick is reached.
 */
package com.dravara.gudong.ui.bindphone;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindPhoneClickHandler extends DebouncingOnClickListener {
    final BindPhoneActivity_ViewBinding binding;
    final BindPhoneActivity activity;

    BindPhoneClickHandler(BindPhoneActivity_ViewBinding bindPhoneActivity_ViewBinding, BindPhoneActivity bindPhoneActivity) {
        this.binding = bindPhoneActivity_ViewBinding;
        this.activity = bindPhoneActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
