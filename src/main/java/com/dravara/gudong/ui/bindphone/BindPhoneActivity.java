/*
 * Screen for binding a phone number: the user enters a number, requests an SMS code and submits
 * both to the presenter. A shared text watcher enables the buttons as the fields change. A
 * 60-second countdown locks the code button after each request. A submitting flag blocks repeat
 * submissions until a result or an error arrives. On success a bus event is posted, and finish
 * returns the number to the caller and stores it in preferences.
 */
package com.dravara.gudong.ui.bindphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.ClickUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.gudong.model2.RequestParams;
import com.dravara.gudong.model2.UserInfo;
import com.dravara.gudong.ui.base.BaseReportActivity;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseReportActivity implements BindPhoneView {


    /**
     * Extra key under which finish returns the bound number with RESULT_OK.
     */
    public static final String KEY_BIND_PHONE = "key_bind_phone";
    @BindView(R.id.edt_phone)
    EditText mPhoneEdt;
    @BindView(R.id.iv_clear_phone_number)
    ImageView mClearNumberImg;

    @BindView(R.id.edt_verify_code)
    EditText mCodeEdit;
    @BindView(R.id.iv_get_verify_code)
    TextView mGetVerifyCodeTv;
    @BindView(R.id.tv_login_in)
    TextView mLoginTv;

    @BindView(R.id.bind_phone_verify_error)
    TextView mErrorVerifyTv;

    private BindPhonePresenterImpl<BindPhoneView> presenter;
    /**
     * Package-visible so the text watcher can cancel it; it is nulled in onDestroy.
     */
    CountDownTimer countDownTimer;
    /**
     * Set only by a non-null bind result, together with boundResult; finish reports back only when
     * both are set.
     */
    private boolean bindSuccess = false;
    private UserInfo boundResult;      // 绑定手机号码绑定信息
    /**
     * Set when the submit button is tapped. It is cleared on a result, on an error, or when local
     * validation fails.
     */
    private boolean submitting = false;

    /**
     * 启动当前 Activity
     */
    public static void startUp(Activity activity, int reqCode) {
        activity.startActivityForResult(new Intent(activity, BindPhoneActivity.class), reqCode);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        titleView.setText("绑定手机号");
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before closing, on every finish path.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
        // Without a successful bind no result is set, so the caller receives the default
        // RESULT_CANCELED.
        if (bindSuccess && boundResult != null) {
            Intent intent = new Intent();
            intent.putExtra(KEY_BIND_PHONE, boundResult.getMobile());
            setResult(RESULT_OK, intent);
            AppPreferences.getInstance().setUserBindPhone(true);
            AppPreferences.getInstance().putString(AppPreferences.KEY_PHONE, boundResult.getMobile());
        }
        super.finish();
    }

    @Override
    protected void initViews() {
        // Binding comes first because the following lines use the bound edit texts. One watcher
        // instance serves both fields and tells them apart when text changes.
        setUnBinder(ButterKnife.bind(this));
        presenter = new BindPhonePresenterImpl<>(this);
        mPhoneEdt.addTextChangedListener(textWatcher);
        mCodeEdit.addTextChangedListener(textWatcher);
        // 60,000 ms with 1,000 ms ticks: after each request the button counts down once a second
        // for about a minute.
        countDownTimer = new VerifyCodeTimer(this, 60000, 1000);
    }

    /**
     * 获取页面名称
     *
     * @return 页面名称
     */
    @Override
    public String getPageName() {
        return getString(R.string.bind_phone_page);
    }

    @Override
    public void retryLoad() {
        // Only switches back to the content screen; no request is repeated.
        hideLoading();
        showContent();
    }

    @Override
    public void onBindResult(UserInfo result) {
        // Cleared first so the user can submit again after a failed bind.
        submitting = false;
        if (result != null) {
            ToastUtils.makeToast("绑定成功").show();
            bindSuccess = true;
            boundResult = result;
            Bundle bundle = new Bundle();
            bundle.putString("userPhone", boundResult.getMobile());
            // Bus event 21 carries the new number under the key userPhone; finish then sets the
            // result.
            EventBus.getDefault().post(new BusEvent(21, bundle));
            finish();
        } else {
            ToastUtils.makeToast("绑定失败").show();
        }
    }

    @Override
    public void onRequestGetSmsCode(int response) {
        // A response of 1 shows the success message; any other value shows the failure message.
        ToastUtils.makeToast(1 == response ? R.string.send_verify_code_success : R.string.send_verify_code_failed).show();
    }

    @Override
    public void onRequestSendInviteCode(String code) {
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        // Clearing the flag lets the user retry after a request error.
        submitting = false;
    }

    /**
     * 检测手机号码有效
     *
     * @param phone 要检测的手机号码
     */
    boolean isValidPhone(String phone) {
        // Passes only 11 characters: a 1 followed by ten digits, for example 10000000000. The
        // length test trims the text but the pattern checks the raw text, so leading or trailing
        // whitespace still fails.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (phone.trim().length() != 11) {
            return false;
        }
        return phone.matches("[1][0123456789]\\d{9}");
    }

    @OnFocusChange({R.id.edt_phone, R.id.edt_verify_code})
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus is reported, once per field; losing focus is ignored.
        switch (view.getId()) {
            case R.id.edt_phone:
                if (hasFocus) {
                    reporter.reportClickEvent("输入手机号码", "绑定手机号页面", "");
                }
                break;
            case R.id.edt_verify_code:
                if (hasFocus) {
                    reporter.reportClickEvent("输入验证码", "绑定手机号页面", "");
                }
                break;
        }
    }

    /**
     * Created with the fields, before initViews attaches it to both edit texts.
     */
    private TextWatcher textWatcher = new PhoneTextWatcher(this);

    @OnClick({R.id.iv_clear_phone_number, R.id.iv_get_verify_code, R.id.tv_login_in})
    public void onClick(View view) {
        // Taps that ClickUtils judges too fast are dropped for all three buttons.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_clear_phone_number:
                mPhoneEdt.setText("");
                break;
            case R.id.iv_get_verify_code:
                // 获取验证码
                if (isValidPhone(mPhoneEdt.getText().toString())) {
                    reporter.reportClickEvent("点击获取验证码", "绑定手机号页面", "");
                    // An invalid number does nothing. A valid one restarts the countdown from 60
                    // seconds, then requests the code.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer.start();
                    presenter.getSmsCode(mPhoneEdt.getText().toString());
                }
                break;
            case R.id.tv_login_in:
                // A second tap while a bind is in flight returns early.
                if (submitting) {
                    return;
                }
                submitting = true;
                attemptBind();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching the views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void attemptBind() {
        // Checks the phone format first, then that the trimmed code is non-empty. Either failure
        // clears submitting and sends nothing.
        String oldPwdText = mPhoneEdt.getText().toString();
        if (!isValidPhone(oldPwdText)) {
            submitting = false;
            return;
        }
        String code = mCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            submitting = false;
            return;
        }
        RequestParams params = new RequestParams();
        params.setMobile(oldPwdText);
        params.setAuthCode(code);
        // Adds the stored session id alongside the number and code.
        params.setSessionId(AppPreferences.getInstance().getSessionId());
        presenter.bind(params);
    }


}
