/*
 * Implements the book-detail requests by calling the data manager on the io scheduler and
 * delivering each result to the view on the ui scheduler. Every subscription is added to the
 * presenter's disposables. A response with status 1 goes to the matching view callback. Any other
 * status is first passed to checkSessionExpired, and an error is shown only when that returns
 * false. Request failures either show a network-error message or are only logged.
 */
package com.dravara.gudong.ui.bookdetail;

import android.text.TextUtils;

import com.qb.gudong.R;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.gudong.ui.base.BasePresenter;

public class BookDetailPresenterImpl<V extends BookDetailView> extends BasePresenter<V> implements BookDetailPresenter<V> {

    public BookDetailPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestBookDetail(int id) {
        getMvpView().showLoading();
        // The detail request sends the device IMEI and the stored session id along with the book
        // id.
        getDisposables().add(getDataManager()
                .requestBookDetail(id, DeviceIdUtils.getIMEI(getMvpView().getContext()),
                        getDataManager().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    // Status 1 means success. For example, status 1 passes the response data on,
                    // while any other status falls through to the session check.
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestBookDetail(response.getData());
                    } else if (!checkSessionExpired(response.getStatus())) {
                        // Reached only for a failed status that checkSessionExpired did not treat
                        // as an expired session.
                        getMvpView().showError();
                    }
                }, throwable -> {
                    // This path logs the failure message and shows the general error state instead
                    // of a toast resource.
                    LogUtils.e("request bookdetail error" + throwable.getMessage());
                    getMvpView().showError();
                }));
    }

    @Override
    public void requestLeaderboardTop10(int bookId) {
        getDisposables().add(getDataManager()
                .requestLeaderboardTop10(bookId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestLeaderboardTop10(response.getData());
                    } else if (!checkSessionExpired(response.getStatus())) {
                        // Leaderboard, shelf and video failures use onError with a message
                        // resource rather than showError.
                        getMvpView().onError(R.string.get_data_failed);
                    }
                }, throwable -> getMvpView().onError(R.string.network_error_toast)));
    }

    @Override
    public void requestAddToShelf(int id) {
        getDisposables().add(getDataManager()
                // an empty session id is sent as null
                .requestAddToShelf(id, DeviceIdUtils.getIMEI(getMvpView().getContext()),
                        TextUtils.isEmpty(getDataManager().getSessionId()) ? null : getDataManager().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        // A data value of 1 becomes true and any other value becomes false. For
                        // example, a data value of 0 reports false to the view.
                        getMvpView().onRequestAddToShelf(response.getData() == 1);
                    } else if (!checkSessionExpired(response.getStatus())) {
                        getMvpView().onError(R.string.get_data_failed);
                    }
                }, throwable -> getMvpView().onError(R.string.network_error_toast)));
    }

    @Override
    public void requestSendShare(String content) {
        // The share response is used only for its session check and its data is ignored. Failures
        // are only logged, so the view gets no callback either way.
        getDisposables().add(getDataManager()
                .requestSendShare(content)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> checkSessionExpired(response.getStatus()),
                        throwable -> LogUtils.e("requestSendShare error:" + throwable.getMessage())));
    }

    @Override
    public void requestVideoDetail(int bookId) {
        getDisposables().add(getDataManager()
                .requestVideoDetail(bookId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        // Video detail follows the same status handling as the other requests, but
                        // it logs failures before showing the network-error message.
                        getMvpView().onRequestVideoDetail(response.getData());
                    } else if (!checkSessionExpired(response.getStatus())) {
                        getMvpView().onError(R.string.get_data_failed);
                    }
                }, throwable -> {
                    LogUtils.e("requestVideoDetail error:" + throwable.getMessage());
                    getMvpView().onError(R.string.network_error_toast);
                }));
    }

}
