/*
 * Callbacks through which the login presenter returns results to the page. Each one answers one
 * request, and onThirdLoginResult receives null when WeChat login returns a non-success status.
 */
package com.dravara.gudong.ui.login;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.UserInfo;

public interface LoginView2 extends MvpView {
    /**
     * 调用接口返回的结果
     */
    void onRequestGetSmsCode(int status);

    /**
     * 手机账号登录返回的结果
     */
    void onRequestLogin(UserInfo userInfoBean);

    /**
     * 是否登录过
     */
    void onRequestCheckWechatLoginStatus(UserInfo userInfoBean, String unionId, String accessToken, int loginType, String openId);

    /**
     * 每日签到结果
     */
    void onRequestSign(boolean isSigned);

    /**
     * 发送邀请码的结果
     */
    void onRequestSendInviteCode(String message);

    void onThirdLoginResult(UserInfo userInfo);
}
