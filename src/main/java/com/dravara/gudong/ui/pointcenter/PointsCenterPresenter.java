/*
 * Points center requests: bind an invite code, earn points for a task type, load points data and
 * report a share, each with a session id.
 */
package com.dravara.gudong.ui.pointcenter;

import com.dravara.common.mvp.MvpPresenter;
import com.dravara.common.mvp.MvpView;

public interface PointsCenterPresenter<V extends MvpView> extends MvpPresenter<V> {

    void bindInviteCode(String sessionId, String code);

    void requestEarnPoints(String sessionId, int taskType);

    void requestPointsData(String sessionId);

    void requestSendShare(String sessionId);

}
