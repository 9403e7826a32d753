/*
 * Relays a click on a phone-binding view straight to the activity's onClick with the same view.
 * Repeat clicks arriving too fast are discarded by the ButterKnife debouncing parent.
 */
package com.dravara.gudong.ui.bindphone;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindPhoneClickListener extends DebouncingOnClickListener {
    final BindPhoneActivity_ViewBinding binding;
    final BindPhoneActivity activity;

    BindPhoneClickListener(BindPhoneActivity_ViewBinding bindPhoneActivity_ViewBinding, BindPhoneActivity bindPhoneActivity) {
        this.binding = bindPhoneActivity_ViewBinding;
        this.activity = bindPhoneActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
