/*
 * Text watcher shared by the phone and code fields that keeps the screen's controls in step with
 * the input. onTextChanged sets the focused field's text to dark grey whenever it has content.
 * afterTextChanged decides which field changed and updates the submit button, the clear icon and
 * the code button to match.
 */
package com.dravara.gudong.ui.bindphone;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.qb.gudong.R;

class PhoneTextWatcher implements TextWatcher {
    final BindPhoneActivity activity;

    PhoneTextWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text leaves the color as it is.
        if (s.length() == 0) {
            return;
        }
        if (activity.mPhoneEdt.isFocused()) {
            activity.mPhoneEdt.setTextColor(Color.parseColor("#333333"));
        } else if (activity.mCodeEdit.isFocused()) {
            activity.mCodeEdit.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean noInput = TextUtils.isEmpty(s);
        // Picks the changed field by comparing the hash code of each field's text with that of s.
        // The phone field's match runs this block, and the code field's match runs the block
        // below.
        if (activity.mPhoneEdt.getText().hashCode() == s.hashCode()) {
            // Submit is enabled only when both fields have text. The clear icon shows while the
            // phone field has text.
            if (!noInput) {
                if (!TextUtils.isEmpty(activity.mCodeEdit.getText())) {
                    activity.mLoginTv.setEnabled(true);
                } else {
                    activity.mLoginTv.setEnabled(false);
                }
                activity.mClearNumberImg.setVisibility(View.VISIBLE);
            } else {
                activity.mLoginTv.setEnabled(false);
                activity.mClearNumberImg.setVisibility(View.GONE);
            }

            //判断手机号码是否合格
            boolean isValid = activity.isValidPhone(s.toString());
            // A valid number cancels any running countdown and restores the button text, so a code
            // can be requested at once. An invalid number disables the button.
            if (isValid) {
                if (activity.countDownTimer != null) {
                    activity.countDownTimer.cancel();
                }
                activity.mGetVerifyCodeTv.setText(R.string.get_verify_code);
                activity.mGetVerifyCodeTv.setEnabled(true);
            } else {
                activity.mGetVerifyCodeTv.setEnabled(false);
            }
        }
        if (activity.mCodeEdit.getText().hashCode() == s.hashCode()) {
            // For the code field, submit also needs text in both fields. A code typed while the
            // phone field is empty leaves submit disabled.
            if (!noInput && !TextUtils.isEmpty(activity.mPhoneEdt.getText())) {
                activity.mLoginTv.setEnabled(true);
            } else {
                activity.mLoginTv.setEnabled(false);
            }
        }
    }
}
