/*
 * Uploads the quiz result for the stored session and reports the outcome back to AnswerView.
 */
package com.dravara.gudong.ui.answer;

import com.qb.gudong.R;
import com.dravara.gudong.ui.base.BasePresenter;

/**
 * 答题页面 Presenter
 */
public class AnswerPresenterImpl<V extends AnswerView> extends BasePresenter<V> implements AnswerPresenter<V> {

    public AnswerPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestSendAnswerQuestion() {

        String sessionId = getDataManager().getSessionId();

        // The request runs on the io scheduler, and its result is delivered on the ui scheduler.
        // The subscription is added to getDisposables. Status 1 passes the data to
        // onRequestSendAnswerQuestion. Any other status raises get_data_failed unless
        // checkSessionExpired returns true for it, and stream errors raise network_error_toast.
        getDisposables().add(getDataManager().requestSendAnswerQuestion(sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestSendAnswerQuestion(response.getData());
                    } else {
                        if (!checkSessionExpired(response.getStatus())) {
                            getMvpView().onError(R.string.get_data_failed);
                        }
                    }
                }, throwable -> getMvpView().onError(R.string.network_error_toast)));
    }
}
