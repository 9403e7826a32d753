/*
 * Fetches one page of ten videos from the data manager on the io scheduler and delivers the result
 * on the ui scheduler. A status of 1 passes the items and the total page count to the view. Any
 * other status shows a network error unless checkSessionExpired reports it as handled. A failed
 * request also shows that error.
 */
package com.dravara.gudong.ui.videolist;

import com.qb.gudong.R;
import com.dravara.gudong.ui.base.BasePresenter;

public class VideoListPresenterImpl<V extends VideoListView>
        extends BasePresenter<V>
        implements VideoListPresenter<V> {

    //每页数据量
    private final int pageSize = 10;

    public VideoListPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestSearchVideoList(String sortType, int page) {
        // An empty search text means no filter.
        requestSearchVideoList("", sortType, page);
    }

    @Override
    public void requestSearchVideoList(String searchStr, String sortType, int page) {
        // The subscription is added to the presenter's disposables, where it is kept with the
        // presenter's other subscriptions.
        getDisposables().add(getDataManager()
                .requestSearchVideoList(searchStr, sortType, page, pageSize)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // Loading is hidden for every response, though not on the error path below.
                    getMvpView().hideLoading();
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestSearchVideoList(response.getData(), response.getPages());
                    } else if (!checkSessionExpired(response.getStatus())){
                        getMvpView().onError(R.string.network_error_toast);
                    }
                }, throwable -> {
                    getMvpView().onError(R.string.network_error_toast);
                }));
    }
}
