/*
 * Binds one search-result book row: a divider, a rounded cover loaded with Glide, the name and
 * author with the adapter's keyword highlighted, the summary and up to three category tags. It
 * claims only items whose getBeanType is 1.
 */
package com.dravara.gudong.ui.search.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qb.gudong.R;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.gudong.model2.Book;

class SearchResultDelegate implements ItemViewDelegate<Book> {

    final SearchResultRvAdapter adapter;

    SearchResultDelegate(SearchResultRvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_book_in_search;
    }

    @Override
    public boolean isForViewType(Book item, int position) {
        return item.getBeanType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, Book book, int position) {
        // 根据是否是最后一个item决定在底部显示一条线
        holder.setVisibility(R.id.search_result_div, position == adapter.getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        // 封面
        ImageView bookCoverImg = holder.getView(R.id.book_cover);
        // Corner radius is 5 dp converted to pixels by ScreenUtils.dp2px.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(5.0f)));
        // Each bind starts a new Glide load into the same cover view, tied to the adapter's
        // context.
        Glide.with(adapter.context)
                .load(book.getBookLogoUrl())
                .apply(requestOptions)
                .into(bookCoverImg);
        TextView bookName = holder.getView(R.id.book_name);
        // highlight colors the first occurrence of the keyword last passed to setKeyWord. Names
        // without that keyword are shown unstyled.
        bookName.setText(adapter.highlight(book.getBookName()));
        TextView bookAuthor = holder.getView(R.id.book_author);
        bookAuthor.setText(adapter.highlight(book.getBookAuthor()));
        // The suffix is appended after the highlighted author text, so the color span covers the
        // author part only.
        bookAuthor.append(" 著");
        // 简介
        holder.setText(R.id.book_summary, book.getBookSummary());
        TextView categoryOneTv = holder.getView(R.id.book_category_one);
        TextView categoryTwoTv = holder.getView(R.id.book_category_two);
        TextView categoryThreeTv = holder.getView(R.id.book_category_three);
        // 标签: a recycled row first hides the tags of the book it showed before.
        categoryOneTv.setVisibility(View.GONE);
        categoryTwoTv.setVisibility(View.GONE);
        categoryThreeTv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(book.getCategoryStr())) {
            // Up to three comma-separated tags fill the three views in order. For example, "a,b"
            // shows two. Java's split drops trailing empty pieces, so "a,b," also gives two. Four
            // or more tags show the first three.
            String[] arr = book.getCategoryStr().split(",");
            // If the category string is only commas, split returns an empty array. No case then
            // matches, and all three tags stay hidden from the reset above.
            switch (Math.min(arr.length, 3)) {
                case 1:
                    categoryOneTv.setVisibility(View.VISIBLE);
                    categoryOneTv.setText(arr[0]);
                    break;
                case 2:
                    categoryOneTv.setVisibility(View.VISIBLE);
                    categoryOneTv.setText(arr[0]);
                    categoryTwoTv.setVisibility(View.VISIBLE);
                    categoryTwoTv.setText(arr[1]);
                    break;
                case 3:
                    categoryOneTv.setVisibility(View.VISIBLE);
                    categoryTwoTv.setVisibility(View.VISIBLE);
                    categoryThreeTv.setVisibility(View.VISIBLE);
                    categoryOneTv.setText(arr[0]);
                    categoryTwoTv.setText(arr[1]);
                    categoryThreeTv.setText(arr[2]);
                    break;
            }
        }
    }
}
