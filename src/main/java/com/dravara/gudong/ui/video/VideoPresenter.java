/*
 * Presenter contract: a stored first-view flag and a video-list request.
 */
package com.dravara.gudong.ui.video;

import com.dravara.common.mvp.MvpPresenter;

public interface VideoPresenter<V extends VideoListView> extends MvpPresenter<V> {

    void disableFirstView();

    boolean firstView();

    void requestVideoData(String key, int id);

}
