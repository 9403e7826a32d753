/*
 * Handles a tap on a search-history row: that entry becomes the current keyword, appears in the
 * search box, is searched and is recorded in history again.
 */
package com.dravara.gudong.ui.search;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.SearchHistory;

class SearchHistoryClick extends MultiItemTypeAdapter.SimpleOnItemClickListener<SearchHistory> {

    final SearchActivity activity;

    SearchHistoryClick(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, SearchHistory searchHistory) {
        // 当前关键词赋值
        EditText mSearchEdt = activity.mSearchEdt;
        // The text watcher is detached before setText, so filling in the keyword does not trigger
        // the watcher's reaction to typing.
        mSearchEdt.removeTextChangedListener(activity.textWatcher);
        activity.keyword = searchHistory.getHistoryName();
        mSearchEdt.setText(activity.keyword);
        // 请求数据
        activity.search(activity.keyword);
        activity.addSearchHistory(activity.keyword);
    }
}
