/*
 * Loads the points total and pages of points records, subscribing on the io scheduler, delivering
 * to PointsDetailView on the ui scheduler and keeping each subscription in the presenter's
 * disposables.
 */
package com.dravara.gudong.ui.pointcenter;

import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.gudong.ui.base.BasePresenter;

public class PointsDetailPresenterImpl<V extends PointsDetailView> extends BasePresenter<V> implements PointsDetailPresenter<V> {

    public PointsDetailPresenterImpl(V mvpView) {
        super(mvpView);
    }

    public String getSessionId() {
        return getDataManager().getSessionId();
    }

    @Override
    public void requestCurrentPoints() {
        // Loading is hidden right away, before the request starts, and the session id comes from
        // AppPreferences rather than from the data manager.
        getMvpView().hideLoading();
        // Any delivered response goes to the view without a status check; a thrown error shows a
        // fixed message.
        getDisposables().add(getDataManager()
                .requestCurrentPoints(AppPreferences.getInstance().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> getMvpView().onRequestCurrentPoints(response.getData()),
                        throwable -> getMvpView().onError("获取积分失败!")));
    }

    @Override
    public void requestPointsDetail(int pageNo, int pageSize, String sessionId) {
        getDisposables().add(getDataManager()
                .requestPointsDetail(pageNo, pageSize, sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    if (response.getStatus() == 1) {
                        getMvpView().onRequestPointsDetail(response);
                    } else {
                        // An expired session produces nothing further here; any other failure
                        // shows get_data_failed.
                        if (!checkSessionExpired(response.getStatus())) {
                            getMvpView().onError(R.string.get_data_failed);
                        }
                    }
                }, throwable -> getMvpView().onError(R.string.network_error_toast)));
    }
}
