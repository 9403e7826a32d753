/*
 * Performs the reading-record screen's network requests and reports the results to a
 * WeeklyReadView. Each request carries the device id from DeviceIdUtils.getIMEI and a session id.
 * Each is subscribed on the provider's io scheduler and observed on its ui scheduler, and its
 * subscription is added to getDisposables. Replies hide loading first, and status 1 means success.
 * Other statuses go to checkSessionExpired; the add-to-shelf, delete and recommendation requests
 * show an error when it returns false. Network failures go to onError or showError.
 */
package com.dravara.gudong.ui.readrecord;

import android.text.TextUtils;

import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.gudong.model2.ReadingBook;
import com.dravara.gudong.ui.base.BasePresenter;

import java.util.List;

/**
 * 本周阅读记录类
 */

public class WeeklyReadPresenterImpl<V extends WeeklyReadView> extends BasePresenter<V> implements WeeklyReadPresenter<V> {


    public WeeklyReadPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestWeeklyReadBooks(int currentPage, int pageSize) {
        // Sends the page number and size with the session id from AppPreferences.
        getDisposables().add(getDataManager()
                .requestFindReadRecordByMonth(DeviceIdUtils.getIMEI(getMvpView().getContext()), currentPage, pageSize, AppPreferences.getInstance().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(pageResult -> {

                    // Loading is hidden before the status is checked, so it also ends on failure
                    // statuses.
                    getMvpView().hideLoading();

                    // Status 1 is success. Both branches forward the page, empty included, so the
                    // view decides when to show its empty state. Other statuses go only to
                    // checkSessionExpired, and the view gets no reply callback.
                    if (pageResult.getStatus() == 1) {
                        if (null != pageResult.getData() && pageResult.getData().size() > 0) {
                            getMvpView().onRequestWeeklyReadBooks(pageResult);
                        } else {
                            getMvpView().onRequestWeeklyReadBooks(pageResult);
                        }
                    } else {
                        checkSessionExpired(pageResult.getStatus());
                    }
                }, throwable -> {
                    //获取数据失败
                    getMvpView().onError(R.string.network_error_toast);
                }));
    }


    @Override
    public void requestAddBookInShelf(int bookId, int position) {

        // An empty session id from the data manager is sent as null.
        getDisposables().add(getDataManager()
                .requestAddToShelf(bookId, DeviceIdUtils.getIMEI(getMvpView().getContext()),
                        TextUtils.isEmpty(getDataManager().getSessionId()) ? null : getDataManager().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();

                    if (response.getStatus() == 1) {
                        // Only data equal to 1 counts as added; any other value reaches the view
                        // as a failure. When checkSessionExpired returns false, a generic load error is
                        // shown instead.
                        getMvpView().onRequestAddBookInShelf((response.getData() == 1), position);
                    } else if (!checkSessionExpired(response.getStatus())) {
                        getMvpView().onError(R.string.get_data_failed);
                    }
                }, throwable -> {
                    // 获取数据失败
                    getMvpView().onError(R.string.network_error_toast);
                }));
    }

    @Override
    public String getSessionId() {
        // Reads the session id from the data manager; the requests here take theirs from
        // AppPreferences or from the data manager directly.
        return getDataManager().getSessionId();
    }

    /**
     * Deletes all of the user's reading records; the request carries only the session id and the
     * device id.
     */
    @Override
    public void requestDeleteReadRecordItem(List<ReadingBook> readingBooks) {

        // Success is reported as true. A bad status not handled by checkSessionExpired and a network
        // failure both show the same delete error.
        getDisposables().add(getDataManager()
                .requestDeleteReadRecord(AppPreferences.getInstance().getSessionId(), DeviceIdUtils.getIMEI(getMvpView().getContext()))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();

                    if (response.getStatus() == 1) {
                        getMvpView().onRequestDeleteReadRecordItem(true);
                    } else if (!checkSessionExpired(response.getStatus())) {
                        getMvpView().onError("删除阅读记录失败");
                    }
                }, throwable -> getMvpView().onError("删除阅读记录失败")));
    }

    @Override
    public void requestPopularBooks(int currentPage, int pageSize) {
        getDisposables().add(getDataManager()
                .requestHotRecommend(DeviceIdUtils.getIMEI(getMvpView().getContext()), currentPage, pageSize, AppPreferences.getInstance().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(popularBooks -> {
                    getMvpView().hideLoading();
                    if (popularBooks.getStatus() == 1) {
                        // The reply's page count becomes totalPages; a reply with 5 pages lets the
                        // recommendation list load up to page 5.
                        int totalPages = popularBooks.getPages();
                        getMvpView().onRequestPopularBooks(popularBooks, totalPages);
                    } else if (!checkSessionExpired(popularBooks.getStatus())) {
                        // Failures use showError with no message, unlike the onError messages of
                        // the other requests.
                        getMvpView().showError();
                    }
                }, throwable -> getMvpView().showError()));
    }
}
