/*
 * Keeps the phone and code fields in step with typing. It darkens text as it is entered and
 * enables the login button only while both fields hold text. It shows the clear-number icon while
 * the phone field is non-empty and enables the get-code button once the activity judges the number
 * complete. One watcher can serve both fields because afterTextChanged matches the given
 * Editable's hash code against each field's.
 */
package com.dravara.gudong.ui.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.qb.gudong.R;

class LoginInputWatcher implements TextWatcher {
    final FreshBindPhoneActivity activity;

    LoginInputWatcher(FreshBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence inputStr, int start, int before, int count) {
        // Only non-empty input is recoloured, and only in the field that currently has focus.
        if (inputStr.length() != 0) {
            if (activity.mPhoneEdt.isFocused()) {
                activity.mPhoneEdt.setTextColor(Color.parseColor("#333333"));
            } else if (activity.mCodeEdit.isFocused()) {
                activity.mCodeEdit.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean isEmpty = TextUtils.isEmpty(s);
        //电话输入回调
        if (activity.mPhoneEdt.getText().hashCode() == s.hashCode()) {
            if (!isEmpty) {
                if (!TextUtils.isEmpty(activity.mCodeEdit.getText()))
                    activity.mLoginTv.setEnabled(true);
                else
                    activity.mLoginTv.setEnabled(false);

                activity.mClearNumberImg.setVisibility(View.VISIBLE);
            } else {
                activity.mLoginTv.setEnabled(false);
                activity.mClearNumberImg.setVisibility(View.GONE);
            }

            //获取验证码
            if (activity.mobileIsInputFinished(s.toString())) {
                if (activity.countDownTimer != null) {
                    activity.countDownTimer.cancel();
                }
                activity.mGetVerifyCodeTv.setText(R.string.get_verify_code);
                activity.mGetVerifyCodeTv.setEnabled(true);
            } else {
                activity.mGetVerifyCodeTv.setEnabled(false);
            }
        }

        //验证码回调
        if (activity.mCodeEdit.getText().hashCode() == s.hashCode()) {
            if (!isEmpty && !TextUtils.isEmpty(activity.mPhoneEdt.getText()))
                activity.mLoginTv.setEnabled(true);
            else
                activity.mLoginTv.setEnabled(false);
        }


    }
}
