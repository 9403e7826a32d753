/*
 * Scroll listener that requests FinishedActivity's next page when the list nears its end.
 */
package com.dravara.gudong.ui.finished;

import com.dravara.common.widget.EndlessRecyclerOnScrollListener;

class EndlessScrollListener extends EndlessRecyclerOnScrollListener {
    final FinishedActivity activity;
    EndlessScrollListener(FinishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the check, so past the last page it keeps rising with no
        // request: page 3 of 3 becomes 4 and returns.
        activity.page++;
        if (activity.page > activity.pages)
            return;
        activity.retryLoad();
    }
}
