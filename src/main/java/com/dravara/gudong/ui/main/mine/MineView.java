/*
 * Callbacks that the mine screen implements to receive login status, points, user info, version
 * info and the message count text.
 */
package com.dravara.gudong.ui.main.mine;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.UserInfo;
import com.dravara.gudong.model2.VersionInfo;

public interface MineView extends MvpView {

    void onRequestLoginStatus(boolean isLogin);

    void onRequestCurrentPoints(Integer points);

    void onRequestUserInfo(UserInfo userInfo);

    void onRequestUpgradeInfo(VersionInfo info);

    void onRequestMsgCounts(String msgCounts);
}
