/*
 * Adapter for the SearchResult list that keeps the SearchActivity so its delegate can read the
 * search box. Only the SearchActivity constructor sets that field and registers SearchingDelegate.
 */
package com.dravara.gudong.ui.search.adapter;

import android.content.Context;

import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.SearchResult;
import com.dravara.gudong.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchingRvAdapter extends MultiItemTypeAdapter<SearchResult> {

    SearchActivity searchActivity;

    public SearchingRvAdapter(SearchActivity context) {
        this(context, new ArrayList<>());
        this.searchActivity = context;
        addItemViewDelegate(new SearchingDelegate(this));
    }

    public SearchingRvAdapter(Context context, List<SearchResult> mDatas) {
        super(context, mDatas);
    }

}
