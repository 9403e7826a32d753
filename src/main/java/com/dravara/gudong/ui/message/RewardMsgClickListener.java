/*
 * Forwards taps on the reward row to MsgNotificationActivity.onClick, which uses the view id to
 * open the reward message list; the debouncing comes from the base DebouncingOnClickListener.
 */
package com.dravara.gudong.ui.message;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RewardMsgClickListener extends DebouncingOnClickListener {
    final MsgNotificationActivity_ViewBinding binding;
    final MsgNotificationActivity activity;

    RewardMsgClickListener(MsgNotificationActivity_ViewBinding binding, MsgNotificationActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
