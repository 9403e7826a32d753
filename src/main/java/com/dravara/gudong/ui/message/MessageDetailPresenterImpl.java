/*
 * Fetches a page of reward or system messages from the data manager on the io scheduler and
 * delivers the result to the view on the ui scheduler. Each subscription is added to the base
 * presenter's disposables. The response status picks the outcome: -1 reports the server message, 0
 * reports a generic failure string, and any other value hands the whole response to the view. A
 * stream error reports a network error string.
 */
package com.dravara.gudong.ui.message;

import com.qb.gudong.R;
import com.dravara.gudong.ui.base.BasePresenter;

public class MessageDetailPresenterImpl<V extends MessageDetailView> extends BasePresenter<V>
        implements MessageDetailPresenter<V> {

    public MessageDetailPresenterImpl( V mvpView) {
        super(mvpView);
    }

    @Override
    public String getSessionId() {
        return getDataManager().getSessionId();
    }

    @Override
    public void requestRewardMessages(int currentPage, int pageSize, String sessionId) {
        getDisposables().add(getDataManager().requestRewardMessages(currentPage, pageSize, sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if(response.getStatus() == -1) {
                        // For reward messages, the -1 message is shown only when
                        // checkSessionExpired returns false for that status.
                        if(!checkSessionExpired(response.getStatus())) {
                            getMvpView().onError(response.getMessage());
                        }
                    } else if (response.getStatus() == 0) {
                        getMvpView().onError(R.string.get_data_failed);
                    } else {
                        getMvpView().onRequestRewardMessages(response);
                    }
                    }, error -> {
                    getMvpView().onError(R.string.network_error_toast);
        }));
    }

    @Override
    public void requestSystemMessages(int currentPage, int pageSize, String sessionId) {
        getDisposables().add(getDataManager().requestSystemMessages(currentPage, pageSize, sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if(response.getStatus() == -1) {
                            // Unlike the reward path, the system path shows the server message for
                            // -1 without calling checkSessionExpired.
                            getMvpView().onError(response.getMessage());
                    } else if (response.getStatus() == 0) {
                        getMvpView().onError(R.string.get_data_failed);
                    } else {
                        getMvpView().onRequestSystemMessages(response);
                    }
                }, error -> {
                    getMvpView().onError(R.string.network_error_toast);
                }));
    }
}
