/*
 * Countdown for the get-code button. While ticking it keeps the button disabled and shows the
 * whole seconds left. When it ends it restores the label and enables the button only if the typed
 * number is complete.
 */
package com.dravara.gudong.ui.login;

import android.os.CountDownTimer;

import com.qb.gudong.R;

//验证码时间
class VerifyCodeTimer2 extends CountDownTimer {
    final FreshBindPhoneActivity activity;

    VerifyCodeTimer2(FreshBindPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        String mobileInput = activity.mPhoneEdt.getText().toString();
        activity.mGetVerifyCodeTv.setEnabled(activity.mobileIsInputFinished(mobileInput));
        activity.mGetVerifyCodeTv.setText(R.string.get_verify_code);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.mGetVerifyCodeTv.setEnabled(false);
        // Integer division floors the value, so 59,600 ms left shows as 59.
        activity.mGetVerifyCodeTv.setText(String.format(activity.getString(R.string.get_verify_code_countdown), millisUntilFinished / 1000));
    }
}
