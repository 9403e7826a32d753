/*
 * Pages the video list for the pull-to-load list. Load-more asks the presenter for the next page
 * while pages remain and otherwise tells the list it is done. Refresh clears the list and asks
 * again for page 1.
 */
package com.dravara.gudong.ui.videolist;

import com.dravara.common.widget.PullLoadRecyclerView;

class PullLoadListener implements PullLoadRecyclerView.OnPullLoadListener {

    final VideoListActivity activity;

    PullLoadListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // For example, at page 2 of 3 this requests page 3, and at page 3 of 3 it stops. page is
        // advanced before any response arrives.
        if (activity.page < activity.totalPages) {
            activity.page++;
            activity.presenter.requestSearchVideoList(activity.sortType, activity.page);
        } else {
            activity.mVideoListRv.loadCompleted(false);
        }
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        // The list is cleared before the request so the page 1 response does not land after stale
        // items.
        activity.adapter.clear();
        activity.presenter.requestSearchVideoList(activity.sortType, activity.page);
    }
}
