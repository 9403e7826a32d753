/*
 * Handles load-more and pull-to-refresh for the chosen-books list.
 */
package com.dravara.gudong.ui.main.library;

import com.dravara.common.utils.NetworkUtils;
import com.dravara.common.widget.PullLoadRecyclerView;

class PullLoadListener implements PullLoadRecyclerView.OnPullLoadListener {
    final ChosenBooksFragment fragment;

    PullLoadListener(ChosenBooksFragment chosen) {
        this.fragment=chosen;
    }

    @Override
    public void onLoadMore() {
        // When loadMore returns false, the load-more state ends right away.
        if (!fragment.chosenAdapter.loadMore()) {

            fragment.pullLoadRecyclerView.loadCompleted();
        }
    }

    @Override
    public void onRefresh() {
        // Offline, the refresh indicator closes at once, but the requests below still go out if a
        // presenter exists.
        if (!NetworkUtils.isConnected()) {
            fragment.pullLoadRecyclerView.getPullRefreshLayout().refreshComplete();
        }
        if (fragment.presenter != null) {
            fragment.chosenAdapter.detachViewHolder();
            // The page type goes out as a decimal string, so 3 becomes "3".
            fragment.presenter.requestComponents(String.format("%d", fragment.pageType));
            fragment.presenter.requestBanner(fragment.pageType);
        }
    }
}
