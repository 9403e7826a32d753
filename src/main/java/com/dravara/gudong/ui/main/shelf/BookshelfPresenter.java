/*
 * Declares the operations a bookshelf view asks for: loading shelf data, deleting books by id,
 * fetching paged recommendations and checking the sign state.
 */
package com.dravara.gudong.ui.main.shelf;

import com.dravara.common.mvp.MvpPresenter;

import java.util.List;

/**
 * 书架的Presenter
 */
public interface BookshelfPresenter<V extends BookshelfView> extends MvpPresenter<V> {

    /**
     * 请求 书架 数据
     */
    void requestBookShelfData();

    void requestDeleteBookshelf(List<Integer> books);

    void requestRecommendBooks(int appId, int ctgId, int pageNo, int pageSize);

    /**
     * 请求获取签到状态
     */
    void requestSignState();

}
