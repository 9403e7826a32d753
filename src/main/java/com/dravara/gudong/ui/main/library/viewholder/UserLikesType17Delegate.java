/*
 * Binds a book to the item_book_layout_type_17 card with cover, name, author and status, summary,
 * a module-driven secondary value, an optional comment box and up to two category tags. It reads
 * the show type and comment flag from the owning view holder's module on each bind. Because views
 * are recycled, each optional part is explicitly shown or hidden on every bind where a module is
 * present, and the tags are reset before being filled.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qb.gudong.R;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.Module;

class UserLikesType17Delegate implements ItemViewDelegate<Book> {
    final BaseComponentViewHolder owner;
    final UserLikesViewHolder.UserLikesAdapter listener;

    UserLikesType17Delegate(UserLikesViewHolder.UserLikesAdapter listener, BaseComponentViewHolder owner) {
        this.listener = listener;
        this.owner = owner;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_book_layout_type_17;
    }

    @Override
    public boolean isForViewType(Book item, int position) {
        // Matches every position, so which rows end up here depends on which delegates the adapter
        // registers alongside it.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, Book book, int position) {
        // No placeholder is set, and a failed load shows the boy_cover6 image. The status label
        // reads getBookFinish(), with 0 giving the finished label.
        Glide.with(holder.getConvertView().getContext())
                .load(book.getBookLogoUrl())
                .error(R.mipmap.boy_cover6)
                .into((ImageView) holder.getView(R.id.book_cover));
        ((TextView) holder.getView(R.id.book_name)).setText(book.getBookName());
        ((TextView) holder.getView(R.id.book_status)).setText(String.format("%s·%s", UserLikesViewHolder.truncate(book.getBookAuthor()), book.getBookFinish() == 0 ? "完结" : "连载中"));
        ((TextView) holder.getView(R.id.book_summary)).setText(book.getBookSummary());
        final TextView scoreView = (TextView) holder.getView(R.id.book_score);
        Module module = owner.module;
        // SHOW_NONE and unknown types hide the value. The other three show the hot volume via
        // getHotVolume, the score with the 分 suffix, or the reading count.
        if (module != null) {
            switch (module.getShowType()) {
                case Module.SHOW_HOTVOLUME:
                    if (scoreView.getVisibility() != View.VISIBLE) {
                        scoreView.setVisibility(View.VISIBLE);
                    }
                    scoreView.setText(BaseComponentViewHolder.getHotVolume(book.getHotVolume()));
                    break;
                case Module.SHOW_SCORE:
                    if (scoreView.getVisibility() != View.VISIBLE) {
                        scoreView.setVisibility(View.VISIBLE);
                    }
                    scoreView.setText(String.format("%s分", book.getBookScore()));
                    break;
                case Module.SHOW_READVOLUME:
                    if (scoreView.getVisibility() != View.VISIBLE) {
                        scoreView.setVisibility(View.VISIBLE);
                    }
                    scoreView.setText(String.format("%d在读", book.getStudyingVolume()));
                    break;
                case Module.SHOW_NONE:
                default:
                    scoreView.setVisibility(View.GONE);
                    break;
            }
        }
        View box = holder.getView(R.id.book_brief_box);
        TextView briefView = (TextView) holder.getView(R.id.book_brief);
        // The comment box is shown only when the module enables comments and the book has a
        // non-empty remark. With no module, its visibility stays as the recycled view had it.
        if (module != null) {
            if (!module.isShowComments()) {
                if (box.getVisibility() != View.GONE) {
                    box.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(book.getCommentRemark())) {
                briefView.setText(book.getCommentRemark());
                box.setVisibility(View.VISIBLE);
            } else {
                box.setVisibility(View.GONE);
            }
        }
        TextView categoryOne = (TextView) holder.getView(R.id.book_category_one);
        TextView categoryTwo = (TextView) holder.getView(R.id.book_category_two);
        // Both tags start invisible rather than gone, so the row keeps their layout space and no
        // stale tags from a recycled row remain.
        categoryOne.setVisibility(View.INVISIBLE);
        categoryTwo.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(book.getCategoryStr())) {
            // Only the first two comma-separated values are used: "a,b,c" shows a and b, while "a"
            // shows only a. A string of just commas splits to an empty array, so both tags stay
            // hidden.
            String[] categories = book.getCategoryStr().split(",");
            if (categories.length > 0) {
                if (categories.length > 1) {
                    if (categoryOne.getVisibility() != View.VISIBLE) {
                        categoryOne.setVisibility(View.VISIBLE);
                    }
                    categoryOne.setText(categories[0]);
                    if (categoryTwo.getVisibility() != View.VISIBLE) {
                        categoryTwo.setVisibility(View.VISIBLE);
                    }
                    categoryTwo.setText(categories[1]);
                } else {
                    if (categoryTwo.getVisibility() != View.INVISIBLE) {
                        categoryTwo.setVisibility(View.INVISIBLE);
                    }
                    categoryOne.setVisibility(View.VISIBLE);
                    categoryOne.setText(categories[0]);
                }
            }
        }
    }
}
