/*
 * Declares the presenter contract for the search screen: reading and saving search history,
 * reading popular search names, and four network requests whose results return through SearchView
 * callbacks.
 */
package com.dravara.gudong.ui.search;

import com.dravara.common.mvp.MvpPresenter;
import com.dravara.gudong.model2.SearchHistory;

import java.util.List;
import java.util.Set;

public interface SearchPresenter<V extends SearchView> extends MvpPresenter<V> {

    List<SearchHistory> getHistorySearchNames();

    void putHistorySearchName(List<SearchHistory> searchHistories);

    Set<String> getPopularSearchNames();

    void requestPopularBooks(int pageIndex, int pageSize);

    void requestSearchBooks(int pageIndex, int pageSize, String keyword);

    void requestPopularSearchBooks(int startIndex, int pageSize, int sequence, int channel);

    void requestSearchContent(String keyword);

}
