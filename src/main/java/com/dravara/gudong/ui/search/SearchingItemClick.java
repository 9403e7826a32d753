/*
 * Handles a tap on a SearchResult entry, whose contValue becomes the keyword. When getBookOwn is
 * nonzero, the box shows that keyword and the book's detail page opens. Otherwise the box is
 * filled without triggering the text watcher, and a first-page search runs for the keyword. In
 * both cases the keyboard is hidden and the keyword is added to history.
 */
package com.dravara.gudong.ui.search;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.general.router.Router;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.SearchResult;

class SearchingItemClick extends MultiItemTypeAdapter.SimpleOnItemClickListener<SearchResult> {

    final SearchActivity activity;

    SearchingItemClick(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, SearchResult searchResult) {
        activity.keyword = searchResult.getContValue();
        if (searchResult.getBookOwn() != 0) {
            activity.mSearchEdt.setText(activity.keyword);
            Router.with(activity)
                    .uri("mango://book.detail.page?bookId=" + searchResult.getBookId())
                    .go();
        } else {
            activity.mSearchEdt.clearFocus();
            EditText mSearchEdt = activity.mSearchEdt;
            mSearchEdt.removeTextChangedListener(activity.textWatcher);
            mSearchEdt.setText(activity.keyword);
            // 请求数据
            activity.page = 1;
            // Paging is reset the same way SearchResultLoadListener.onRefresh resets it, but the
            // request uses the tapped keyword rather than the box text.
            activity.searchResultAdapter.clear();
            activity.presenter.requestSearchBooks(activity.page, 10, activity.keyword);
        }
        activity.hideKeyboard();
        activity.addSearchHistory(activity.keyword);
    }
}
