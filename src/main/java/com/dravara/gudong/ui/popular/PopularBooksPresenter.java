/*
 * Presenter contract for fetching one page of popular books.
 */
package com.dravara.gudong.ui.popular;

import com.dravara.common.mvp.MvpPresenter;

public interface PopularBooksPresenter<V extends PopularBooksView> extends MvpPresenter<V> {
    void requestPopularBooks(int indexId, int page, int pageSize, int payStatus);
}
