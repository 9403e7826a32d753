/*
 * Loads the ranking list and a ranking's books off the UI thread and delivers them to the view on
 * the UI thread. Each subscription is added to the presenter's disposables. Status 1 passes the
 * data to the view; any other status shows an error unless checkSessionExpired handles it, and a
 * throwable shows the network-error toast.
 */
package com.dravara.gudong.ui.ranking;

import com.qb.gudong.R;
import com.dravara.gudong.ui.base.BasePresenter;

public class RankingInfoPresenterImpl<V extends RankingInfoView> extends BasePresenter<V> implements RankingInfoPresenter<V> {

    public static final int RANK_DETAIL_PAGE_SIZE = 10;

    public RankingInfoPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestRankingInfo() {
        getDisposables().add(getDataManager().requestRanking()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(resp -> {
                    // hideLoading runs for every response status but not when the request throws.
                    getMvpView().hideLoading();
                    if (resp.getStatus() == 1) {
                        getMvpView().onRequestRankingInfo(resp.getData());
                    } else if (!checkSessionExpired(resp.getStatus())) {
                        getMvpView().showError();
                    }
                }, throwable -> getMvpView().onError(R.string.network_error_toast)));
    }

    @Override
    public void requestRankingBooks(int id) {
        getDisposables().add(getDataManager().requestRankingDetail(id, 1, 30, 0)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(resp -> {
                    getMvpView().hideLoading();
                    if (resp.getStatus() == 1) {
                        // The id goes back as a string so RankingInfoActivity can store it as the
                        // rankId the book adapter switches on.
                        getMvpView().onRequestRankingBooks(resp.getData(), String.valueOf(id));
                    } else if (!checkSessionExpired(resp.getStatus())) {
                        getMvpView().showError();
                    }
                }, throwable -> getMvpView().onError(R.string.network_error_toast)));
    }
}
