/*
 * Operations the mine screen's presenter offers: it loads user info, points, login status, upgrade
 * info and message counts, and updates the avatar.
 */
package com.dravara.gudong.ui.main.mine;

import com.dravara.common.mvp.MvpPresenter;

public interface MinePresenter<V extends MineView> extends MvpPresenter<V> {

    //请求用户信息
    void requestUserInfo();

    //请求积分
    void requestCurrentPoints(boolean hasBindPhone);

    void requestLoginStatus();

    void requestUpdateAvatarUrl(String img);

    void requestUpgradeInfo(String channelCode, String diffId);

    void requestMsgCounts();

}
