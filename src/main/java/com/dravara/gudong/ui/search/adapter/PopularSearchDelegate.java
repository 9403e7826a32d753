/*
 * Renders one ranked popular-book row: a rank number whose background color depends on the row's
 * position, followed by the book's name.
 */
package com.dravara.gudong.ui.search.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.qb.gudong.R;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.gudong.model2.Book;

class PopularSearchDelegate implements ItemViewDelegate<Book> {

    final PopularRvAdapter adapter;

    PopularSearchDelegate(PopularRvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_popular_search;
    }

    @Override
    public boolean isForViewType(Book item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, Book searchHistory, int position) {
        TextView tvIndex = holder.getView(R.id.tv_index);
        // Rank is position plus one, so the top row reads "1". Because rank comes from the
        // position, reordering the list changes numbers and colors without any change to the
        // books.
        tvIndex.setText(String.valueOf(position + 1));
        int color;
        // Positions 0 to 2 each get their own color. Positions 0 and 2 take colors from resources,
        // and position 1 uses a parsed hex string. Every row from position 3 onward shares one
        // color.
        if (position == 0) { // 第一名为红色
            color = adapter.context.getResources().getColor(R.color.color_FF5555);
        } else if (position == 1) { // 第二名为橙色
            color = Color.parseColor("#F96805");
        } else if (position == 2) {
            color = adapter.context.getResources().getColor(R.color.color_FFCA55);
        } else {
            color = adapter.context.getResources().getColor(R.color.color_BDBDBD);
        }
        tvIndex.setBackgroundColor(color);
        // The parameter is the row's Book, and its book name fills the name text.
        holder.setText(R.id.tv_search_name, searchHistory.getBookName());
    }
}
