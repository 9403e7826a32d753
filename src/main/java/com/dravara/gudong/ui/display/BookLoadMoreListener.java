/*
 * Handles pull gestures on the book list by changing the activity's pageNo and the matching
 * 'pageNo=N' text inside its request URL, then asking the presenter for that page. The replace
 * calls only change the URL if pageNo matches the number written there.
 */
package com.dravara.gudong.ui.display;

import com.dravara.common.widget.PullLoadRecyclerView;

class BookLoadMoreListener implements PullLoadRecyclerView.OnPullLoadListener {
    final ModuleBookDisplayActivity activity;

    BookLoadMoreListener(ModuleBookDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // When already on the first page, a pull-to-refresh does not reload anything and only
        // closes the indicator.
        if (activity.pageNo == 1) {
            activity.recyclerView.loadCompleted(true);
            return;
        }

        int old = activity.pageNo;
        activity.pageNo = 1;
        activity.url = activity.url.replace("pageNo=" + old, "pageNo=" + activity.pageNo);
        // Loaded rows are cleared first so the fresh first page is not appended after later pages.
        activity.adapter.clear();
        activity.presenter.requestBooks(activity.url);
    }

    @Override
    public void onLoadMore() {
        // pageNo rises before the bound check. For example, with pageCount 3 a pull on page 3 asks
        // for page 4, gets loadCompleted(false) and pageNo goes back to 3.
        int old = activity.pageNo++;
        if (activity.pageNo <= activity.pageCount) {
            activity.url = activity.url.replace("pageNo=" + old, "pageNo=" + activity.pageNo);
            activity.presenter.requestBooks(activity.url);
        } else {
            activity.pageNo = old;
            activity.recyclerView.loadCompleted(false);
        }
    }
}
