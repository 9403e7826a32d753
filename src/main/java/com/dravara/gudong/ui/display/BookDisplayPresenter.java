/*
 * Presenter contract whose single call fetches books from a given URL for its view.
 */
package com.dravara.gudong.ui.display;

import com.dravara.common.mvp.MvpPresenter;

public interface BookDisplayPresenter<V extends BookDisplayView> extends MvpPresenter<V> {
    void requestBooks(String url);
}
