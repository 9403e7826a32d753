/*
 * RecyclerView counterpart of the nested-scroll relay: on each onScrolled it repositions the
 * owner's footer, but skips this while the refresh layout is refreshing.
 */
package com.dravara.common.widget;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    final ScrollTargetInitializer owner;

    RecyclerScrollListener(ScrollTargetInitializer scrollTargetInitializer) {
        owner = scrollTargetInitializer;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        if (!owner.owner.refreshLayout.isRefreshing()) {
            owner.owner.updateFooterTranslation();
        }
    }
}
