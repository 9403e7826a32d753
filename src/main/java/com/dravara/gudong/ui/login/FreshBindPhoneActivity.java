/*
 * Lets a user who arrives with WeChat profile data either bind a phone number with an SMS code or
 * skip binding and log in with that profile alone. The nickname, avatar, gender and uid come in as
 * intent extras set by startUp. Clicks call LoginPresenterImpl, which answers through
 * onRequestGetSmsCode, onRequestBindPhone, onRequestWeChatLogin or onError. On success the session
 * id and phone-bound flag go to AppPreferences, the user row is stored and a login event is posted
 * before the page closes.
 */
package com.dravara.gudong.ui.login;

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
import com.dravara.gudong.data.db.model.UserInfoEntity;
import com.dravara.gudong.model2.UserInfo;
import com.dravara.gudong.repository.AppRepository;
import com.dravara.gudong.ui.base.BaseReportActivity;

import org.greenrobot.eventbus.EventBus;

public class FreshBindPhoneActivity extends BaseReportActivity implements LoginView
{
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
	@BindView(R.id.skip_bind)
	TextView skipBind;
	/**
	 * Created in initViews as a 60 second countdown that ticks every second; cancelled and cleared
	 * in onDestroy.
	 */
	CountDownTimer countDownTimer;
	private LoginPresenterImpl<FreshBindPhoneActivity> presenter;

	private String nickName;
	private String avatar;
	private int gender;
	private String uid;
	/**
	 * Set when a bind or skip request starts and cleared in the result and error callbacks, so a
	 * second request is not sent while one is pending.
	 */
	private boolean loginInProgress = false;

	/**
	 * The extra keys written here must match the ones read back in initViews.
	 */
	public static void startUp(Activity activity, String nickName, String avatar, int gender, String uid)
	{
		Intent toBind = new Intent(activity, FreshBindPhoneActivity.class);
		toBind.putExtra("extra_nick_name", nickName);
		toBind.putExtra("extra_avatar", avatar);
		toBind.putExtra("extra_gender", gender);
		toBind.putExtra("extra_uid", uid);
		activity.startActivity(toBind);
	}

	@Override
	protected int getContentLayoutId()
	{
		return R.layout.activity_fresh_bind_phone;
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return false;
	}

	@Override
	protected void initToolbar()
	{
		super.initToolbar();
		titleView.setText("绑定手机号");
	}

	@Override
	public void retryLoad()
	{
		// Retry only drops the loading state and shows the content again; no request is resent.
		hideLoading();
		showContent();
	}

	@Override
	public void finish()
	{
		// Hides the soft keyboard before closing, so it does not stay open over the next screen.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		super.finish();
	}

	@Override
	protected void initViews()
	{
		// Binding must run first, because the listener setup below uses the bound EditText fields.
		setUnBinder(ButterKnife.bind(this));
		// presenter init
		presenter = new LoginPresenterImpl<>(this);

		// EditText init
		mPhoneEdt.addTextChangedListener(textWatcher);
		mCodeEdit.addTextChangedListener(textWatcher);

		// GetVerifyCode CountDownTimer init
		countDownTimer = new VerifyCodeTimer2(this, 1000 * 60, 1000);

		nickName = getIntent().getStringExtra("extra_nick_name");
		avatar = getIntent().getStringExtra("extra_avatar");
		// A missing gender extra defaults to 3, the same code WechatAuthListener uses for an
		// unknown gender.
		gender = getIntent().getIntExtra("extra_gender", 3);
		uid = getIntent().getStringExtra("extra_uid");
	}

	@Override
	public String getPageName()
	{
		return getString(R.string.bind_phone_page);
	}

	/**
	 * Left empty so the back key cannot close this page; the user has to bind or skip.
	 */
	@Override
	public void onBackPressed()
	{
	}

	/**
	 * This field initializer runs before initViews, so the watcher already exists when it is
	 * attached to both inputs.
	 */
	private TextWatcher textWatcher = new LoginInputWatcher(this);

	@OnClick({R.id.tv_login_in, R.id.iv_get_verify_code, R.id.iv_clear_phone_number, R.id.skip_bind})
	public void onClick(View view)
	{
		// Taps that ClickUtils rates as too fast are dropped for all four buttons.
		if (ClickUtils.isFastClick()) return;
		switch (view.getId())
		{
			case R.id.iv_clear_phone_number:
				mPhoneEdt.setText("");
				break;
			case R.id.iv_get_verify_code:
				// 首先检测手机号
				String phone = mPhoneEdt.getText().toString();
				if (mobileIsInputFinished(phone))
				{
					reporter.reportClickEvent("点击获取验证码", "绑定手机号页面", "");
					// 首先开启获取验证码的计时器，开启Counter
					if (countDownTimer != null)
						countDownTimer.cancel();
					countDownTimer.start();
					// 然后从服务器获取验证码
					presenter.getSmsCode(mPhoneEdt.getText().toString());
				}
				break;
			case R.id.tv_login_in:
				//登陆
				if (loginInProgress) return;
				bindPhone();
				break;
			case R.id.skip_bind:
				if (loginInProgress) return;
				loginInProgress = true;
				// Gender is sent as a string here, while the bind request passes it as an int.
				presenter.requestWeChatLogin(nickName, avatar, String.valueOf(gender), uid);
				break;
		}
	}

	/**
	 * Passes only an 11-character number that starts with 1 and is all digits. For example,
	 * "13800000000" passes and "1380000000" fails the length test. " 13800000000" passes the
	 * trimmed length test but fails the regex, which checks the untrimmed text.
	 */
	boolean mobileIsInputFinished(String phone)
	{
		if (TextUtils.isEmpty(phone)) return false;
		if (phone.trim().length() != 11) return false;
		return phone.matches("[1][0123456789]\\d{9}");
	}

	private void bindPhone()
	{
		String strPhone = mPhoneEdt.getText().toString();
		if (!mobileIsInputFinished(strPhone))
			return;
		// The code is trimmed, but the phone is not; the format check above already rejects a
		// phone with spaces.
		String strVerifyCode = mCodeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(strVerifyCode))
			return;
		// Without a WeChat uid there is no account to bind to, so no request is sent.
		if (TextUtils.isEmpty(uid))
			return;
		loginInProgress = true;
		presenter.requestBindPhone(strVerifyCode, strPhone, nickName, avatar, gender, uid);
	}

	@Override
	protected void onDestroy()
	{
		// Cancelling here stops later ticks from touching views after the activity is destroyed.
		if (null != countDownTimer)
		{
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onError(String msg)
	{
		super.onError(msg);
		// Clears the in-progress flag so the user can retry after any presenter error.
		loginInProgress = false;
	}

	@OnFocusChange({R.id.edt_phone, R.id.edt_verify_code})
	public void onFocusChange(View v, boolean hasFocus)
	{
		switch (v.getId())
		{
			case R.id.edt_phone:
				if (hasFocus)
					reporter.reportClickEvent("输入手机号码", "绑定手机号页面", "");
				break;
			case R.id.edt_verify_code:
				if (hasFocus)
					reporter.reportClickEvent("输入验证码", "绑定手机号页面", "");
				break;
		}
	}

	@Override
	public void onRequestGetSmsCode(int status)
	{
		// Status 1 means the code was sent; any other value shows the failure text.
		ToastUtils.makeToast(1 == status ? R.string.send_verify_code_success : R.string.send_verify_code_failed).show();
	}

	@Override
	public void onRequestWeChatLogin(UserInfo user)
	{
		loginInProgress = false;
		// The phone-bound flag is derived from whether the returned mobile number is non-empty.
		if (user != null)
		{
			AppPreferences.getInstance().updateSessionId(user.getSessionId());
			AppPreferences.getInstance().setUserBindPhone(!TextUtils.isEmpty(user.getMobile()));
		} else
		{
			// On a null user the page stays open so the user can try again.
			ToastUtils.makeToast("登录失败").show();
			return;
		}
		postLoginEvent(user);
		finish();
	}

	@Override
	public void onRequestBindPhone(UserInfo data)
	{
		loginInProgress = false;
		if (data != null)
		{
			ToastUtils.makeToast("绑定成功").show();
			AppPreferences.getInstance().updateSessionId(data.getSessionId());
			AppPreferences.getInstance().setUserBindPhone(!TextUtils.isEmpty(data.getMobile()));
			postLoginEvent(data);
			finish();
		} else
		{
			ToastUtils.makeToast("绑定失败").show();
		}
	}

	/**
	 * Stores the logged-in user's row and broadcasts its session, nickname and photo on the EventBus.
	 */
	private void postLoginEvent(UserInfo data)
	{
		AppRepository.getInstance(this).insertUserInfo(new UserInfoEntity(data.getUserId(), data.getSessionId(), data.getNickname(), data.getPhoto()));
		Bundle bundle = new Bundle();
		bundle.putBoolean("isLogin", true);
		bundle.putString("sessionId", data.getSessionId());
		bundle.putString("NICKNAME", data.getNickname());
		bundle.putString("PHOTO", data.getPhoto());
		// Code 3 is sent with the bundle built above; subscribers must read the same key names.
		EventBus.getDefault().post(new BusEvent(3, bundle));
	}
}
