/*
 * Pages the weekly reading list. Refresh delegates to the activity's retryLoad. Loading more
 * increments currentPage before comparing, so with totalPages 3 a pull from page 3 moves to 4 and
 * ends loading.
 */
package com.dravara.gudong.ui.readrecord;

import com.dravara.common.widget.PullLoadRecyclerView;

class WeeklyPaginationListener implements PullLoadRecyclerView.OnPullLoadListener {

    final WeeklyReadActivity activity;

    WeeklyPaginationListener(WeeklyReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // 重新加载数据
        activity.retryLoad();
    }

    @Override
    public void onLoadMore() {
        activity.currentPage++;
        if (activity.currentPage <= activity.totalPages) {
            activity.presenter.requestWeeklyReadBooks(activity.currentPage, 10);
        } else {
            activity.mWeeklyReadRv.loadCompleted(false);
        }
    }
}
