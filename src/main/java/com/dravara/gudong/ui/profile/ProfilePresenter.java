/*
 * Profile requests that a view can make: load user info, save edited info, and bind a WeChat
 * account.
 */
package com.dravara.gudong.ui.profile;

import com.dravara.common.mvp.MvpPresenter;
import com.dravara.gudong.model2.UserInfo;

public interface ProfilePresenter<V extends ProfileView> extends MvpPresenter<V> {

    void requestUserInfor();

    void requestModifyUserInfo(UserInfo userInfo);

    void requestBindWechat(String nickname, String icon, String gender, String openId);
}
