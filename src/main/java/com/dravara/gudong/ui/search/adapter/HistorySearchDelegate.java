/*
 * Renders each search-history row by writing the entry's history name into the row's name text
 * view. Because isForViewType returns true for every item, this delegate matches all rows.
 */
package com.dravara.gudong.ui.search.adapter;

import com.qb.gudong.R;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.gudong.model2.SearchHistory;

class HistorySearchDelegate implements ItemViewDelegate<SearchHistory> {

    final HistoryRvAdapter adapter;

    HistorySearchDelegate(HistoryRvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_history_search;
    }

    @Override
    public boolean isForViewType(SearchHistory item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, SearchHistory searchHistory, int position) {
        holder.setText(R.id.tv_history_name, searchHistory.getHistoryName());
    }
}
