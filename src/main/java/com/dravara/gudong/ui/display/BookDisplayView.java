/*
 * View callback that receives one page of books plus the total number of pages.
 */
package com.dravara.gudong.ui.display;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.Book;

import java.util.List;

public interface BookDisplayView extends MvpView {
    void onRequestBooks(List<Book> list, int pages);
}
