/*
 * Sends SMS code, phone-binding and WeChat-login requests through the data manager and turns each
 * response into a LoginView callback. Every request is subscribed on the io scheduler and observed
 * on the ui scheduler, and its subscription is added to the presenter's disposables. The bind and
 * login requests add the device IMEI, serial number and app version name to the caller's
 * arguments.
 */
package com.dravara.gudong.ui.login;

import com.qb.gudong.R;
import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.gudong.ui.base.BasePresenter;

public class LoginPresenterImpl<V extends LoginView> extends BasePresenter<V> implements LoginPresenter<V>
{

    public LoginPresenterImpl(V mvpView)
    {
        super(mvpView);
    }

    @Override
    public void getSmsCode(String strPhone)
    {
        getDisposables().add(
                getDataManager().requestSmsCode(strPhone)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> {
                            // The raw status is passed on, and the view decides what counts as
                            // sent.
                            getMvpView().onRequestGetSmsCode(response.getStatus());
                        }, throwable -> {
                            getMvpView().onError(R.string.send_verify_code_failed);
                        }));
    }

    @Override
    public void requestBindPhone(String strVerifyCode, String strPhone, String strNickName, String strFigure, int gender, String uid)
    {
        getDisposables().add(
                getDataManager().requestBindwechatLogin(
                        strVerifyCode,
                        DeviceIdUtils.getIMEI(getMvpView().getContext()),
                        strPhone,
                        strNickName,
                        strFigure,
                        gender,
                        uid,
                        DeviceIdUtils.getSerialNo(),
                        AppUtils.getVersionName())
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> {
                            // Status 1 delivers the user data. Any other status sends the server
                            // message to onError, where FreshBindPhoneActivity clears its
                            // in-progress flag.
                            if (response.getStatus() == 1)
                                getMvpView().onRequestBindPhone(response.getData());
                            else
                                getMvpView().onError(response.getMessage());
                        }, throwable -> {
                            getMvpView().onError("绑定手机号失败");
                        }));
    }

    @Override
    public void requestWeChatLogin(String strNickName, String strFigure, String strGender, String strUid)
    {
        getDisposables().add(
                getDataManager().requestLoginByWechat(
                        strNickName,
                        strFigure,
                        strGender,
                        strUid,
                        DeviceIdUtils.getIMEI(getMvpView().getContext()),
                        DeviceIdUtils.getSerialNo(),
                        AppUtils.getVersionName())
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> {
                            getMvpView().hideLoading();
                            // A status other than 1 yields a null user rather than an error, so
                            // the view shows its own login-failure message.
                            if (response.getStatus() == 1) {
                                getMvpView().onRequestWeChatLogin(response.getData());
                                return;
                            }
                            getMvpView().onRequestWeChatLogin(null);
                        }, throwable -> getMvpView().onError("登录失败")));
    }
}
