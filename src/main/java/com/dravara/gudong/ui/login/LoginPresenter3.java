/*
 * Sends the login page's network requests. Each method gets an Rx stream from the data manager,
 * runs it on the io scheduler, delivers on the ui scheduler and adds the subscription to the base
 * presenter's disposables. Results go back through LoginView2 callbacks, and failed streams become
 * messages through onError. Status 1 is the success value that the login-check, sign and WeChat
 * paths test for.
 */
package com.dravara.gudong.ui.login;

import android.text.TextUtils;

import com.qb.gudong.R;
import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.gudong.model3.DeviceInfo;
import com.dravara.gudong.ui.base.BasePresenter;
import com.dravara.common.utils.NetworkUtils;

public class LoginPresenter3<M extends LoginView2> extends BasePresenter<M> implements LoginPresenter2<M> {

    public LoginPresenter3(M mvpView) {
        super(mvpView);
    }

    /**
     * The server status is passed on unchecked, and the view decides what it means. A failed
     * request shows the send-failure message.
     */
    @Override
    public void getSmsCode(String phone) {
        getDisposables().add(getDataManager().requestSmsCode(phone)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> getMvpView().onRequestGetSmsCode(response.getStatus()),
                        throwable -> getMvpView().onError(R.string.send_verify_code_failed)));
    }

    /**
     * On success, loading is hidden before the user data reaches the view.
     */
    @Override
    public void login(DeviceInfo deviceInfo) {
        getDisposables().add(getDataManager().requestLogin(deviceInfo)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    getMvpView().onRequestLogin(response.getData());
                }, throwable -> getMvpView().onError(R.string.login_error)));
    }

    @Override
    public void requestCheckWechatLoginStatus(String openId, String accessToken, int loginType, String unionId) {
        // This is the only request here that calls showLoading itself; its success callback hides
        // it again.
        getMvpView().showLoading();
        getDisposables().add(
                getDataManager().requestCheckWeChatLoginStatus(DeviceIdUtils.getIMEI(getMvpView().getContext()), openId, accessToken, loginType, unionId, DeviceIdUtils.getSerialNo(), AppUtils.getVersionName())
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> {
                            getMvpView().hideLoading();
                            if (response.getStatus() == 1) {
                                getMvpView().onRequestCheckWechatLoginStatus(response.getData(), openId, accessToken, loginType, unionId);
                            } else if (!checkSessionExpired(response.getStatus())) {
                                // 基类未处理的状态码按登录失败提示
                                getMvpView().onError(R.string.login_error);
                            }
                        }, throwable -> getMvpView().onError(R.string.login_error)));
    }

    /**
     * 请求每日签到
     */
    @Override
    public void requestSign() {
        String sessionId = getDataManager().getSessionId();
        // Without a network connection or a stored session id, no request is sent and the view is
        // told the sign did not happen.
        if (!NetworkUtils.isAvailable() || TextUtils.isEmpty(sessionId)) {
            getMvpView().onRequestSign(false);
            return;
        }
        getDisposables().add(getDataManager().requestSign(sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    if(response.getStatus() == 1){
                        // Status 1 means the call worked. The data string "1" then marks a
                        // successful sign, and any other value reports false.
                        getMvpView().onRequestSign("1".equals(response.getData()));
                    }else{
                        getMvpView().onError("签到失败");
                    }
                }, throwable -> {
                    // 网络或者数据服务解析异常
                    getMvpView().onError(R.string.network_error_toast);
                    // The error path shows a toast and still reports false, so the view always
                    // gets a sign result.
                    getMvpView().onRequestSign(false);
                }));

    }


    @Override
    public void sendInviteCode(String verifyCode, String inviteCode) {
        // The response data string is handed to the view as the result message.
        getDisposables().add(getDataManager().requestSendInviteCode(verifyCode, inviteCode)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> getMvpView().onRequestSendInviteCode(response.getData()),
                        throwable -> getMvpView().onError(R.string.send_invite_code_error)));
    }

    @Override
    public void thirdLogin(String loginCode, String appId, String openId, String token) {
        getDisposables().add(
                getDataManager().requestLoginByWechat(loginCode, appId, openId, token, DeviceIdUtils.getIMEI(getMvpView().getContext()), DeviceIdUtils.getSerialNo(), AppUtils.getVersionName())
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> {
                            getMvpView().hideLoading();
                            // Any status other than 1 reaches the view as a null user. A thrown
                            // error only shows a message and makes no onThirdLoginResult call.
                            if (response.getStatus() == 1) {
                                getMvpView().onThirdLoginResult(response.getData());
                            } else {
                                getMvpView().onThirdLoginResult(null);
                            }
                        }, throwable -> {
                            getMvpView().onError("微信登录失败");
                        }));
    }
}
