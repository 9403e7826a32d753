/*
 * Binds one book cell of a grid to the item_book_layout_type_1 layout for positions past a given
 * threshold. It loads the cover with Glide, then picks the secondary text line from the show type
 * of the module held by the owning view holder. The owner's module is read on every bind, so a
 * module change shows up the next time each cell is bound.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qb.gudong.R;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.Module;

class TodayMustReadItemDelegate implements ItemViewDelegate<Book> {
    /**
     * Exclusive lower bound on adapter position: with a threshold of 2, this delegate takes
     * positions 3 and up.
     */
    final int threshold;
    final BaseComponentViewHolder owner;
    final TodayMustReadViewHolder.BookGridAdapter listener;

    TodayMustReadItemDelegate(TodayMustReadViewHolder.BookGridAdapter listener, int threshold, BaseComponentViewHolder owner) {
        this.listener = listener;
        this.threshold = threshold;
        this.owner = owner;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_book_layout_type_1;
    }

    @Override
    public boolean isForViewType(Book item, int position) {
        return position > threshold;
    }

    @Override
    public void convert(ViewHolder holder, Book book, int position) {
        // The same colour is used while loading and on failure, so a recycled cell shows a flat
        // colour rather than the previous book's cover until the new image arrives.
        Glide.with(holder.getConvertView().getContext())
                .load(book.getBookLogoUrl())
                .error(R.color.color_image_placeholder)
                .placeholder(R.color.color_image_placeholder)
                .into((ImageView) holder.getView(R.id.book_cover));
        TextView tvName = (TextView) holder.getView(R.id.book_name);
        TextView tvSubHint = (TextView) holder.getView(R.id.book_score);
        Module module = owner.module;
        // With no module, the line limit and hint visibility stay as the recycled view last had
        // them; only the name below is always rewritten.
        if (module != null) {
            switch (module.getShowType()) {
                case Module.SHOW_NONE:
                default:
                    tvName.setMaxLines(2);
                    tvSubHint.setVisibility(View.GONE);
                    break;
                case Module.SHOW_HOTVOLUME:
                    // The checks skip setters when a recycled view already holds the wanted state.
                    // Every type other than SHOW_NONE forces one name line to leave room for the
                    // hint.
                    if (tvName.getMaxLines() != 1) {
                        tvName.setMaxLines(1);
                    }
                    if (tvSubHint.getVisibility() != View.VISIBLE) {
                        tvSubHint.setVisibility(View.VISIBLE);
                    }
                    tvSubHint.setText(BaseComponentViewHolder.getHotVolume(book.getHotVolume()));
                    break;
                case Module.SHOW_SCORE:
                    if (tvName.getMaxLines() != 1) {
                        tvName.setMaxLines(1);
                    }
                    if (tvSubHint.getVisibility() != View.VISIBLE) {
                        tvSubHint.setVisibility(View.VISIBLE);
                    }
                    tvSubHint.setText(String.format("%s分", book.getBookScore()));
                    break;
                case Module.SHOW_READVOLUME:
                    if (tvName.getMaxLines() != 1) {
                        tvName.setMaxLines(1);
                    }
                    if (tvSubHint.getVisibility() != View.VISIBLE) {
                        tvSubHint.setVisibility(View.VISIBLE);
                    }
                    tvSubHint.setText(String.format("%d在读", book.getStudyingVolume()));
                    break;
            }
        }

        tvName.setText(book.getBookName());
    }
}
