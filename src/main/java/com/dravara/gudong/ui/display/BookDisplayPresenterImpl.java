/*
 * Fetches one page of books through the data manager on the io scheduler and hands the result to
 * the view on the ui scheduler. A status of 1 passes the list and page count to the view. Any
 * other status shows an error message, but only when checkSessionExpired returns false. A thrown
 * error reports a null list with 0 pages, so the view can step its paging back.
 */
package com.dravara.gudong.ui.display;

import com.qb.gudong.R;
import com.dravara.common.utils.LogUtils;
import com.dravara.gudong.ui.base.BasePresenter;

public class BookDisplayPresenterImpl<V extends BookDisplayView> extends BasePresenter<V>
        implements BookDisplayPresenter<V> {
    public BookDisplayPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestBooks(String url) {
        getDisposables().add(getDataManager().requestModuleData(url)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestBooks(response.getData(), response.getPages());
                    } else if (!checkSessionExpired(response.getStatus())) {
                        getMvpView().onError(R.string.get_data_failed);
                    }
                }, throwable -> {
                    getMvpView().onRequestBooks(null, 0);
                    LogUtils.e(throwable.getMessage());
                }));
    }
}
