/*
 * Asks for the next page when the base scroll listener reports one. It sends the request type
 * chosen by the activity's title, with the activity's stored session id and a page size of 4.
 */
package com.dravara.gudong.ui.message;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.qb.gudong.R;
import com.dravara.common.widget.rv.listener.LoadMoreOnScrollListener;

class MessageScrollListener extends LoadMoreOnScrollListener {
    final MessageDetailActivity activity;

    MessageScrollListener(MessageDetailActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int currentPage) {
        // Requests stop past the last known page: with totalPages 3, page 4 is ignored.
        if(currentPage <= activity.totalPages) {
            if (activity.getString(R.string.system_message).equals(activity.pageTitle)) {
                activity.presenter.requestSystemMessages(currentPage, 4, activity.sessionId);
            } else if (activity.getString(R.string.reward_message).equals(activity.pageTitle)) {
                activity.presenter.requestRewardMessages(currentPage, 4, activity.sessionId);
            }
        }
    }
}
