/*
 * Detail requests: the current points total, and one page of records by page number and size.
 */
package com.dravara.gudong.ui.pointcenter;

import com.dravara.common.mvp.MvpPresenter;

public interface PointsDetailPresenter<V extends PointsDetailView> extends MvpPresenter<V> {

    void requestCurrentPoints();

    void requestPointsDetail(int page, int pageSize, String sessionId);

}
