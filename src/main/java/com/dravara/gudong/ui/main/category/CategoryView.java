/*
 * Receives one page of books and the total page count from the presenter.
 */
package com.dravara.gudong.ui.main.category;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.Book;

import java.util.List;

public interface CategoryView extends MvpView {

    void onRequestBooksOfCategories(List<Book> bookList, int totalPages);

}
