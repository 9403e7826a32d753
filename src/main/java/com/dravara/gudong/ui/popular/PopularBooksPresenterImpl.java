/*
 * Fetches a page of chosen books from the data manager on the io scheduler and gives the result to
 * the view on the ui scheduler. The subscription is kept in the presenter's disposables.
 */
package com.dravara.gudong.ui.popular;

import com.qb.gudong.R;
import com.dravara.gudong.ui.base.BasePresenter;

public class PopularBooksPresenterImpl<V extends PopularBooksView> extends BasePresenter<V> implements PopularBooksPresenter<V> {

    public PopularBooksPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestPopularBooks(int indexId, int page, int pageSize, int payStatus) {
        getDisposables().add(getDataManager().requestChosenBooks(indexId, page, pageSize, payStatus)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        bookList -> {
                            getMvpView().hideLoading();
                            // Status 1 passes the page and its page count to the view; any other
                            // status shows the failure message unless checkSessionExpired handles
                            // it.
                            if (bookList.getStatus() == 1) {
                                getMvpView().onRequestPopularBooks(bookList, bookList.getPages());
                            } else if (!checkSessionExpired(bookList.getStatus())) {
                                getMvpView().onError(R.string.get_data_failed);
                            }

                        },
                        throwable -> getMvpView().onError(R.string.network_error_toast)
                ));
    }

}
