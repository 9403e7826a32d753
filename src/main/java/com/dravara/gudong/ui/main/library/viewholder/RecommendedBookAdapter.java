/*
 * Binds grid cells of a recommended-books component: a cover loaded through Glide, a title, and an
 * optional metric line. The kind of metric comes from the owning holder's module show type. The
 * logic matches the high-score book delegate, but it runs through ModelListAdapter's bindModel
 * instead of an item delegate.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qb.gudong.R;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.Module;
import com.dravara.gudong.ui.main.library.adapter.ModelListAdapter;

import java.util.List;

class RecommendedBookAdapter extends ModelListAdapter<Book> {

    final RecommendedViewHolder holder;

    RecommendedBookAdapter(RecommendedViewHolder holder, Context context, int layoutId, List<Book> data) {
        super(context, layoutId, data);
        this.holder = holder;
    }

    @Override
    public void bindModel(final View itemView, final Book item, int position) {
        ImageView ivBookCover = itemView.findViewById(R.id.book_cover);
        Glide.with(itemView.getContext())
                .load(item.getBookLogoUrl())
                .error(R.color.color_image_placeholder)
                .placeholder(R.color.color_image_placeholder)
                .into(ivBookCover);

        TextView tvBookName = itemView.findViewById(R.id.book_name);
        TextView bookScore = itemView.findViewById(R.id.book_score);

        // A null module skips this block, leaving title lines and metric visibility from the
        // recycled view.
        if (this.holder.module != null) {
            // 1: heat, 2: score, 3: readers
            switch (this.holder.module.getShowType()) {
                default: {
                    // With no metric the title may take two lines; each metric case limits it to
                    // one.
                    tvBookName.setMaxLines(2);
                    bookScore.setVisibility(View.GONE);
                    break;
                }
                case Module.SHOW_HOTVOLUME: {
                    // Checked first so a recycled cell already in one-line mode skips the setter.
                    if (tvBookName.getMaxLines() != 1) {
                        tvBookName.setMaxLines(1);
                    }

                    if (bookScore.getVisibility() != View.VISIBLE) {
                        bookScore.setVisibility(View.VISIBLE);
                    }

                    bookScore.setText(BaseComponentViewHolder.getHotVolume(item.getHotVolume()));
                    break;
                }
                case Module.SHOW_SCORE: {
                    if (tvBookName.getMaxLines() != 1) {
                        tvBookName.setMaxLines(1);
                    }

                    if (bookScore.getVisibility() != View.VISIBLE) {
                        bookScore.setVisibility(View.VISIBLE);
                    }

                    bookScore.setText(String.format("%s分", item.getBookScore()));
                    break;
                }
                case Module.SHOW_READVOLUME: {
                    if (tvBookName.getMaxLines() != 1) {
                        tvBookName.setMaxLines(1);
                    }

                    if (bookScore.getVisibility() != View.VISIBLE) {
                        bookScore.setVisibility(View.VISIBLE);
                    }

                    // A studying volume of 3400 yields "3400在读"; the value must be integral for
                    // %d.
                    bookScore.setText(String.format("%d在读", item.getStudyingVolume()));
                    break;
                }
            }
        }

        // Runs after the switch, so the title is set even without a module.
        tvBookName.setText(item.getBookName());




    }
}
