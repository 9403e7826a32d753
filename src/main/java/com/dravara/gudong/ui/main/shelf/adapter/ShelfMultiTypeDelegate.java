/*
 * Gives view type 1 to position 0 and type 2 to every other position, matching the layouts
 * NewBookshelfAdapter registers; the list contents are never consulted.
 */
package com.dravara.gudong.ui.main.shelf.adapter;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.dravara.gudong.model2.BookShelfItem;

import java.util.List;

/**
 * 判断书架的多类型类
 */
class ShelfMultiTypeDelegate extends BaseMultiTypeDelegate<BookShelfItem> {
    final NewBookshelfAdapter adapter;
    ShelfMultiTypeDelegate(NewBookshelfAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public int getItemType(List<? extends BookShelfItem> list, int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }
}
