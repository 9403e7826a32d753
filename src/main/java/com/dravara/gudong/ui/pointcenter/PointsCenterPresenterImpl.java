/*
 * Runs the points center requests through the data manager. Each call subscribes on the io
 * scheduler, delivers on the ui scheduler and adds its subscription to getDisposables(). Results
 * reach the screen through PointsCenterView callbacks; a status of 1 counts as success, and other
 * statuses are checked for an expired session.
 */
package com.dravara.gudong.ui.pointcenter;

import com.qb.gudong.R;
import com.dravara.gudong.ui.base.BasePresenter;

public class PointsCenterPresenterImpl<V extends PointsCenterView> extends BasePresenter<V> implements PointsCenterPresenter<V> {

    public PointsCenterPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void bindInviteCode(String sessionId, String code) {
        // The whole response goes to the view without a status check, so onRequestBindInviteCode
        // must inspect it; only a thrown error becomes the send_invite_code_error message.
        getDisposables().add(getDataManager()
                .requestBindInviteCode(sessionId, code)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> getMvpView().onRequestBindInviteCode(response),
                        throwable -> getMvpView().onError(R.string.send_invite_code_error)));
    }

    /**
     * Reads the session id held by the data manager; it is not part of PointsCenterPresenter, so
     * callers need this concrete type.
     */
    public String getSessionId() {
        return getDataManager().getSessionId();
    }

    @Override
    public void requestEarnPoints(String sessionId, int taskType) {
        // Only status 1 passes the points status on to the view.
        getDisposables().add(getDataManager()
                .requestEarnPoints(sessionId, taskType)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestEarnPoints(response.getData());
                    } else {
                        // The result of the expiry check is ignored, so a non-1 status gives the
                        // view no callback here.
                        checkSessionExpired(response.getStatus());
                    }
                }, throwable -> getMvpView().onError(R.string.network_error_toast)));
    }

    @Override
    public void requestPointsData(String sessionId) {
        getDisposables().add(getDataManager()
                .requestPointsData(sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // Loading is hidden for every delivered response, success or not, before the
                    // status is examined.
                    getMvpView().hideLoading();
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestPointsData(response.getData());
                    } else {
                        // A non-1 status that is not an expired session shows the server's
                        // message; an expired session calls onLoginStatusError instead.
                        if (!checkSessionExpired(response.getStatus())) {
                            getMvpView().onError(response.getMessage());
                        } else {
                            getMvpView().onLoginStatusError();
                        }
                    }
                }, throwable -> getMvpView().onError(R.string.network_error_toast)));
    }

    @Override
    public void requestSendShare(String sessionId) {
        // Only the status is examined, for session expiry; a successful share produces no view
        // callback.
        getDisposables().add(getDataManager()
                .requestSendShare(sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> checkSessionExpired(response.getStatus()),
                        throwable -> getMvpView().onError(R.string.network_error_toast)));
    }
}
