/*
 * Adapter for the ranked popular-books list. The one-argument constructor starts with an empty
 * list and registers PopularSearchDelegate for every row, while the two-argument constructor
 * registers no delegate.
 */
package com.dravara.gudong.ui.search.adapter;

import android.content.Context;

import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.Book;

import java.util.ArrayList;
import java.util.List;

public class PopularRvAdapter extends MultiItemTypeAdapter<Book> {

    public PopularRvAdapter(Context context) {
        this(context, new ArrayList<>());
        addItemViewDelegate(new PopularSearchDelegate(this));
    }

    public PopularRvAdapter(Context context, List<Book> mDatas) {
        super(context, mDatas);
    }

}
