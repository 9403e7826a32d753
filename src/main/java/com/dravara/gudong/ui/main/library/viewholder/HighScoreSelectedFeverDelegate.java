/*
 * Binds the lead book of a high-score selection grid, the single wide cell at position 0, using
 * the larger type-3 layout. That layout has a cover, title, summary, an author and category line,
 * and a metric badge. It shares its constructor shape and show-type switch with the book delegate
 * that draws every other position, and HighScoreSelectedSpanSizeLookup gives this position the
 * full row width. The cover goes through Glide with the same colour placeholder for both loading
 * and error.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qb.gudong.R;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.Module;

class HighScoreSelectedFeverDelegate implements ItemViewDelegate<Book> {
    final HighScoreSelectedViewHolder.GridBookAdapter clickListener;
    final Context context;
    final BaseComponentViewHolder holder;

    HighScoreSelectedFeverDelegate(HighScoreSelectedViewHolder.GridBookAdapter clickListener, Context context, BaseComponentViewHolder holder) {
        this.clickListener = clickListener;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_book_layout_type_3;
    }

    @Override
    public boolean isForViewType(Book item, int position) {
        // Only position 0; the book delegate claims all other positions, so the two never both
        // match.
        return position == 0;
    }

    @Override
    public void convert(ViewHolder holder, Book book, int position) {
        Glide.with(context)
                .load(book.getBookLogoUrl())
                .error(R.color.color_image_placeholder)
                .placeholder(R.color.color_image_placeholder)
                .into((ImageView) holder.getView(R.id.component_1_book_cover));
        ((TextView) holder.getView(R.id.component_1_book_name)).setText(book.getBookName());
        ((TextView) holder.getView(R.id.component_1_book_brief)).setText(book.getBookSummary());

        String categoryStr = book.getCategoryStr();
        // "A,B" shows author·A. With no category, an empty string or one like "," that splits to
        // no elements, the line shows the author alone.
        TextView categoryTv = ((TextView) holder.getView(R.id.component_1_book_category));
        // The emptiness check also covers null, so split is never called on a null string.
        String[] split = TextUtils.isEmpty(categoryStr) ? new String[0] : categoryStr.split(",");
        // Only the first category is shown: for "Fantasy,Adventure" the text is the truncated
        // author, a middle dot, then "Fantasy".
        categoryTv.setText(split.length > 0 ?
                String.format("%s·%s", HighScoreSelectedViewHolder.truncate(book.getBookAuthor()), split[0]) :
                String.format("%s", HighScoreSelectedViewHolder.truncate(book.getBookAuthor())));

        TextView tvFever = (TextView) holder.getView(R.id.book_fever);
        // A null module leaves the badge with whatever visibility and text a recycled view had.
        if (this.holder.module != null) {
            // 1: heat, 2: score, 3: readers
            switch (this.holder.module.getShowType()) {
                default: {
                    // Show types outside the three handled values hide the badge rather than leave
                    // stale text visible.
                    tvFever.setVisibility(View.GONE);
                    break;
                }
                case Module.SHOW_HOTVOLUME: {
                    tvFever.setVisibility(View.VISIBLE);
                    tvFever.setText(BaseComponentViewHolder.getHotVolume(book.getHotVolume()));
                    break;
                }
                case Module.SHOW_SCORE: {
                    tvFever.setVisibility(View.VISIBLE);
                    tvFever.setText(String.format("%s分", book.getBookScore()));
                    break;
                }
                case Module.SHOW_READVOLUME: {
                    tvFever.setVisibility(View.VISIBLE);
                    // %d needs an integral value from getStudyingVolume; e.g. 1200 yields
                    // "1200在读".
                    tvFever.setText(String.format("%d在读", book.getStudyingVolume()));
                    break;
                }
            }
        }
    }
}
