/*
 * Binds one reading-record row that shows a book: cover, title, author, last read time, the
 * chapter reached and an add-to-shelf button. It handles only items whose bean type is 1, and it
 * reads its listener and context from the owning WeeklyReadRecordAdapter.
 */
package com.dravara.gudong.ui.readrecord.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qb.gudong.R;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.gudong.model2.ReadingBook;

class BookItemDelegate implements ItemViewDelegate<ReadingBook> {

    final WeeklyReadRecordAdapter adapter;
    final Context context;

    BookItemDelegate(WeeklyReadRecordAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_weekly_read_book;
    }

    @Override
    public boolean isForViewType(ReadingBook item, int position) {
        // Only bean type 1 is drawn here. The loading footer delegate takes type 3 from the same
        // list.
        return item.getBeanType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, final ReadingBook book, final int position) {
        FrameLayout maskView = holder.getView(R.id.layout_mask);
        // An OFF status lays a translucent white mask over the row, and an ON status makes the
        // mask fully transparent.
        if (ReadingBook.BOOK_STATUS_OFF.equals(book.getBookStatus())) {
            maskView.setBackgroundColor(ContextCompat.getColor(adapter.mContext, R.color.color_a0ffffff));
        } else if (ReadingBook.BOOK_STATUS_ON.equals(book.getBookStatus())) {
            maskView.setBackgroundColor(ContextCompat.getColor(adapter.mContext, R.color.color_00ffffff));
        }

        ImageView coverView = holder.getView(R.id.iv_bookcover);
        // The corner radius is converted from 5 dp to pixels, so covers are rounded the same on
        // every screen density.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(5)));
        Glide.with(adapter.mContext).load(book.getBookLogoUrl()).apply(requestOptions).into(coverView);

        holder.setText(R.id.tv_bookname, book.getBookName());
        holder.setText(R.id.tv_bookauthor, book.getBookAuthor() + context.getString(R.string.book_author_sufix));
        holder.setText(R.id.tv_readtime, book.getLastReadTime());
        holder.setText(R.id.record_book_pos, "读至  " + book.getChapterName());
        // The button is shown only when the book is not yet on the shelf (0). INVISIBLE keeps its
        // space, so the row layout does not shift.
        holder.setVisibility(R.id.record_item_add_shelf, book.getJoinBookshelf() == 0?View.VISIBLE: View.INVISIBLE);
        // The position passed on is the one captured at bind time. A null listener makes the tap
        // do nothing.
        holder.setOnClickListener(R.id.record_item_add_shelf, v -> {
            if (adapter.onAddShelfClickedListener == null) {
                return;
            }
            adapter.onAddShelfClickedListener.onAddShelfClicked(book, position);
        });
    }
}
