/*
 * Fetches a book's chapter list on the io scheduler, sending the device IMEI and the session id,
 * and hands the result to the view on the ui scheduler. Status 1 wraps the returned chapters in a
 * new ChapterList. Other statuses go through checkSessionExpired, and an error message appears
 * only when that returns false. Request failures show the network-error message.
 */
package com.dravara.gudong.ui.bookdetail;

import com.qb.gudong.R;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.gudong.model.ChapterList;
import com.dravara.gudong.ui.base.BasePresenter;

public class CatalogPresenterImpl<V extends CatalogView> extends BasePresenter<V> implements CatalogPresenter<V> {

    public CatalogPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestCatalogInfo(int bookId) {
        getDisposables().add(getDataManager()
                .requestChapterInfo(bookId, DeviceIdUtils.getIMEI(getMvpView().getContext()), getDataManager().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        // Only the chapters are taken from the response data, wrapped in a new
                        // ChapterList for the view.
                        ChapterList chapters = new ChapterList(response.getData().getChapters());
                        getMvpView().onRequestCatalogInfo(chapters);
                    } else if (!checkSessionExpired(response.getStatus())) {
                        getMvpView().onError(R.string.get_data_failed);
                    }
                }, throwable -> getMvpView().onError(R.string.network_error_toast)));
    }

}
