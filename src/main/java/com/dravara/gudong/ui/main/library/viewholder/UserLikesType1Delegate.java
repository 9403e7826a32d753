/*
 * Binds positions 3 and later of the user-likes list to the compact item_book_layout_type_1 cell,
 * showing only cover and name.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qb.gudong.R;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.gudong.model2.Book;

class UserLikesType1Delegate implements ItemViewDelegate<Book> {
    final Context context;
    final UserLikesViewHolder.UserLikesAdapter listener;

    UserLikesType1Delegate(UserLikesViewHolder.UserLikesAdapter listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_book_layout_type_1;
    }

    @Override
    public boolean isForViewType(Book item, int position) {
        // Complements UserLikesTopRankDelegate, which takes positions below 3.
        return position > 2;
    }

    @Override
    public void convert(ViewHolder holder, Book book, int position) {
        // Glide is bound to the context given at construction rather than the row view's. A failed
        // load shows the boy_cover6 image, and no placeholder is set.
        Glide.with(context)
                .load(book.getBookLogoUrl())
                .error(R.mipmap.boy_cover6)
                .into((ImageView) holder.getView(R.id.book_cover));
        ((TextView) holder.getView(R.id.book_name)).setText(book.getBookName());
    }
}
