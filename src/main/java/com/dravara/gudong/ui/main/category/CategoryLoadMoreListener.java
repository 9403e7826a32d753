/*
 * Handles the list's load-more event. It asks for the next page of the current filter, or ends
 * loading when the last page has been reached.
 */
package com.dravara.gudong.ui.main.category;

import com.dravara.common.widget.PullLoadRecyclerView;

class CategoryLoadMoreListener implements PullLoadRecyclerView.OnPullLoadListener {

    final CategoryFragment fragment;

    CategoryLoadMoreListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // 不支持下拉刷新
    }

    @Override
    public void onLoadMore() {
        // With totalPages 3 and page 3, this stops here and makes no request.
        if (fragment.page >= fragment.totalPages) {
            fragment.pullLoadRecyclerView.loadCompleted(false);
            return;
        }
        fragment.page += 1;
        fragment.presenter.requestBooksOfCategories(fragment.bookQuery, fragment.page, 20);
        fragment.statsReporter.reportClickEvent("分类页加载", fragment.categoryTitle.getText().toString(), "");
    }

}
