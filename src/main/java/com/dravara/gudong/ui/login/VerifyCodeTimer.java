/*
 * Countdown for LoginActivity's get-verify-code button. Each tick disables the button and shows
 * the seconds left. At the end the button is re-enabled only if the phone field holds a valid
 * number, and its normal label comes back.
 */
package com.dravara.gudong.ui.login;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.qb.gudong.R;

class VerifyCodeTimer extends CountDownTimer
{
    final LoginActivity activity;

    VerifyCodeTimer(LoginActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish()
    {
        // 获取验证码按钮可以恢复点击
        String strPhone = activity.mPhoneEdt.getText().toString();
        // Checks the phone text as it is when the countdown ends, so a number edited during the
        // countdown decides whether the button is enabled.
        if (activity.isValidPhone(strPhone))
        {
            activity.mGetVerifyCodeTv.setEnabled(true);
        } else
        {
            activity.mGetVerifyCodeTv.setEnabled(false);
        }
        activity.mGetVerifyCodeTv.setText(R.string.get_verify_code);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        activity.mGetVerifyCodeTv.setEnabled(false);
        // Integer division floors the seconds; for example, 59,999 ms left shows 59.
        activity.mGetVerifyCodeTv.setText(String.format(activity.getString(R.string.get_verify_code_countdown), millisUntilFinished / 1000));
    }
}
