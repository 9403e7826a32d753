/*
 * Fetches the patch base URL from the data manager on the io scheduler and delivers it on the ui
 * scheduler; the subscription goes into the presenter's disposables.
 */
package com.dravara.gudong.ui.main;

import com.dravara.gudong.ui.base.BasePresenter;

public class MainPresenterImpl<V extends MainView>
extends BasePresenter<V> implements MainPresenter<V> {

    public MainPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestFixZipUrl(String channelCode, String appVersion) {
        getDisposables().add(
                getDataManager().requestFixZipUrl(channelCode, appVersion)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> {
                            getMvpView().hideLoading();
                            // Status 1 passes the data to the view; any other status only hides
                            // loading, and an error goes to onError with its message.
                            if (response.getStatus() == 1) {
                                getMvpView().onRequestFixZipUrl(response.getData());
                            }
                        }, e -> {
                            getMvpView().onError(e.getLocalizedMessage());
                        })
        );
    }
}
