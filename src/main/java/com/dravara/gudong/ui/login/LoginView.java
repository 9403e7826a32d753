/*
 * Results a login screen receives from LoginPresenter: the SMS send status, the WeChat login user
 * and the phone-bind user, where a null user means failure.
 */
package com.dravara.gudong.ui.login;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.UserInfo;

public interface LoginView extends MvpView
{
    void onRequestGetSmsCode(int status);

    void onRequestWeChatLogin(UserInfo user);

    void onRequestBindPhone(UserInfo bindPhone);
}
