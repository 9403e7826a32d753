/*
 * Pages the recommended list shown when no reading record exists. It shares the activity's
 * currentPage and totalPages and requests 10 books a page. Refresh restarts at page 1; at page 3
 * of 3, loading more ends the list instead of requesting.
 */
package com.dravara.gudong.ui.readrecord;

import com.dravara.common.widget.PullLoadRecyclerView;

/**
 * 无阅读记录时的分页监听器
 */
class PopularPaginationListener implements PullLoadRecyclerView.OnPullLoadListener {

    final WeeklyReadActivity activity;

    PopularPaginationListener(WeeklyReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.currentPage = 1;
        activity.presenter.requestPopularBooks(activity.currentPage, 10);
    }

    @Override
    public void onLoadMore() {
        if (activity.currentPage < activity.totalPages) {
            activity.currentPage++;
            activity.presenter.requestPopularBooks(activity.currentPage, 10);
        } else {
            activity.emptyRecyclerView.loadCompleted(false);
        }
    }
}
