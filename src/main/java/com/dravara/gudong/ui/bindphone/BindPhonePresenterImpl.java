/*
 * Runs the phone-binding screen's three network requests through the data manager and reports each
 * outcome back to the attached view. Each call subscribes on the io scheduler, observes on the ui
 * scheduler, and adds its subscription to the presenter's disposables.
 */
package com.dravara.gudong.ui.bindphone;

import com.qb.gudong.R;
import com.dravara.gudong.model2.RequestParams;
import com.dravara.gudong.ui.base.BasePresenter;

public class BindPhonePresenterImpl<V extends BindPhoneView> extends BasePresenter<V> implements BindPhonePresenter<V> {

    public BindPhonePresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void bind(RequestParams params) {
        getDisposables().add(getDataManager().requestBindPhone(params)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // Only a status of 1 counts as success and hands the returned user data to the
                    // view; any other status shows the server's own message instead.
                    if (response.getStatus() == 1) {
                        getMvpView().onBindResult(response.getData());
                    } else {
                        getMvpView().onError(response.getMessage());
                    }
                }, throwable -> getMvpView().onError("绑定手机号失败")));
    }

    @Override
    public void getSmsCode(String phoneNumber) {
        // The raw status reaches the view whatever its value, so the view decides what counts as
        // sent; only a failed request shows the fixed error.
        getDisposables().add(getDataManager().requestSmsCode(phoneNumber)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> getMvpView().onRequestGetSmsCode(response.getStatus()),
                        throwable -> getMvpView().onError(R.string.send_verify_code_failed)));
    }

    @Override
    public void sendInviteCode(String phoneNumber, String inviteCode) {
        getDisposables().add(getDataManager().requestSendInviteCode(phoneNumber, inviteCode)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> getMvpView().onRequestSendInviteCode(response.getData()),
                        throwable -> getMvpView().onError(R.string.send_invite_code_error)));
    }
}
