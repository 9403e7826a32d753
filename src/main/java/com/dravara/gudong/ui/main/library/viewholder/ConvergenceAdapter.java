/*
 * Binds books into the grid cells of the convergence component. ModelListAdapter supplies each
 * inflated item view, and bindModel puts the book's cover into book_cover and its name into
 * book_name.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qb.gudong.R;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.ui.main.library.adapter.ModelListAdapter;

import java.util.List;

/**
 * Grid adapter for the convergence component. Book covers load through coverContext, not the
 * context passed to the base adapter.
 */
class ConvergenceAdapter extends ModelListAdapter<Book> {

    final ConvergenceViewHolder holder;

    final Context coverContext;

    ConvergenceAdapter(ConvergenceViewHolder holder, Context context, int layoutResId, List<Book> books, Context coverContext) {
        super(context, layoutResId, books);
        this.holder = holder;
        this.coverContext = coverContext;
    }

    @Override
    public void bindModel(View itemView, Book book, int position) {
        // The same placeholder color is used while loading and on error, so a failed cover load
        // leaves a flat colored cell and not an empty one.
        Glide.with(coverContext)
                .load(book.getBookLogoUrl())
                .error(R.color.color_image_placeholder)
                .placeholder(R.color.color_image_placeholder)
                .into((ImageView) itemView.findViewById(R.id.book_cover));

        ((TextView) itemView.findViewById(R.id.book_name)).setText(book.getBookName());
    }

}
