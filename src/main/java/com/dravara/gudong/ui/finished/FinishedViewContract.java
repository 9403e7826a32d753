package com.dravara.gudong.ui.finished;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.Book;

import java.util.List;

/**
 * View callback receiving a page of books along with the server's page number, page count and
 * total count.
 */
public interface FinishedViewContract extends MvpView {
    void onRequestFinishedData(List<Book> data, int pageNo, int pages, int counts);
}
