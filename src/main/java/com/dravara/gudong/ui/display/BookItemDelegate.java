/*
 * Binds each Book into the item_book_display row: cover, name, author with a status label, score,
 * summary and word count. isForViewType accepts every item, so when this is an adapter's only
 * delegate, every row uses this layout.
 */
package com.dravara.gudong.ui.display;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qb.gudong.R;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.gudong.model2.Book;

class BookItemDelegate implements ItemViewDelegate<Book> {
    final ModuleBookDisplayActivity.ModuleBookAdapter adapter;
    final Context context;

    BookItemDelegate(ModuleBookDisplayActivity.ModuleBookAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_book_display;
    }

    @Override
    public boolean isForViewType(Book item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, Book data, int position) {
        // The author is cut to six characters by truncateText and joined with '|' to one of two
        // status labels, chosen by whether getBookFinish() is 0. The word count is cast to int
        // before formatting, so any fractional part is dropped.
        ImageView cover = (ImageView) holder.getView(R.id.book_cover);
        // Glide loads the cover from the book's logo URL and shows a fixed mipmap cover if the
        // load fails.
        Glide.with(context)
                .load(data.getBookLogoUrl())
                .error(R.mipmap.boy_cover6)
                .into(cover);
        ((TextView) holder.getView(R.id.book_name)).setText(data.getBookName());
        ((TextView) holder.getView(R.id.book_name_status)).setText(String.format("%s|%s", ModuleBookDisplayActivity.truncateText(data.getBookAuthor()), data.getBookFinish() == 0 ? "完结" : "连载中"));
        ((TextView) holder.getView(R.id.book_score)).setText(String.format("%s分", data.getBookScore()));
        ((TextView) holder.getView(R.id.book_brief)).setText(data.getBookSummary());
        ((TextView) holder.getView(R.id.book_length)).setText(String.format("%s万字", (int) data.getBookNum()));
    }
}
