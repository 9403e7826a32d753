/*
 * Opens the detail page for a tapped book by building a router URI with the book's id as the
 * bookId query value and navigating from the search activity.
 */
package com.dravara.gudong.ui.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.general.router.Router;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.Book;

class SearchBookDetailClick extends MultiItemTypeAdapter.SimpleOnItemClickListener<Book> {

    final SearchActivity activity;

    SearchBookDetailClick(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, Book book) {
        // The id is joined to the URI string as is, with no encoding step.
        Router.with(activity)
                .uri("mango://book.detail.page?bookId=" + book.getId())
                .go();
    }
}
