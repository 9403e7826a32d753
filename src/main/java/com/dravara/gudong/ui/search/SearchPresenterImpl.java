/*
 * Implements the search presenter by passing storage reads and writes to the data manager and by
 * running four network requests. Each request subscribes on the io scheduler, delivers on the ui
 * scheduler, and is added to the presenter's disposables. When a result arrives, loading is hidden
 * first. Status 1 sends the data to the matching SearchView callback, and any other status goes
 * through checkSessionExpired, with an error shown only when that returns false. Stream errors
 * report an error without calling hideLoading.
 */
package com.dravara.gudong.ui.search;

import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.gudong.model2.SearchHistory;
import com.dravara.gudong.ui.base.BasePresenter;

import java.util.List;
import java.util.Set;

public class SearchPresenterImpl<V extends SearchView> extends BasePresenter<V> implements SearchPresenter<V> {

    public SearchPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public List<SearchHistory> getHistorySearchNames() {
        return getDataManager().getHistorySearchNames();
    }

    @Override
    public void putHistorySearchName(List<SearchHistory> list) {
        getDataManager().putHistorySearchNames(list);
    }

    @Override
    public Set<String> getPopularSearchNames() {
        return getDataManager().getPopularSearchNames();
    }

    @Override
    public void requestPopularBooks(int pageIndex, int pageSize) {
        // The device id from DeviceIdUtils.getIMEI and the stored session id are sent with the
        // page index and size. The view gets the whole result plus result.getPages() as a separate
        // page count.
        getDisposables().add(getDataManager().requestHotRecommend(DeviceIdUtils.getIMEI(getMvpView().getContext()),
                        pageIndex, pageSize, AppPreferences.getInstance().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(result -> {
                    getMvpView().hideLoading();
                    if (result.getStatus() == 1) {
                        getMvpView().onRequestPopularBooks(result, result.getPages());
                    } else {
                        // When checkSessionExpired returns true, nothing more is shown here, so
                        // handling of that status stays with that method.
                        if (!checkSessionExpired(result.getStatus())) {
                            getMvpView().showError();
                        }
                    }
                }, throwable -> getMvpView().showError()));
    }

    @Override
    public void requestSearchBooks(int pageIndex, int pageSize, String keyword) {
        getDisposables().add(getDataManager().requestSearchBooks(pageIndex, pageSize, keyword)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(result -> {
                    getMvpView().hideLoading();
                    if (result.getStatus() == 1) {
                        // The keyword the lambda captured when the request was made is passed back
                        // with the result, so the view receives the keyword this result belongs
                        // to.
                        getMvpView().onRequestSearchBooks(result, keyword);
                    } else {
                        if (!checkSessionExpired(result.getStatus())) {
                            // A failed status reports the get-data-failed string through onError,
                            // while a stream error reports the network-error string instead.
                            // requestPopularBooks uses showError for both.
                            getMvpView().onError(R.string.get_data_failed);
                        }
                    }
                }, throwable -> getMvpView().onError(R.string.network_error_toast)));
    }

    @Override
    public void requestPopularSearchBooks(int startIndex, int pageSize, int sequence, int channel) {
        // startIndex, sequence and channel go straight to requestChosenBooks. Only the result's
        // data list reaches the view, with no page count.
        getDisposables().add(getDataManager().requestChosenBooks(startIndex, pageSize, sequence, channel)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(result -> {
                    getMvpView().hideLoading();
                    if (result.getStatus() == 1) {
                        getMvpView().onRequestPopularSearchBooks(result.getData());
                    } else {
                        if (!checkSessionExpired(result.getStatus())) {
                            getMvpView().onError(R.string.get_data_failed);
                        }
                    }
                }, throwable -> getMvpView().onError(R.string.network_error_toast)));
    }

    @Override
    public void requestSearchContent(String name) {
        // The name is the only parameter sent, and the returned data list goes to
        // onRequestSearchContent.
        getDisposables().add(getDataManager().requestSearchContent_v1_5(name)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(listData -> {
                    getMvpView().hideLoading();
                    if (listData.getStatus() == 1) {
                        getMvpView().onRequestSearchContent(listData.getData());
                    } else {
                        if (!checkSessionExpired(listData.getStatus())) {
                            getMvpView().onError(R.string.get_data_failed);
                        }
                    }
                }, throwable -> getMvpView().onError(R.string.network_error_toast)));
    }

}
