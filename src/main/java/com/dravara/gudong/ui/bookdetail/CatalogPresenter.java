/*
 * Presenter contract for requesting a book's chapter catalog by book id.
 */
package com.dravara.gudong.ui.bookdetail;

import com.dravara.common.mvp.MvpPresenter;

public interface CatalogPresenter<V extends CatalogView> extends MvpPresenter<V> {

    void requestCatalogInfo(int bookId);

}
