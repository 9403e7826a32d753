/*
 * Opens the book detail page for a tapped leaderboard row, passing the book id in the route, then
 * reports a module book click with the leaderboard holder's module. The itemView argument is not
 * used; the context comes from the holder's own item view.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.view.View;

import com.general.router.Router;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.report.StatsReporter;
import com.dravara.gudong.ui.main.library.adapter.ModelListAdapter;

class LeaderBoardItemClickListener extends ModelListAdapter.ItemEventListener<Book> {

    final LeaderBoardMultiViewHolder holder;

    LeaderBoardItemClickListener(LeaderBoardMultiViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View itemView, Book item) {
        Router.with(holder.itemView.getContext())
                .uri("mango://book.detail.page?bookId=" + item.getId())
                .go();

        StatsReporter.getInstance().reportModuleBookClickEvent(item.getId(), holder.module);
    }
}
