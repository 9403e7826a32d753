/*
 * Keeps the login form's controls in step with the phone and code text; LoginActivity attaches
 * this one instance to both fields. onTextChanged darkens the focused field's text once it is
 * non-empty, while afterTextChanged shows the clear icon for a non-empty phone, enables the
 * get-code button only for a valid phone, and enables login only when both fields hold text.
 */
package com.dravara.gudong.ui.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class LoginTextWatcher implements TextWatcher {
    final LoginActivity activity;
    private boolean ready;

    LoginTextWatcher(LoginActivity activity) {
        this.activity = activity;
        this.ready = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text leaves the color as it is, and a change while neither field has focus is
        // ignored.
        if (s.length() != 0) {
            EditText et = null;
            if (activity.mPhoneEdt.isFocused()) {
                et = activity.mPhoneEdt;
            } else {
                if (activity.mCodeEdit.isFocused()) {
                    et = activity.mCodeEdit;
                } else {
                    return;
                }
            }
            et.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The changed Editable is matched to its field by hash code; the phone and code checks are
        // separate ifs, each run on its own match.
        boolean isEmpty = TextUtils.isEmpty(s);
        //手机号文本变化监听
        if (activity.mPhoneEdt.getText().hashCode() == s.hashCode()) {

            if (!isEmpty) {//手机号有文本时出现清除按钮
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

            // Example: the ten digits "1380013800" fail isValidPhone, so the get-code button stays
            // disabled.
            if (activity.isValidPhone(s.toString())) {
                activity.mGetVerifyCodeTv.setEnabled(true);
            } else {
                activity.mGetVerifyCodeTv.setEnabled(false);
            }
        }
        //验证码文本变化监听
        if (activity.mCodeEdit.getText().hashCode() == s.hashCode()) {
            // Example: code "1234" with an empty phone field still leaves login disabled.
            if (!isEmpty && !TextUtils.isEmpty(activity.mPhoneEdt.getText())) {
                activity.mLoginTv.setEnabled(true);
            } else {
                activity.mLoginTv.setEnabled(false);
            }
        }
    }
}
