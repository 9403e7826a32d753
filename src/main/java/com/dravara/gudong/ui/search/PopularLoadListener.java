/*
 * Drives paging of the popular-books list from pull gestures, reading and writing the search
 * activity's page counters and asking its presenter for ten books per page.
 */
package com.dravara.gudong.ui.search;

import com.dravara.common.widget.PullLoadRecyclerView;

class PopularLoadListener implements PullLoadRecyclerView.OnPullLoadListener {

    final SearchActivity activity;

    PopularLoadListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.recommendAdapter.getData().clear();
        activity.recommendAdapter.notifyDataSetChanged();
        // Refresh restarts at page 1 once the adapter is emptied and redrawn.
        activity.page = 1;
        activity.presenter.requestPopularBooks(activity.page, 10);
    }

    @Override
    public void onLoadMore() {
        // For example, with page 2 and currentPage 3, page 3 is requested; once page reaches 3,
        // the list is told loading has finished.
        if (activity.page < activity.currentPage) { // 加载下一页数据
            ++activity.page;
            activity.presenter.requestPopularBooks(activity.page, 10);
        } else { // 加载完毕
            activity.emptyRecyclerView.loadCompleted(false);
        }
    }
}
