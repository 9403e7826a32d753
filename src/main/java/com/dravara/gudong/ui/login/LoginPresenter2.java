/*
 * Declares the requests a presenter bound to a LoginView2 view serves: sending an SMS code, phone
 * login, invite-code binding, two WeChat login calls and sign-in.
 */
package com.dravara.gudong.ui.login;

import com.dravara.common.mvp.MvpPresenter;
import com.dravara.gudong.model3.DeviceInfo;

public interface LoginPresenter2<V extends LoginView2> extends MvpPresenter<V> {
    void getSmsCode(String mobile);

    void login(DeviceInfo info);

    void sendInviteCode(String inviteCode, String sessionId);

    void requestCheckWechatLoginStatus(String key, String accessToken, int gender, String nickName);

    void thirdLogin(String openid, String nickname, String avatar, String accessToken);

    void requestSign();
}
