/*
 * Fetches one page of finished books, 10 per page, on the io scheduler and passes the result to
 * the view on the ui scheduler, together with the server's page number, page count and total
 * count.
 */
package com.dravara.gudong.ui.finished;

import com.dravara.gudong.model2.Book;
import com.dravara.gudong.ui.base.BasePresenter;

import java.util.List;

public class FinishedPresenter<V extends FinishedViewContract> extends BasePresenter<V> implements FinishedPresenterContract<V> {
    public FinishedPresenter(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestFinishedData(Integer filterGender, String filterTags, Integer gender, int page) {
        getDisposables().add(getDataManager().requestFinishedBooks(0, filterGender, filterTags, gender, page, 10)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseBean -> {
                    // Loading is hidden on every response, before the status is checked.
                    getMvpView().hideLoading();

                    if(baseBean.getStatus() != 1) {
                        // A non-1 status shows an error unless checkSessionExpired returns true.
                        if(!checkSessionExpired(baseBean.getStatus())) getMvpView().showError();
                        return;
                    }

                    List<Book> result = baseBean.getData();
                    // Page 1 gets an extra Book with bean type 3 appended after the real items.
                    // getData must therefore return a modifiable list.
                    if(page == 1) {
                        Book extraBean = new Book();
                        extraBean.setBeanType(3);
                        result.add(extraBean);
                    }
                    getMvpView().onRequestFinishedData(result, baseBean.getPageNo(), baseBean.getPages(), baseBean.getCounts());
                }, throwable -> getMvpView().showError()));
    }
}
