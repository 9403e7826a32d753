/*
 * Declares the one request a category presenter makes: one page of books for a filter.
 */
package com.dravara.gudong.ui.main.category;

import com.dravara.common.model.BookFilter;
import com.dravara.common.mvp.MvpPresenter;

public interface CategoryPresenter<V extends CategoryView> extends MvpPresenter<V> {

    void requestBooksOfCategories(BookFilter query, int pageIndex, int pageSize);

}
