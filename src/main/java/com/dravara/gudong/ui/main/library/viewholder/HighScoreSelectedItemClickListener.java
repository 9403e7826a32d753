/*
 * Handles a tap on any cell of the high-score selection grid by routing to the book detail page
 * with the tapped book's id appended to the route. Navigation uses the holder's item view context,
 * not the tapped cell.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.general.router.Router;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.report.StatsReporter;

class HighScoreSelectedItemClickListener extends MultiItemTypeAdapter.SimpleOnItemClickListener<Book> {

    final HighScoreSelectedViewHolder holder;

    HighScoreSelectedItemClickListener(HighScoreSelectedViewHolder holder) { this.holder = holder; }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int viewLayoutId, Book item) {
        Router.with(holder.itemView.getContext())
                .uri("mango://book.detail.page?bookId=" + item.getId())
                .go();

        // The click is reported after navigation is started, with the module read from the holder
        // at tap time.
        StatsReporter.getInstance().reportModuleBookClickEvent(item.getId(), holder.module);
    }
}
