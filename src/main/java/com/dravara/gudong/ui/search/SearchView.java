/*
 * Callbacks the search presenter uses to hand results to the screen: paged popular books with
 * their page count, paged search books with their keyword, a plain popular book list, and
 * SearchResult entries from a content search.
 */
package com.dravara.gudong.ui.search;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.PageResult;
import com.dravara.gudong.model2.SearchResult;

import java.util.List;

public interface SearchView extends MvpView {

    void onRequestPopularBooks(PageResult<List<Book>> result, int pageCount);

    void onRequestSearchBooks(PageResult<List<Book>> result, String keyword);

    void onRequestPopularSearchBooks(List<Book> result);

    void onRequestSearchContent(List<SearchResult> result);

}
