/*
 * Countdown that ignores its ticks and asks the activity to show its reminder dialog once the full
 * duration has passed.
 */
package com.selrelio.reader;

import android.os.CountDownTimer;

class ReaderTimer extends CountDownTimer {

    final XReaderActivity activity;

    ReaderTimer(XReaderActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // do nothing
    }

    @Override
    public void onFinish() {
        activity.showRemindDialog();
    }
}
