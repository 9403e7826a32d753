/*
 * A pull-to-refresh handler that loads nothing: each refresh posts refreshComplete to the
 * fragment's refresh layout, which ends the spinner one second later; load-more is ignored.
 */
package com.dravara.gudong.ui.main.shelf;

import com.yan.pullrefreshlayout.PullRefreshLayout;

class ShelfRefreshListener implements PullRefreshLayout.OnRefreshListener {

    private final BookshelfFragment fragment;

    ShelfRefreshListener(BookshelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshLayout.postDelayed(() -> fragment.refreshLayout.refreshComplete(), 1000L);
    }

    @Override
    public void onLoading() {
        // do nothing
    }

}
