package com.dravara.gudong.ui.finished;

import com.dravara.common.mvp.MvpPresenter;

/**
 * Presenter contract for the finished-books screen: request one page of books with the given
 * gender filter, tag ids and gender.
 */
public interface FinishedPresenterContract<V extends FinishedViewContract> extends MvpPresenter<V> {
    void requestFinishedData(Integer filterGender, String filterTags, Integer gender, int page);
}
