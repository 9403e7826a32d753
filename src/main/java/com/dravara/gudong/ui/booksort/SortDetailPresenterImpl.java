/*
 * Fetches one filtered page of books on the io scheduler and delivers the result on the ui
 * scheduler to the view. The subscription is added to getDisposables().
 */
package com.dravara.gudong.ui.booksort;

import com.dravara.gudong.ui.base.BasePresenter;

public class SortDetailPresenterImpl<V extends SortDetailView> extends BasePresenter<V> implements SortDetailPresenter<V> {

    public SortDetailPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestSortBooks(Integer isFinish, Integer wordCount, String sortId, Integer gender, int pageNo, int pageSize) {
        getDisposables().add(getDataManager().requestFinishedBooks(isFinish, wordCount, sortId, gender, pageNo, pageSize)
                .subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(result -> {
                            getMvpView().hideLoading();
                            // Status 1 hands the result and its page count to the view. For any
                            // other status, the error is shown unless checkSessionExpired returns
                            // true. A stream error always shows the error.
                            if (result.getStatus() == 1) {
                                getMvpView().onRequestSortBooks(result, result.getPages());
                            } else if (!checkSessionExpired(result.getStatus())) {
                                getMvpView().showError();
                            }
                        }, e -> {
                            getMvpView().showError();
                        }
                ));
    }
}
