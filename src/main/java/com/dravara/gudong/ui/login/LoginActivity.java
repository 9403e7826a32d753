/*
 * Runs the login screen: phone plus SMS-code login, an invite-code step for new users, and WeChat
 * login through UMeng. Taps and focus changes arrive through the ButterKnife binding in onClick
 * and onFocusChange, which validate input and call the LoginPresenter3; results come back through
 * the LoginView2 callbacks such as onRequestLogin. A successful login stores the session id in
 * AppPreferences, saves a UserInfoEntity through AppRepository and posts a type 3 BusEvent with
 * isLogin true, while start() and the postLogout extra post the same type with isLogin false. The
 * static launching flag, set in start() and cleared in onDestroy, keeps start() from opening a
 * second copy.
 */
package com.dravara.gudong.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.general.router.Router;
import com.gyf.immersionbar.ImmersionBar;
import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.ClickUtils;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.gudong.data.db.model.UserInfoEntity;
import com.dravara.gudong.model2.UserInfo;
import com.dravara.gudong.model3.DeviceInfo;
import com.dravara.gudong.repository.AppRepository;
import com.dravara.gudong.ui.base.BaseReportActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseReportActivity
        implements LoginView2 {

    /**
     * Created in initViews, so it is null until the views are bound; the SMS, phone login and
     * invite-code requests go through it.
     */
    LoginPresenter3<LoginActivity> presenter;
    // 防止重复打开登录页
    private static boolean launching = false;

    /**
     * Returns at once while a login page is already launching or open; otherwise it first posts a
     * type 3 BusEvent with isLogin false, then starts the activity. The flag stays true until
     * onDestroy, so a start() call during that span does nothing.
     */
    public static void start(Context context) {
        if (launching) {
            return;
        }
        launching = true;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLogin", false);
        BusEvent busEvent = new BusEvent(3, bundle);
        EventBus.getDefault().post(busEvent);
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.edt_phone)
    EditText mPhoneEdt;
    @BindView(R.id.iv_clear_phone_number)
    ImageView mClearNumberImg;
    @BindView(R.id.edt_verify_code)
    EditText mCodeEdit;
    @BindView(R.id.iv_get_verify_code)
    TextView mGetVerifyCodeTv;
    @BindView(R.id.tv_login_desc)
    TextView mLoginDescTv;
    @BindView(R.id.edt_invite_code)
    EditText mInviteCodeEdt;
    @BindView(R.id.tv_error_invite_code)
    TextView mErrorInviteCodeTv;
    @BindView(R.id.tv_login_in)
    TextView mLoginTv;

    private int newUserFlag;//1新用户，0老用户
    private String nickname;
    private String photoUrl;
    /**
     * A VerifyCodeTimer created in initViews, started by the get-code tap, and cancelled and
     * dropped in onDestroy so it cannot tick after the page is gone.
     */
    private CountDownTimer countDownTimer;

    /**
     * Built on the first register success and reused afterwards; onDestroy dismisses it if still
     * showing so its window does not outlive the activity.
     */
    private AlertDialog successDialog;
    /**
     * Set in onCreate from the enter_points_center extra; when true, a phone login success also
     * routes to the point center page.
     */
    private boolean fromPointsCenter = false;
    /**
     * Receives the UMeng WeChat callbacks for both deleteOauth and getPlatformInfo; onDestroy sets
     * it to null.
     */
    UMAuthListener authListener = new WechatAuthListener(this);
    /**
     * Set in onClick just before the UMeng call: true when an existing WeChat authorization is
     * being deleted, false when user info is requested.
     */
    boolean wechatAuthorized = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    /**
     * Hides the soft keyboard through the decor view's window token before finishing, so a
     * keyboard opened for the phone or code field does not stay up as the page closes.
     */
    @Override
    public void finish() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        super.finish();
    }

    @Override
    protected void initViews() {
        // ButterKnife.bind creates LoginActivity_ViewBinding, which fills the @BindView fields and
        // attaches the click and focus listeners; it must run before the fields are used below, as
        // they are null until then.
        setUnBinder(ButterKnife.bind(this));
        presenter = new LoginPresenter3<>(this);

        // One watcher serves both fields; it tells them apart by comparing Editable hash codes and
        // keeps the login, clear and get-code controls in step with the text.
        mPhoneEdt.addTextChangedListener(phoneCodeWatcher);
        mCodeEdit.addTextChangedListener(phoneCodeWatcher);

        // 60000 ms total with 1000 ms ticks gives 60 one-second ticks before the timer finishes.
        countDownTimer = new VerifyCodeTimer(this, 60000L, 1000L);

        // The agreement and privacy strings must both occur inside login_desc: indexOf returns -1
        // otherwise and setSpan rejects a negative start. Only the first occurrence gets a span.
        // Example: with login_desc "Read agreement" and agreement "agreement", userStart is 5 and
        // userEnd 14.
        String agreementTips = getResources().getString(R.string.login_desc);
        String user = getResources().getString(R.string.agreement);
        int userStart = agreementTips.indexOf(user);
        int userEnd = userStart + user.length();
        UserAgreementSpan userSpan = new UserAgreementSpan(this);

        String privacy = getResources().getString(R.string.privacy);
        int privacyStart = agreementTips.indexOf(privacy);
        int privacyEnd = privacyStart + privacy.length();
        PrivacyPolicySpan privacySpan = new PrivacyPolicySpan(this);

        SpannableString spannableString = new SpannableString(agreementTips);
        spannableString.setSpan(userSpan, userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLoginDescTv.setText(spannableString);
        // LinkMovementMethod lets taps on clickable spans inside this TextView reach them; the
        // transparent highlight below keeps the tapped span from being tinted.
        mLoginDescTv.setMovementMethod(LinkMovementMethod.getInstance());
        mLoginDescTv.setHighlightColor(getResources().getColor(android.R.color.transparent));

    }

    @Override
    public String getPageName() {
        return getString(R.string.login_page);
    }

    /**
     * Only resets the loading and content state; no request is issued again.
     */
    @Override
    public void retryLoad() {
        hideLoading();
        showContent();
    }

    private TextWatcher phoneCodeWatcher = new LoginTextWatcher(this);

    /**
     * UMShareAPI must see activity results for the WeChat authorization flow to report back to
     * authListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared handler for all seven bound click ids. ClickUtils.isFastClick adds a second guard on
     * top of the debouncing listeners, and a fast click is dropped before any branch runs.
     */
    @OnClick({R.id.iv_get_verify_code, R.id.tv_login_in, R.id.iv_clear_phone_number,
            R.id.iv_back, R.id.tv_confirm_invite_code, R.id.tv_no_inviter,
    R.id.login_wechat_icon})
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        String phone;
        switch (view.getId()) {
            // The countdown starts as soon as the phone is valid, before the SMS request returns;
            // a failed send only produces the failure toast in onRequestGetSmsCode.
            case R.id.iv_get_verify_code:
                phone = mPhoneEdt.getText().toString();
                if (isValidPhone(phone)) {
                    reporter.reportClickEvent("点击获取验证码", "", "");
                    countDownTimer.start();
                    presenter.getSmsCode(mPhoneEdt.getText().toString());
                }
                break;
            case R.id.tv_login_in:
                reporter.reportClickEvent("点击登录", "", "");
                // The click is reported before validation, so it is logged even when submitLogin
                // returns without calling the presenter.
                submitLogin();
                break;
            case R.id.iv_clear_phone_number:
                // Emptying the field makes LoginTextWatcher hide this icon and disable the login
                // button.
                mPhoneEdt.setText("");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm_invite_code: {
                // Emptiness is checked on the untrimmed text while the sent code is trimmed, so an
                // all-space entry passes the check and goes out as an empty code. The session id
                // is one stored by a login on this page, since onCreate cleared any earlier one.
                phone = mInviteCodeEdt.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    mErrorInviteCodeTv.setVisibility(View.VISIBLE);
                    return;
                }
                String sessionId = AppPreferences.getInstance().getSessionId();
                presenter.sendInviteCode(mInviteCodeEdt.getText().toString().trim(), sessionId);
            }
                break;
            case R.id.tv_no_inviter:
                // Skipping the inviter sends an empty code through the same call; the answer comes
                // back through onRequestSendInviteCode.
                String sessionId = AppPreferences.getInstance().getSessionId();
                presenter.sendInviteCode("", sessionId);
                break;
            case R.id.login_wechat_icon: {
                reporter.reportClickEvent("点击微信按钮", "", "");
                // isNeedAuthOnGetUserInfo(true) makes UMeng authorize when fetching user info. An
                // existing WeChat authorization is deleted; otherwise user info is requested
                // directly. Either call answers through authListener.
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(config);
                if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.WEIXIN)) {
                    wechatAuthorized = true;
                    UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    wechatAuthorized = false;
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }
            }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Clears the stored session id on every entry, before super.onCreate, so an earlier
        // session is not reused by the invite-code requests.
        AppPreferences.getInstance().updateSessionId("");
        // Equivalent to storing the extra directly; the flag is false when the extra is missing.
        if (getIntent().getBooleanExtra("enter_points_center", false)) {
            fromPointsCenter = true;
        } else {
            fromPointsCenter = false;
        }
        // postLogout makes the page post the same logged-out type 3 BusEvent that start() posts.
        if (getIntent().getBooleanExtra("postLogout", false)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLogin", false);
            BusEvent busEvent = new BusEvent(3, bundle);
            EventBus.getDefault().post(busEvent);
        }

        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)           //状态栏字体是深色
                .titleBar(R.id.iv_back)        //解决状态栏和布局重叠问题
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * 短信验证码
     * @param status 1表示获取验证码成功，其他表示失败
     */
    @Override
    public void onRequestGetSmsCode(int status) {
        ToastUtils.makeToast(1 == status ? R.string.send_verify_code_success : R.string.send_verify_code_failed).show();

    }

    /**
     * 请求登录接口，返回值不为空进行下一步操作
     * @param userInfo userInfo
     */
    @Override
    public void onRequestLogin(UserInfo userInfo) {
        // A null userInfo means the login failed, and the page stays open with an error toast.
        if (userInfo != null) {
            //登录成功
            String sessionId = userInfo.getSessionId();
            // The session id is saved first; the local insert and the event below carry the same
            // value.
            AppPreferences.getInstance().updateSessionId(sessionId);
            // nickname and photoUrl must be set before postLoginEvent, which reads these fields
            // rather than userInfo.
            photoUrl = userInfo.getPhoto();
            nickname = userInfo.getNickname();
            // registerTips "1" gives 1 (new user); null, "0" or any other value gives 0, and the
            // page then closes below.
            newUserFlag = "1".equals(userInfo.getRegisterTips()) ? 1 : 0;
            // The phone-bound flag is true only when the returned mobile is non-empty.
            AppPreferences.getInstance().setUserBindPhone(!TextUtils.isEmpty(userInfo.getMobile()));
            AppRepository.getInstance(this).insertUserInfo(new UserInfoEntity(userInfo.getUserId(), sessionId, nickname, photoUrl));
            postLoginEvent(sessionId);
            if (fromPointsCenter) { // 从积分中心入口进入的登录
                // Routing runs before the new-user check, so a new user coming from the point
                // center gets the point center page while this page stays open underneath for the
                // invite step.
                Router.with(this).uri("mango://point.center.page").go();
            }
            // A new user stays on this page for the invite code step; its dialog closes the page.
            if (newUserFlag == 0) {
                finish();
            }

        } else {
            ToastUtils.makeToast(R.string.login_error_hint).show();
        }
    }

    /**
     * Three checks in order: non-empty, trimmed length of 11, and a full match of the untrimmed
     * text against 1 followed by ten digits. Example: "13800138000" passes; "13800138000 " has
     * trimmed length 11 but fails the regex because of the space.
     */
    boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (phone.trim().length() != 11) {
            return false;
        }
        return phone.matches("[1][0123456789]\\d{9}");
    }

    /**
     * Posts the logged-in type 3 BusEvent with the session id plus the nickname and photoUrl
     * fields, so those fields must already hold the new user's values.
     */
    private void postLoginEvent(String sessionId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLogin", true);
        bundle.putString("sessionId", sessionId);
        bundle.putString("NICKNAME", nickname);
        bundle.putString("PHOTO", photoUrl);
        BusEvent busEvent = new BusEvent(3, bundle);
        EventBus.getDefault().post(busEvent);
    }


    /**
     * Cancels the countdown and dismisses a showing success dialog, then, after super.onDestroy,
     * clears launching so start() can open the page again.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
        super.onDestroy();
        launching = false;
        authListener = null;
    }

    /**
     * 签到接口
     */
    @Override
    public void onRequestSign(boolean status) {
        ToastUtils.makeToast(status ? "签到成功" : "签到失败").show();
        if (status) {
            Router.with(this).uri("mango://point.center.page").go();
            finish();
        }
    }

    /**
     * 绑定邀请码
     * @param result 1表示邀请码填写成功，0表示邀请码无效
     */
    @Override
    public void onRequestSendInviteCode(String result) {
        // Only "1" and "0" are handled; null or any other result leaves the page unchanged.
        if ("1".equals(result)) {
            // 显示注册成功弹窗
            showRegisterSuccessDialog();
        } else if ("0".equals(result)) {// 无效邀请码
            mErrorInviteCodeTv.setVisibility(View.VISIBLE);
        }
    }

    @OnFocusChange({R.id.edt_phone, R.id.edt_verify_code})
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.edt_phone:
                if (!hasFocus) {
                    return;
                }
                reporter.reportClickEvent("输入手机号码","登录页面", "");
                break;
            case R.id.edt_verify_code:
                if (!hasFocus) {
                    return;
                }
                reporter.reportClickEvent("输入验证码", "登录页面", "");
                break;
            default:
                break;
        }
    }

    /**
     * 提交登录表单业务
     */
    private void submitLogin() {
        String phone = mPhoneEdt.getText().toString();
        if (!isValidPhone(phone)) {
            return;
        }

        String code = mCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }

        DeviceInfo info = new DeviceInfo();
        info.setMobile(phone);
        info.setAuthCode(code);
        presenter.login(info);
    }

    /**
     * The dialog object is built once, but its content view is inflated and its confirm listener
     * attached on every call. Confirm dismisses the dialog and then finishes the activity.
     */
    private void showRegisterSuccessDialog() {
        if (successDialog == null) {
            successDialog = new AlertDialog.Builder(context).create();
        }
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_register_success, null);
        view.findViewById(R.id.tv_register_confirm).setOnClickListener(v -> {
            successDialog.dismiss();
            finish();
        });
        successDialog.setView(view);
        successDialog.show();
        // Sizing is applied after show(); if the dialog has no window, it keeps its default size
        // and background.
        if (successDialog.getWindow() == null) {
            return;
        }
        // Removing the window background leaves only the inflated layout visible; of the copied
        // attributes only width and height change, to 284 by 272 dp converted with
        // ScreenUtils.dp2px.
        successDialog.getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(successDialog.getWindow().getAttributes());
        params.width = ScreenUtils.dp2px(284.0F);
        params.height = ScreenUtils.dp2px(272.0F);
        successDialog.getWindow().setAttributes(params);
    }

    /**
     * A null userInfo shows the failure toast and keeps the page open. An existing user
     * (getIsNewUser 0) is stored and announced as after a phone login, with the local entry built
     * from userInfo; any other value opens FreshBindPhoneActivity with the WeChat nickname, photo,
     * gender and wxCode. Both branches then finish this page.
     */
    @Override
    public void onRequestCheckWechatLoginStatus(UserInfo userInfo, String nickname, String photoUrl, int gender, String wxCode) {
        if (userInfo == null) {
            ToastUtils.makeToast("微信登录失败").show();
            return;
        }
        if (userInfo.getIsNewUser() == 0) {// 老用户
            AppPreferences.getInstance().updateSessionId(userInfo.getSessionId());
            AppPreferences.getInstance().setUserBindPhone(!TextUtils.isEmpty(userInfo.getMobile()));
            AppRepository.getInstance(this).insertUserInfo(new UserInfoEntity(userInfo.getUserId(), userInfo.getSessionId(), userInfo.getNickname(), userInfo.getPhoto()));
            postLoginEvent(userInfo.getSessionId());
        } else {
            FreshBindPhoneActivity.startUp(this, nickname, photoUrl, gender, wxCode);
        }
        finish();
    }

    /**
     * Success shows a toast and opens FreshBindPhoneActivity with no extras; unlike the other
     * success paths, this page is not finished.
     */
    @Override
    public void onThirdLoginResult(UserInfo userInfo) {
        if (userInfo == null) {
            ToastUtils.makeToast("微信登录失败").show();
            return;
        }
        ToastUtils.makeToast("微信登录成功").show();
        Intent intent = new Intent(this, FreshBindPhoneActivity.class);
        startActivity(intent);

    }
}
