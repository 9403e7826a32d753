/*
 * Deferred check for the footer: if the target cannot scroll either way and no refresh is running,
 * it starts the layout's auto-loading.
 */
package com.dravara.common.widget;

class AutoLoadTask implements Runnable {
    final LoadMoreFooterView footer;

    AutoLoadTask(LoadMoreFooterView footer) {
        this.footer = footer;
    }

    @Override
    public void run() {
        if (!footer.refreshLayout.isTargetScrollDownAble() && !footer.refreshLayout.isTargetScrollUpAble() && !footer.refreshLayout.isRefreshing()) {
            footer.refreshLayout.autoLoading();
        }
    }
}
