/*
 * Declares the three phone-binding actions a presenter offers its view: submitting the binding,
 * requesting an SMS code, and sending an invite code.
 */
package com.dravara.gudong.ui.bindphone;

import com.dravara.common.mvp.MvpPresenter;
import com.dravara.gudong.model2.RequestParams;

public interface BindPhonePresenter<V extends BindPhoneView> extends MvpPresenter<V> {
    
    void bind(RequestParams requestParams);

    void getSmsCode(String phoneNumber);

    void sendInviteCode(String phoneNumber, String inviteCode);
}
