/*
 * Declares two list requests: by sort type and page, or also filtered by search text.
 */
package com.dravara.gudong.ui.videolist;

import com.dravara.common.mvp.MvpPresenter;

public interface VideoListPresenter<V extends VideoListView> extends MvpPresenter<V> {

    void requestSearchVideoList(String sortType, int page);

    void requestSearchVideoList(String searchStr, String sortType, int page);

}
