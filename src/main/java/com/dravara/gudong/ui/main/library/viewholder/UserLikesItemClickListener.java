/*
 * Opens the book detail page when a book in a user-likes list is tapped, and reports the click
 * against the module held by the view holder.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.general.router.Router;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.report.StatsReporter;

class UserLikesItemClickListener extends MultiItemTypeAdapter.SimpleOnItemClickListener<Book> {
    final UserLikesViewHolder holder;

    UserLikesItemClickListener(UserLikesViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position, Book item) {
        // The book id is appended unencoded as the bookId query value of the detail-page URI.
        String schema = "mango://book.detail.page?bookId=" + item.getId();
        Router.with(holder.itemView.getContext()).uri(schema).go();
        StatsReporter.getInstance().reportModuleBookClickEvent(item.getId(), holder.module);
    }
}
