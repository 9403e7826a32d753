/*
 * Implements the library module presenter with RxJava streams from the data manager. Every request
 * runs on the io scheduler, delivers on the ui scheduler, and has its subscription added to the
 * presenter's disposables. requestRefresh, requestLoadMore and requestModuleData send the same
 * requestModuleData call and differ only in which view callback receives the list, while
 * requestVideoModuleData uses the video endpoint. All four share the same status handling.
 */
package com.dravara.gudong.ui.main.library.viewholder.presenter;

import com.qb.gudong.R;
import com.dravara.common.utils.LogUtils;
import com.dravara.gudong.ui.base.BasePresenter;
import com.dravara.gudong.ui.main.library.viewholder.contract.LibraryModulePresenter;
import com.dravara.gudong.ui.main.library.viewholder.contract.LibraryModuleView;

public class LibraryModulePresenterImpl<V extends LibraryModuleView> extends BasePresenter<V> implements LibraryModulePresenter<V> {

    public LibraryModulePresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestLoadMore(String moduleId) {
        // Status 1 passes the data and page count to onRequestLoadMore. Any other status is first
        // checked for session expiry: when expired nothing further happens here, otherwise the
        // view gets the get_data_failed message.
        getDisposables().add(getDataManager().requestModuleData(moduleId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe((response) -> {
                    getMvpView().hideLoading();
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestLoadMore(response.getData(), response.getPages());
                    } else {
                        if (checkSessionExpired(response.getStatus())) {
                            // session过期
                        } else {
                            getMvpView().onError(R.string.get_data_failed);
                        }
                    }
                }, throwable -> {
                    // On a stream error the view gets onRequestLoadMore with null data and 0
                    // pages, which is how it learns the request failed. hideLoading is not called
                    // on this path, and the message is only logged.
                    getMvpView().onRequestLoadMore(null, 0);
                    LogUtils.e(throwable.getMessage());
                }));
    }

    @Override
    public void requestModuleData(String moduleId) {
        getDisposables().add(getDataManager().requestModuleData(moduleId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe((response) -> {
                    getMvpView().hideLoading();
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestModuleData(response.getData());
                    } else {
                        if (checkSessionExpired(response.getStatus())) {
                            // session过期
                        } else {
                            getMvpView().onError(R.string.get_data_failed);
                        }
                    }
                }, throwable -> {
                    // Errors reach the view as onRequestModuleData(null), without hideLoading or
                    // the error string, so callers must treat a null list as failure.
                    getMvpView().onRequestModuleData(null);
                    LogUtils.e(throwable.getMessage());
                }));
    }

    @Override
    public void requestRefresh(String moduleId) {
        // Sends the same request as requestModuleData; a successful list goes to onRequestRefresh
        // instead.
        getDisposables().add(getDataManager().requestModuleData(moduleId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe((response) -> {
                    getMvpView().hideLoading();
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestRefresh(response.getData());
                    } else {
                        if (checkSessionExpired(response.getStatus())) {
                            // session过期
                        } else {
                            getMvpView().onError(R.string.get_data_failed);
                        }
                    }
                }, throwable -> {
                    getMvpView().onRequestRefresh(null);
                    LogUtils.e(throwable.getMessage());
                }));
    }

    @Override
    public void requestVideoModuleData(String moduleId) {
        // Uses the video module endpoint, whose data is handed on as a list of VideoDetail rather
        // than Book.
        getDisposables().add(getDataManager().requestVideoModuleData(moduleId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe((response) -> {
                    getMvpView().hideLoading();
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestVideoModuleData(response.getData());
                    } else {
                        if (checkSessionExpired(response.getStatus())) {
                            // session过期
                        } else {
                            getMvpView().onError(R.string.get_data_failed);
                        }
                    }
                }, throwable -> {
                    // A failed video request is reported as onRequestVideoModuleData(null), in the
                    // same way as the other methods.
                    getMvpView().onRequestVideoModuleData(null);
                    LogUtils.e(throwable.getMessage());
                }));
    }
}
