/*
 * Countdown that locks the get-code button after a request and shows the seconds left on each
 * tick. When it finishes, it restores the button text. The button is then enabled only if the
 * phone field holds a valid number.
 */
package com.dravara.gudong.ui.bindphone;

import android.os.CountDownTimer;

import com.qb.gudong.R;

class VerifyCodeTimer extends CountDownTimer {

    final BindPhoneActivity activity;

    VerifyCodeTimer(BindPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        String phone = activity.mPhoneEdt.getText().toString();
        if (activity.isValidPhone(phone)) {
            activity.mGetVerifyCodeTv.setEnabled(true);
        } else {
            activity.mGetVerifyCodeTv.setEnabled(false);
        }
        activity.mGetVerifyCodeTv.setText(R.string.get_verify_code);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.mGetVerifyCodeTv.setEnabled(false);
        // Division truncates, so 59,400 ms left shows 59 in the formatted countdown text.
        activity.mGetVerifyCodeTv.setText(String.format(activity.getString(R.string.get_verify_code_countdown), millisUntilFinished / 1000));
    }
}
