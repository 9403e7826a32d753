/*
 * Receives a fetched page of books along with the total number of pages.
 */
package com.dravara.gudong.ui.popular;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.PageResult;

import java.util.List;

public interface PopularBooksView extends MvpView {
    void onRequestPopularBooks(PageResult<List<Book>> data, int totalPages);
}
