/*
 * Opens a book's detail page when a row in the book list is tapped. It routes through the router
 * to a fixed detail URI with the tapped book's id appended.
 */
package com.dravara.gudong.ui.display;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.general.router.Router;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.Book;

class BookItemClickListener extends MultiItemTypeAdapter.SimpleOnItemClickListener<Book> {
    final ModuleBookDisplayActivity activity;

    BookItemClickListener(ModuleBookDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, Book data) {
        Router.with(activity).uri("mango://book.detail.page?bookId=" + data.getId()).go();
    }
}
