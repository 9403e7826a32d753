/*
 * Binds a book into the small grid cell for every position after the first of a high-score
 * selection grid. The cell shows a cover, a title and an optional metric line, and it pairs with
 * the fever delegate, which takes position 0. convert loads the cover through Glide with a colour
 * placeholder, then reads the show type from the owning component holder's module. That show type
 * decides whether the metric line shows and how many title lines are allowed. The module is read
 * on every bind, so changing it changes how cells bound afterwards are drawn.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qb.gudong.R;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.Module;

class HighScoreSelectedBookDelegate implements ItemViewDelegate<Book> {

    final HighScoreSelectedViewHolder.GridBookAdapter clickListener;
    final Context context;
    final BaseComponentViewHolder holder;

    HighScoreSelectedBookDelegate(HighScoreSelectedViewHolder.GridBookAdapter clickListener, Context context, BaseComponentViewHolder holder) {
        this.clickListener = clickListener;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_book_layout_type_1;
    }

    @Override
    public boolean isForViewType(Book item, int position) {
        // Exactly complements HighScoreSelectedFeverDelegate.isForViewType, so each position maps
        // to one delegate: position 0 to the fever layout, 1 onward here.
        return position != 0;
    }

    @Override
    public void convert(ViewHolder holder, final Book book, int position) {
        Glide.with(context)
                .load(book.getBookLogoUrl())
                .error(R.color.color_image_placeholder)
                .placeholder(R.color.color_image_placeholder)
                .into((ImageView) holder.getView(R.id.book_cover));
        TextView bookName = (TextView) holder.getView(R.id.book_name);
        TextView bookScore = (TextView) holder.getView(R.id.book_score);

        // With a null module the switch is skipped, so title lines and metric visibility stay as
        // the recycled view last had them; only the title text below is still set.
        if (this.holder.module != null) {
            // 1: heat, 2: score, 3: readers
            switch (this.holder.module.getShowType()) {
                default: {
                    // Without a metric the title may wrap to two lines; every metric case narrows
                    // it to one line so the metric fits beneath.
                    bookName.setMaxLines(2);
                    bookScore.setVisibility(View.GONE);
                    break;
                }
                case Module.SHOW_HOTVOLUME: {
                    // The setters run only when the value differs, which skips repeated work when
                    // a recycled cell is already one-line and visible.
                    if (bookName.getMaxLines() != 1) {
                        bookName.setMaxLines(1);
                    }

                    if (bookScore.getVisibility() != View.VISIBLE) {
                        bookScore.setVisibility(View.VISIBLE);
                    }

                    bookScore.setText(BaseComponentViewHolder.getHotVolume(book.getHotVolume()));
                    break;
                }
                case Module.SHOW_SCORE: {
                    if (bookName.getMaxLines() != 1) {
                        bookName.setMaxLines(1);
                    }

                    if (bookScore.getVisibility() != View.VISIBLE) {
                        bookScore.setVisibility(View.VISIBLE);
                    }

                    // %s uses the score's string form, e.g. 8.5 becomes "8.5分".
                    bookScore.setText(String.format("%s分", book.getBookScore()));
                    break;
                }
                case Module.SHOW_READVOLUME: {
                    if (bookName.getMaxLines() != 1) {
                        bookName.setMaxLines(1);
                    }

                    if (bookScore.getVisibility() != View.VISIBLE) {
                        bookScore.setVisibility(View.VISIBLE);
                    }

                    bookScore.setText(String.format("%d在读", book.getStudyingVolume()));
                    break;
                }
            }
        }

        // Set after the switch so the title is filled even when the module is null.
        bookName.setText(book.getBookName());
    }
}
