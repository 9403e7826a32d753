/*
 * Debounced click listener for the lottery back icon. Each click that ButterKnife's base class
 * lets through goes to LotteryActivity.onClick with the clicked view.
 */
package com.dravara.gudong.ui.lottery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LotteryBackClickForwarder extends DebouncingOnClickListener {
    final LotteryActivity_ViewBinding binding;
    final LotteryActivity activity;

    LotteryBackClickForwarder(LotteryActivity_ViewBinding binding, LotteryActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
