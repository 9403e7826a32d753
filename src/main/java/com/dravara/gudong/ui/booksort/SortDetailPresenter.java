/*
 * Declares the single request the detail screen makes: a filtered, paged fetch of a category's
 * books.
 */
package com.dravara.gudong.ui.booksort;

import com.dravara.common.mvp.MvpPresenter;

public interface SortDetailPresenter<V extends SortDetailView> extends MvpPresenter<V> {

    void requestSortBooks(Integer isFinish, Integer wordCount, String sortId, Integer gender, int pageNo, int pageSize);
}
