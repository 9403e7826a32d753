/*
 * Callbacks for the detail screen: the current total, which may be null, and one page of points
 * records.
 */
package com.dravara.gudong.ui.pointcenter;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.PointsRecordPage;

public interface PointsDetailView extends MvpView {

    void onRequestCurrentPoints(Integer integer);

    void onRequestPointsDetail(PointsRecordPage pointsDetailBean);

}
