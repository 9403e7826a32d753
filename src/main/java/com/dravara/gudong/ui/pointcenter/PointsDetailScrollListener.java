/*
 * Fetches further pages of points records for the detail screen as long as the requested page
 * exists.
 */
package com.dravara.gudong.ui.pointcenter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dravara.common.widget.rv.listener.LoadMoreOnScrollListener;

class PointsDetailScrollListener extends LoadMoreOnScrollListener {
    final PointsDetailActivity activity;

    PointsDetailScrollListener(PointsDetailActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int currentPage) {
        // Asks for the page LoadMoreOnScrollListener reports, with 8 records; with pages = 3,
        // pages 2 and 3 are requested and page 4 is ignored.
        if (currentPage <= activity.pages) {
            activity.presenter.requestPointsDetail(currentPage, 8, activity.sessionId);
        }
    }
}
