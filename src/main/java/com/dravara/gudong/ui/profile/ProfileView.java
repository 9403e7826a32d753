/*
 * Callbacks a profile screen receives with the results of the matching presenter requests.
 */
package com.dravara.gudong.ui.profile;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.UserInfo;

public interface ProfileView extends MvpView {

    void onRequestUserInfor(UserInfo userInfo);

    void onRequestModifyUserInfoResult(boolean result);

    void onRequestUpdateUserAvatar(String url);

    void onRequestBindWechatResult(boolean result);
}
