/*
 * Handles taps on reading-record rows by book status: an off-shelf book only shows a toast, and an
 * on-shelf book opens the reader for that book's id.
 */
package com.dravara.gudong.ui.readrecord;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qb.gudong.R;
import com.dravara.common.utils.ToastUtils;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.ReadingBook;
import com.dravara.gudong.ui.reader.XReaderProxyActivity;

class ReadRecordItemClickListener extends MultiItemTypeAdapter.SimpleOnItemClickListener<ReadingBook> {

    final WeeklyReadActivity activity;

    ReadRecordItemClickListener(WeeklyReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, ReadingBook item) {

        if (ReadingBook.BOOK_STATUS_OFF.equals(item.getBookStatus())) {
            // 书籍下架提示
            ToastUtils.makeToast(R.string.book_obtained_hint).show();
        } else if (ReadingBook.BOOK_STATUS_ON.equals(item.getBookStatus())) {
            int bookId = item.getId();
            // Passes false as the in-shelf flag and -1 as the chapter position; a status matching
            // neither constant does nothing.
            XReaderProxyActivity.startActivity(activity, bookId, false, -1);
        }
    }
}
