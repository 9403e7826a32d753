/*
 * Fires onLoadMore when a scroll of a linear list comes to rest at the bottom. onScrolled records
 * whether the latest movement went down, and onScrollStateChanged checks, once the list turns
 * idle, whether the last item is fully visible.
 */
package com.dravara.common.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * description RecyclerView 滑动到底部监听
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * 是否向下滑动
     */
    private boolean scrollingDown = false;

    public abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast requires a LinearLayoutManager or a subclass of it; any other layout manager
        // throws ClassCastException here.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            int totalItemCount = linearLayoutManager.getItemCount();
            // 判断是否滚动到底部
            if (lastVisibleItemPosition == totalItemCount - 1 && scrollingDown) {
                onLoadMore();
            }
            // 只有一个条目且该条目未完全可见
            if (lastVisibleItemPosition == -1 && totalItemCount == 1) {
                onLoadMore();
            }

        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the latest delta is kept, so a final upward nudge before the list settles clears
        // the flag, and a dy of 0 counts as not down.
        scrollingDown = dy > 0;
    }
}
