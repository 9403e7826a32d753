/*
 * Fetches one page of books for a filter through the data manager on the io scheduler. The outcome
 * is delivered to the view on the ui scheduler.
 */
package com.dravara.gudong.ui.main.category;

import com.dravara.common.model.BookFilter;
import com.dravara.gudong.ui.base.BasePresenter;

public class CategoryPresenterImpl<V extends CategoryView>
        extends BasePresenter<V>
        implements CategoryPresenter<V> {

    public CategoryPresenterImpl(V view) {
        super(view);
    }

    @Override
    public void requestBooksOfCategories(BookFilter query, int pageIndex, int pageSize) {
        // Adding the subscription to the presenter's disposables lets it be cancelled along with
        // them.
        getDisposables().add(getDataManager()
                .requestBookListCommon(query.getBookFinishStatus(), query.getBookLength(),
                        query.getCategories(), query.getGender(), query.getSort(),
                        pageIndex, pageSize)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    // Status 1 passes the data and page count on. Any other status shows the error
                    // view unless checkSessionExpired handles it.
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestBooksOfCategories(response.getData(), response.getPages());
                    } else if (!checkSessionExpired(response.getStatus())){
                        getMvpView().showError();
                    }


                }, error -> {
                    getMvpView().showError();
                }));
    }

}
