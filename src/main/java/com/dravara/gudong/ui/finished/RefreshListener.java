/*
 * Pull-to-refresh handler for FinishedActivity. onRefresh only ends the refresh animation after
 * one second, and onLoading is empty.
 */
package com.dravara.gudong.ui.finished;

import com.yan.pullrefreshlayout.PullRefreshLayout;

class RefreshListener implements PullRefreshLayout.OnRefreshListener {
    final FinishedActivity activity;
    RefreshListener(FinishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onRefresh() {
        // postDelayed on the layout runs refreshComplete on the UI thread 1000 ms later.
        activity.refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.refreshLayout.refreshComplete();
            }
        }, 1000);
    }
}
