/*
 * Adapter for search-history rows that matches entries by history name rather than by object
 * identity.
 */
package com.dravara.gudong.ui.search.adapter;

import android.content.Context;

import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.SearchHistory;

import java.util.ArrayList;
import java.util.List;

public class HistoryRvAdapter extends MultiItemTypeAdapter<SearchHistory> {

    public HistoryRvAdapter(Context context) {
        // Only this constructor registers HistorySearchDelegate; the two-argument form adds no
        // delegate.
        this(context, new ArrayList<>());
        addItemViewDelegate(new HistorySearchDelegate(this));
    }

    public HistoryRvAdapter(Context context, List<SearchHistory> mDatas) {
        super(context, mDatas);
    }

    public boolean contains(SearchHistory data) {
        return indexOf(data) >= 0;
    }

    /**
     * Returns the first index whose name equals data's name, or -1 for null data or no match. For
     * example, names ["java","kotlin"] with "kotlin" give 1.
     */
    public int indexOf(SearchHistory data) {
        if (data == null) return -1;
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            if (data.getHistoryName().equals(datas.get(i).getHistoryName())) return i;
        }
        return -1;
    }

}
