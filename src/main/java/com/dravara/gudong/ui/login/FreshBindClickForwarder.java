/*
 * Click listener whose ButterKnife debouncing base decides which clicks pass; each click that
 * passes reaches FreshBindPhoneActivity.onClick with the clicked view.
 */
package com.dravara.gudong.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FreshBindClickForwarder extends DebouncingOnClickListener {
    final FreshBindPhoneActivity_ViewBinding binding;
    final FreshBindPhoneActivity activity;

    FreshBindClickForwarder(FreshBindPhoneActivity_ViewBinding binding, FreshBindPhoneActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
