/*
 * Presenter that keeps the first-view flag through the data manager and fetches the video detail
 * list on the IO scheduler. It delivers the result to the attached view on the UI scheduler. The
 * subscription is added to the base presenter's disposables.
 */
package com.dravara.gudong.ui.video;

import com.qb.gudong.R;
import com.dravara.gudong.ui.base.BasePresenter;

public class VideoPlayerPresenter<V extends VideoListView> extends BasePresenter<V> implements VideoPresenter<V> {

    VideoPlayerPresenter(V videoView) {
        super(videoView);
    }

    @Override
    public void disableFirstView() {
        getDataManager().putBooleanValue("firstViewVideo", false);
    }

    @Override
    public boolean firstView() {
        // Defaults to true, so the flag reads as a first view until disableFirstView stores false.
        return getDataManager().getBooleanValue("firstViewVideo", true);
    }

    @Override
    public void requestVideoData(String key, int id) {
        getDisposables().add(getDataManager().requestVideoDetailList(key, getDataManager().getSessionId(), id)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(videoDetailApiResponse -> {
                    // Loading is hidden on every successful emission, before the status is
                    // checked.
                    getMvpView().hideLoading();
                    // Status 1 passes the data to the view. Any other status goes to
                    // checkSessionExpired, and the error toast shows only when that returns false.
                    if (1 == videoDetailApiResponse.getStatus()) {
                        getMvpView().onRequestVideoData(videoDetailApiResponse.getData());
                    } else if (!checkSessionExpired(videoDetailApiResponse.getStatus())) {
                        getMvpView().onError(R.string.network_error_toast);
                    }

                }, throwable -> getMvpView().onError(R.string.network_error_toast)));
    }
}
