/*
 * Callback through which the presenter delivers a successful page of books and its page count.
 */
package com.dravara.gudong.ui.booksort;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.PageResult;

import java.util.List;

public interface SortDetailView extends MvpView {

    void onRequestSortBooks(PageResult<List<Book>> result, int pages);
}
