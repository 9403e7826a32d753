/*
 * Pages the popular books list. Load more asks the presenter for the next page of ten rows until
 * the activity's currentPage reaches totalPages, and refresh clears the adapter and asks for page
 * one again.
 */
package com.dravara.gudong.ui.popular;

import com.dravara.common.widget.PullLoadRecyclerView;

class LoadMoreListener implements PullLoadRecyclerView.OnPullLoadListener {

    final PopularBooksActivity activity;

    LoadMoreListener(PopularBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {//加载更多
        // Example: with totalPages 3 and currentPage 3, no request is made.
        if (activity.currentPage < activity.totalPages) {
            activity.currentPage++;
            activity.presenter.requestPopularBooks(0, activity.currentPage, 10, activity.bookType);
        } else {
            //如果已经是最后一页，直接通知列表加载完成
            activity.mPopularBooksRv.loadCompleted(false);
        }

    }

    @Override
    public void onRefresh() {// 下拉刷新
        activity.adapter.clear();

        activity.currentPage = 1;//请求数据默认指定为第一页
        activity.presenter.requestPopularBooks(0, activity.currentPage, 10, activity.bookType);
    }

}
