/*
 * Binds one book into a type-3 row of the linear high-score selection list. The row shows a cover,
 * title, summary, an author/category/word-count line, an optional metric and an optional comment
 * box. isForViewType accepts every position, so every row uses this delegate. Both the metric and
 * the comment box depend on the module of the owning component holder, read afresh on each bind.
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

class HighScoreSelectedType3Delegate implements ItemViewDelegate<Book> {

    final HighScoreSelectedLinearLayoutViewHolder.LinearBookAdapter clickListener;
    final Context context;
    final BaseComponentViewHolder holder;

    HighScoreSelectedType3Delegate(HighScoreSelectedLinearLayoutViewHolder.LinearBookAdapter clickListener, Context context, BaseComponentViewHolder holder) {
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
        // Accepting every position makes this the only match in its adapter; any other delegate
        // registered beside it would compete for every position.
        return true;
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
        // A null or empty category gives "author·N万字"; otherwise the first comma-separated
        // category is inserted, e.g. "Fantasy,Adventure" with a word count of 35.7 gives the
        // author, "Fantasy", then "35万字".
        if (TextUtils.isEmpty(categoryStr)) {
            // The (int) cast drops any fraction of the count before formatting.
            categoryStr = String.format("%s·%s万字", HighScoreSelectedLinearLayoutViewHolder.truncate(book.getBookAuthor()), (int) book.getBookNum());
            ((TextView) holder.getView(R.id.component_1_book_category)).setText(categoryStr);
        } else {
            String[] split = categoryStr.split(",");
            categoryStr = String.format("%s·%s·%s万字", HighScoreSelectedLinearLayoutViewHolder.truncate(book.getBookAuthor()), split[0], (int) book.getBookNum());
            ((TextView) holder.getView(R.id.component_1_book_category)).setText(categoryStr);
        }

        TextView bookScore = (TextView) holder.getView(R.id.book_score);
        // A null module skips the switch and leaves the metric view in its recycled state.
        if (this.holder.module != null) {
            // 1: heat, 2: score, 3: readers
            switch (this.holder.module.getShowType()) {
                // Unhandled show types hide the metric so a recycled row shows no stale value.
                default: {
                    bookScore.setVisibility(View.GONE);
                    break;
                }
                case Module.SHOW_HOTVOLUME: {
                    // Visibility is set only when it differs, sparing a repeated call on recycled
                    // rows that are already visible.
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


        View briefBox = holder.getView(R.id.book_brief_box);
        TextView briefView = (TextView) holder.getView(R.id.book_brief);

        // 模块需要显示评论且书籍有评论时才显示评论框
        if (this.holder.module != null) {
            if (this.holder.module.isShowComments() && !TextUtils.isEmpty(book.getCommentRemark())) {
                briefView.setText(book.getCommentRemark());
                briefBox.setVisibility(View.VISIBLE);

            } else {
                // Hiding is needed because a recycled row may still show an earlier book's remark;
                // with a null module neither branch runs and the box keeps its last state.
                briefBox.setVisibility(View.GONE);
            }
        }

    }

}
