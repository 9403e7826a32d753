/*
 * Receives a page of videos and the total page count from the presenter.
 */
package com.dravara.gudong.ui.videolist;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.VideoDetail;

import java.util.List;

public interface VideoListView extends MvpView {

    void onRequestSearchVideoList(List<VideoDetail> data, int totalPages);

}
