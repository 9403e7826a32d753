/*
 * Builds on MultiItemTypeAdapter with two delegates, added in order and chosen by each Book's bean
 * type: BookDelegate takes type 1 and FooterDelegate type 3, and a book of any other type makes
 * getItemViewType throw. The list starts empty and is filled through the base class's data
 * methods. showBottomTag is read at bind time, so after setShowBottomTag rows change only when
 * bound again; the footer likewise reads the shared loadState, which setLoadState sets and
 * announces.
 */
package com.dravara.gudong.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qb.gudong.R;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.gudong.model2.Book;

import java.util.ArrayList;

/**
 * The book list rows shared by the category, finished and popular lists: a book of bean type 1 is
 * a row with cover, name, summary and author/state/length, plus its categories at the bottom when
 * showBottomTag is set; a book of bean type 3 is the loading footer, drawn from loadState.
 */
public class CommonBookAdapter extends MultiItemTypeAdapter<Book> {

    private boolean showBottomTag;

    public CommonBookAdapter(Context context) {
        this(context, false);
    }

    public CommonBookAdapter(Context context, boolean showBottomTag) {
        // A new list the adapter owns, so setData and resetData can add to it.
        super(context, new ArrayList<>());
        this.showBottomTag = showBottomTag;
        addItemViewDelegate(new BookDelegate());
        addItemViewDelegate(new FooterDelegate());
    }

    public void setShowBottomTag(boolean showBottomTag) {
        this.showBottomTag = showBottomTag;
    }

    private class BookDelegate implements ItemViewDelegate<Book> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_common_book;
        }

        @Override
        public boolean isForViewType(Book item, int position) {
            return item.getBeanType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, Book book, int position) {
            ImageView cover = holder.getView(R.id.book_cover);
            Glide.with(mContext)
                    .load(book.getBookLogoUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(5f))))
                    .into(cover);
            holder.setText(R.id.book_name, book.getBookName());
            holder.setText(R.id.book_summary, book.getBookSummary());
            // getBookFinish 0 picks R.string.finished_already; any other value picks
            // R.string.finished_loading.
            String state = mContext.getString(book.getBookFinish() == 0 ? R.string.finished_already : R.string.finished_loading);
            // The cast drops any fraction of the length; example: author A, state S and 12.7 give
            // "A | S | 12万字".
            holder.setText(R.id.book_info, book.getBookAuthor() + " | " + state + " | " + (int) book.getBookNum() + "万字");
            // Tags show only when enabled and the book has categories; otherwise the view is set
            // GONE, which also hides tags a recycled row showed before.
            boolean showTags = showBottomTag && !TextUtils.isEmpty(book.getCategoryStr());
            holder.setVisibility(R.id.book_tags, showTags ? View.VISIBLE : View.GONE);
            if (showTags) {
                // Categories arrive comma-separated; example: "a,b" shows as "a · b".
                holder.setText(R.id.book_tags, book.getCategoryStr().replace(",", " · "));
            }
        }
    }

    private class FooterDelegate implements ItemViewDelegate<Book> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.common_refresh_footer;
        }

        @Override
        public boolean isForViewType(Book item, int position) {
            return item.getBeanType() == 3;
        }

        @Override
        public void convert(ViewHolder holder, Book book, int position) {
            // 1 more can load, 2 loading, 3 no more data; the same states as the read record footer.
            switch (loadState) {
                case 1:
                    holder.setVisibility(R.id.progress_loading, View.VISIBLE);
                    holder.setText(R.id.tv_loading, mContext.getString(R.string.scroll_to_load_more));
                    break;
                case 2:
                    holder.setVisibility(R.id.progress_loading, View.VISIBLE);
                    holder.setText(R.id.tv_loading, mContext.getString(R.string.loading));
                    break;
                case 3:
                    // INVISIBLE keeps the progress view's space, so the text does not shift when
                    // paging ends.
                    holder.setVisibility(R.id.progress_loading, View.INVISIBLE);
                    holder.setText(R.id.tv_loading, mContext.getString(R.string.un_serach_more_data));
                    break;
                // Any other state leaves the row as last bound, so a recycled footer keeps its
                // earlier text.
                default:
                    break;
            }
        }
    }
}
