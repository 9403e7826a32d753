/*
 * Binds the first three adapter positions of the user-likes list to the large
 * item_book_layout_type_17 card, showing cover, name, author with serial status, summary and
 * score.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qb.gudong.R;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.gudong.model2.Book;

class UserLikesTopRankDelegate implements ItemViewDelegate<Book> {
    final UserLikesViewHolder.UserLikesAdapter listener;

    UserLikesTopRankDelegate(UserLikesViewHolder.UserLikesAdapter listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_book_layout_type_17;
    }

    @Override
    public boolean isForViewType(Book item, int position) {
        // Positions 0, 1 and 2 match. UserLikesType1Delegate takes position 3 onward, so the two
        // delegates split the list without overlap.
        return position < 3;
    }

    @Override
    public void convert(ViewHolder holder, Book book, int position) {
        // The cover uses a colour placeholder that is also shown on error. The status line joins
        // the truncated author and a label with a middle dot: the finished label when
        // getBookStatus() is 0, the ongoing label otherwise. The score gets the 分 suffix.
        Glide.with(holder.getConvertView().getContext())
                .load(book.getBookLogoUrl())
                .error(R.color.color_image_placeholder)
                .placeholder(R.color.color_image_placeholder)
                .into((ImageView) holder.getView(R.id.book_cover));
        ((TextView) holder.getView(R.id.book_name)).setText(book.getBookName());
        ((TextView) holder.getView(R.id.book_status)).setText(String.format("%s·%s", UserLikesViewHolder.truncate(book.getBookAuthor()), book.getBookStatus() == 0 ? "完结" : "连载中"));
        ((TextView) holder.getView(R.id.book_summary)).setText(book.getBookSummary());
        ((TextView) holder.getView(R.id.book_score)).setText(String.format("%s分", book.getBookScore()));
    }
}
