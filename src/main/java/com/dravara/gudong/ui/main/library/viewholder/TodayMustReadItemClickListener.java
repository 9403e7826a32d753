/*
 * Handles a tap on a TodayMustRead cell by routing to the book detail page with the book id
 * appended. It then reports a module book click with that holder's module. The tapped view, view
 * holder and layout id arguments are ignored, and the context comes from the holder's item view.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.general.router.Router;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.report.StatsReporter;

class TodayMustReadItemClickListener extends MultiItemTypeAdapter.SimpleOnItemClickListener<Book> {

    final TodayMustReadViewHolder holder;

    TodayMustReadItemClickListener(TodayMustReadViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int viewLayoutId, Book item) {
        Router.with(holder.itemView.getContext())
                .uri("mango://book.detail.page?bookId=" + item.getId())
                .go();

        StatsReporter.getInstance().reportModuleBookClickEvent(item.getId(), holder.module);
    }



}
