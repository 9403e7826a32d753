/*
 * Requests a login screen can start: sending an SMS code, binding a phone to a WeChat account, and
 * logging in with WeChat profile data alone.
 */
package com.dravara.gudong.ui.login;

import com.dravara.common.mvp.MvpPresenter;

public interface LoginPresenter<V extends LoginView> extends MvpPresenter<V>
{
    void getSmsCode(String phone);

    void requestBindPhone(String strVerifyCode, String strPhone
            , String strNickName
            , String strFigure
            , int gender
            , String uid);

    void requestWeChatLogin(String strNickName, String strFigure, String strGender, String strUid);
}
