/*
 * Handles the list's pull gestures using the activity's shared pageNo and pages. Load-more
 * advances pageNo and reloads while pages remain; on page 3 of 3 it just reports that nothing more
 * is coming.
 */
package com.dravara.gudong.ui.booksort;

import com.dravara.common.widget.PullLoadRecyclerView;

class SortDetailPullListener implements PullLoadRecyclerView.OnPullLoadListener {

    final SortDetailActivity activity;

    SortDetailPullListener(SortDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.pageNo < activity.pages) {
            activity.pageNo++;
            activity.retryLoad();
        } else {
            activity.pullLoadRecyclerView.loadCompleted(false);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh goes back to page 1 and clears the rows before reloading.
        activity.pageNo = 1;
        activity.adapter.clear();
        activity.retryLoad();
    }
}
