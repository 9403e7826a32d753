/*
 * Requests notification summaries from the data manager on the io scheduler and delivers the
 * results on the ui scheduler, adding each subscription to the base presenter's disposables.
 * Status 1 passes the data to the view. For any other status the view gets showError, unless
 * checkSessionExpired returns true for it. On a stream error, the combined request shows the
 * general error view, while the two single-row requests show a network error string instead.
 */
package com.dravara.gudong.ui.message;

import com.qb.gudong.R;
import com.dravara.gudong.ui.base.BasePresenter;

public class MsgNotificationPresenterImpl<V extends MsgNotificationView> extends BasePresenter<V>
        implements MsgNotificationPresenter<V>{

    public MsgNotificationPresenterImpl(V mvpView) {
        super(mvpView);
    }

    /**
     * Not part of the presenter interface, so callers need the concrete type, as
     * MsgNotificationActivity's field declares.
     */
    public String getSessionId() {
        return getDataManager().getSessionId();
    }

    @Override
    public void requestMsgNotifications(String sessionId) {
        getDisposables().add(getDataManager().requestMsgNotifications(sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // Only a status of exactly 1 counts as success here, unlike the detail
                    // presenter, where any status other than -1 and 0 does.
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestMsgNotifications(response.getData());
                    }  else if (!checkSessionExpired(response.getStatus())) {
                        getMvpView().showError();
                    }
                }, error -> {
                    getMvpView().showError();
                }));
    }

    @Override
    public void requestRewardMessagePre(String sessionId) {
        getDisposables().add(getDataManager().requestRewardMessagePre(sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // A null response is ignored, with no callback to the view.
                    if (null != response) {
                        if (response.getStatus() == 1) {
                            getMvpView().onRequestRewardMessagePre(response.getData());
                        } else if (!checkSessionExpired(response.getStatus())) {
                            getMvpView().showError();
                        }
                    }
                }, error -> {
                    getMvpView().onError(R.string.network_error_toast);
        }));
    }

    @Override
    public void requestSystemMessagePre(String sessionId) {
        getDisposables().add(getDataManager().requestSystemMessagePre(sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (null != response) {
                        if (response.getStatus() == 1) {
                            getMvpView().onRequestSystemMessagePre(response.getData());
                        } else if (!checkSessionExpired(response.getStatus())) {
                            getMvpView().showError();
                        }
                    }
                }, error -> {
                    getMvpView().onError(R.string.network_error_toast);
                }));
    }
}
