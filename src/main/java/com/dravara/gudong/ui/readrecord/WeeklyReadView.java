/*
 * Callbacks the presenter uses to return weekly records, add-to-shelf and delete results, and a
 * recommendation page with its page count, to WeeklyReadActivity.
 */
package com.dravara.gudong.ui.readrecord;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.BookPage;
import com.dravara.gudong.model2.PageResult;

import java.util.List;

public interface WeeklyReadView extends MvpView {
    void onRequestWeeklyReadBooks(BookPage bookPage);

    void onRequestAddBookInShelf(boolean isSuccess, int position);

    void onRequestDeleteReadRecordItem(boolean deleted_success);

    void onRequestPopularBooks(PageResult<List<Book>> books, int totalPages);
}
