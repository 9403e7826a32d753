/*
 * Opens the book detail page when a row in the popular books list is tapped. It routes to a detail
 * page URI whose bookId query parameter holds the tapped book's id.
 */
package com.dravara.gudong.ui.popular;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.general.router.Router;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.Book;

class BookItemClickListener extends MultiItemTypeAdapter.SimpleOnItemClickListener<Book> {

    final PopularBooksActivity activity;

    BookItemClickListener(PopularBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, Book item) {
        Router.with(activity)
                .uri("mango://book.detail.page?bookId=" + item.getId())
                .go();
    }
}
