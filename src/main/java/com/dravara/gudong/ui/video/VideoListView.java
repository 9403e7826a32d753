/*
 * View contract through which the presenter delivers a fetched list of video details.
 */
package com.dravara.gudong.ui.video;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.VideoDetail;

import java.util.List;

public interface VideoListView extends MvpView {

    void onRequestVideoData(List<VideoDetail> videoDetailList);
}
