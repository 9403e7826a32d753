/*
 * Callbacks the phone-binding presenter invokes with the bound user, the SMS request status and
 * the invite-code result.
 */
package com.dravara.gudong.ui.bindphone;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.UserInfo;

public interface BindPhoneView extends MvpView {

    void onBindResult(UserInfo userInfo);

    void onRequestGetSmsCode(int status);

    void onRequestSendInviteCode(String result);
}
