package com.dravara.gudong.ui.readrecord;

import com.dravara.common.mvp.MvpPresenter;
import com.dravara.gudong.model2.ReadingBook;

import java.util.List;

/**
 * 本周阅读记录类
 */

public interface WeeklyReadPresenter<V extends WeeklyReadView> extends MvpPresenter<V> {

    // 本周阅读记录
    void requestWeeklyReadBooks(int currentPage, int pageSize);

    // 添加书籍到书架
    void requestAddBookInShelf(int bookId, int position);

    // 获取以登录的 Session Id
    String getSessionId();

    // 清空阅读记录
    void requestDeleteReadRecordItem(List<ReadingBook> readingBooks);

    // 推荐书籍
    void requestPopularBooks(int currentPage, int pageSize);
}
