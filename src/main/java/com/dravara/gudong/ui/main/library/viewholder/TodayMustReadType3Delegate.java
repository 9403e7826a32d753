/*
 * Binds the wide type-3 rows at the top of the TodayMustRead grid. Each row shows a cover, title,
 * summary, an author/category/word-count line and an optional metric. The delegate claims
 * positions up to maxPosition and nothing beyond. The metric depends on the module of the owning
 * component holder, read on each bind.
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

class TodayMustReadType3Delegate implements ItemViewDelegate<Book> {

    final TodayMustReadViewHolder.BookGridAdapter clickListener;
    /**
     * Highest position, inclusive, that this delegate draws.
     */
    final int maxPosition;
    final Context context;
    final BaseComponentViewHolder holder;

    TodayMustReadType3Delegate(TodayMustReadViewHolder.BookGridAdapter clickListener, int maxPosition, Context context, BaseComponentViewHolder holder) {
        this.clickListener = clickListener;
        this.maxPosition = maxPosition;
        this.context = context;
        this.holder = holder;
     }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_book_layout_type_3;
    }

    @Override
    public boolean isForViewType(Book item, int position) {
        // Inclusive: with maxPosition 1, positions 0 and 1 use this layout. The same <= form as
        // TodayMustReadSpanSizeLookup makes these rows full width when maxPosition equals the
        // holder's viewType.
        return position <= maxPosition;
    }

    @Override
    public void convert(ViewHolder holder, final Book book, int position) {
        Glide.with(context)
                .load(book.getBookLogoUrl())
                .error(R.color.color_image_placeholder)
                .placeholder(R.color.color_image_placeholder)
                .into((ImageView) holder.getView(R.id.component_1_book_cover));
        ((TextView) holder.getView(R.id.component_1_book_name)).setText(book.getBookName());
        ((TextView) holder.getView(R.id.component_1_book_brief)).setText(book.getBookSummary());

        String categoryStr = book.getCategoryStr();
        // A null or empty category gives "author·N万字"; otherwise only the first comma-separated
        // entry is kept, e.g. "Romance,Urban" with count 12.0 gives the author, "Romance", then
        // "12万字".
        if (TextUtils.isEmpty(categoryStr)) {
            // The (int) cast drops any fraction of the word count.
            categoryStr = String.format("%s·%s万字", TodayMustReadViewHolder.truncate(book.getBookAuthor()), (int) book.getBookNum());
            ((TextView) holder.getView(R.id.component_1_book_category)).setText(categoryStr);

        } else {
            String[] split = categoryStr.split(",");
            categoryStr = String.format("%s·%s·%s万字", TodayMustReadViewHolder.truncate(book.getBookAuthor()), split[0], (int) book.getBookNum());
            ((TextView) holder.getView(R.id.component_1_book_category)).setText(categoryStr);
        }

        TextView bookScore = (TextView) holder.getView(R.id.book_score);
        // With a null module the switch is skipped and the metric keeps its recycled state.
        if (this.holder.module != null) {
            // 1: heat, 2: score, 3: readers
            switch (this.holder.module.getShowType()) {
                default: {
                    // Unhandled show types hide the metric so a recycled row cannot show a stale
                    // value.
                    bookScore.setVisibility(View.GONE);
                    break;
                }
                case Module.SHOW_HOTVOLUME: {
                    // Set only when it differs, avoiding a repeated call on a recycled row that is
                    // already visible.
                    if (bookScore.getVisibility() != View.VISIBLE) {
                        bookScore.setVisibility(View.VISIBLE);
                    }

                    bookScore.setText(BaseComponentViewHolder.getHotVolume(book.getHotVolume()));
                    break;
                }
                case Module.SHOW_SCORE: {
                    if (bookScore.getVisibility() != View.VISIBLE) {
                        bookScore.setVisibility(View.VISIBLE);
                    }

                    bookScore.setText(String.format("%s分", book.getBookScore()));
                    break;
                }
                case Module.SHOW_READVOLUME: {
                    if (bookScore.getVisibility() != View.VISIBLE) {
                        bookScore.setVisibility(View.VISIBLE);
                    }

                    bookScore.setText(String.format("%d在读", book.getStudyingVolume()));
                    break;
                }
            }
        }
    }
}
