/*
 * Callbacks that PointsCenterPresenterImpl invokes on the ui scheduler: the raw invite-code
 * response, the earned points status, task info after a successful load, and a login-status error.
 */
package com.dravara.gudong.ui.pointcenter;

import com.dravara.common.mvp.MvpView;
import com.dravara.common.model.ApiResponse;
import com.dravara.gudong.model2.PointsStatus;
import com.dravara.gudong.model2.TaskInfo;

public interface PointsCenterView extends MvpView {
    void onLoginStatusError();

    void onRequestBindInviteCode(ApiResponse response);

    void onRequestEarnPoints(PointsStatus status);

    void onRequestPointsData(TaskInfo taskInfo);
}
