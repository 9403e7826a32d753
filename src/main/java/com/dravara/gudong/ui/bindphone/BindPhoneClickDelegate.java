/*
 * Forwards each click on a bound view of the phone-binding screen to the activity's onClick. The
 * ButterKnife debouncing base class drops rapid repeat clicks before doClick runs.
 */
package com.dravara.gudong.ui.bindphone;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindPhoneClickDelegate extends DebouncingOnClickListener {
    final BindPhoneActivity_ViewBinding binding;
    final BindPhoneActivity activity;

    BindPhoneClickDelegate(BindPhoneActivity_ViewBinding bindPhoneActivity_ViewBinding, BindPhoneActivity bindPhoneActivity) {
        this.binding = bindPhoneActivity_ViewBinding;
        this.activity = bindPhoneActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
