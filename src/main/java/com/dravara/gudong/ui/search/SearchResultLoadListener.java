/*
 * Drives paging of search results from pull gestures, using the activity's page counters and
 * asking for ten books per request. The keyword is read from the search box text on each call.
 */
package com.dravara.gudong.ui.search;

import com.dravara.common.widget.PullLoadRecyclerView;

class SearchResultLoadListener implements PullLoadRecyclerView.OnPullLoadListener {

    final SearchActivity activity;

    SearchResultLoadListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Page and adapter are reset before the request, so the list is empty when the first page
        // arrives.
        activity.page = 1;
        activity.searchResultAdapter.clear();
        activity.presenter.requestSearchBooks(activity.page, 10, activity.mSearchEdt.getText().toString());
    }

    @Override
    public void onLoadMore() {
        // For example, with page 1 and currentPage 2, page 2 is fetched for the current box text;
        // at page 2 the list is marked complete instead.
        if (activity.page < activity.currentPage) { // 加载下一页数据
            ++activity.page;
            activity.presenter.requestSearchBooks(activity.page, 10, activity.mSearchEdt.getText().toString());
        } else { // 加载完毕
            activity.mSearchResultRv.loadCompleted(false);
        }
    }
}
