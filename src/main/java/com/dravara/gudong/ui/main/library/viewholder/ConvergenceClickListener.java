/*
 * Handles a tap on a convergence grid item. It opens the book detail page through the router with
 * the book's id, then reports the click against the holder's module.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.view.View;

import com.general.router.Router;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.report.StatsReporter;
import com.dravara.gudong.ui.main.library.adapter.ModelListAdapter;

class ConvergenceClickListener extends ModelListAdapter.ItemEventListener<Book> {

    final ConvergenceViewHolder holder;

    ConvergenceClickListener(ConvergenceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v, Book model) {
        Router.with(holder.itemView.getContext())
                .uri("mango://book.detail.page?bookId=" + model.getId())
                .go();

        // holder.module is read at click time, so the report uses the module the holder was last
        // bound to.
        StatsReporter.getInstance().reportModuleBookClickEvent(model.getId(), holder.module);
    }

}
