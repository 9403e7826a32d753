/*
 * Item-click listener for the high-score list. A tapped book opens its detail page by id, and the
 * click is reported with the owning holder's module.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.general.router.Router;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.report.StatsReporter;

class HighScoreClickListener extends MultiItemTypeAdapter.SimpleOnItemClickListener<Book> {

    final HighScoreSelectedLinearLayoutViewHolder holder;

    HighScoreClickListener(HighScoreSelectedLinearLayoutViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder1, int position, Book book) {

        Router.with(holder.itemView.getContext())
                .uri("mango://book.detail.page?bookId=" + book.getId())
                .go();

        StatsReporter.getInstance().reportModuleBookClickEvent(book.getId(), holder.module);
    }

}
