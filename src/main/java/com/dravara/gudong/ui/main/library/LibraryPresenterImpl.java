/*
 * Runs the library screen's three network requests on the IO scheduler and delivers their results
 * to the view on the UI scheduler, adding each subscription to the presenter's disposables. Every
 * response uses status 1 for success. Any other status goes through checkSessionExpired first, and
 * a failure message is shown only when that returns false. Login state is read locally from the
 * session id, with no request.
 */
package com.dravara.gudong.ui.main.library;

import android.text.TextUtils;

import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.gudong.ui.base.BasePresenter;
import com.dravara.common.utils.NetworkUtils;

/**
 * @desc library presenter
 */
public class LibraryPresenterImpl<V extends LibraryView> extends BasePresenter<V>
        implements LibraryPresenter<V> {

    public LibraryPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestBanner(int pageType) {
        // On success, hides the loading state and hands the banner list to the view. A stream
        // error shows the throwable's localized message, where the other two requests show a
        // string resource.
        getDisposables().add(getDataManager().requestBanner(pageType)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(bannerListResponse -> {

                    getMvpView().hideLoading();
                    if (bannerListResponse.getStatus() == 1) {
                        getMvpView().onRequestBanner(bannerListResponse.getData());
                    } else {
                        if (!checkSessionExpired(bannerListResponse.getStatus())) {
                            getMvpView().onError(R.string.get_data_failed);
                        }
                    }
                }, throwable -> getMvpView().onError(throwable.getLocalizedMessage())));
    }

    @Override
    public void requestComponents(String rId) {
        // The request carries the session id from AppPreferences and the device id, along with the
        // page id the caller passes as a string.
        getDisposables().add(getDataManager()
                .requestModuleIndex(rId, AppPreferences.getInstance().getSessionId(), DeviceIdUtils.getIMEI(getMvpView().getContext()))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(indexListResponse -> {

                    getMvpView().hideLoading();
                    if (indexListResponse.getStatus() == 1) {
                        LogUtils.e("devlog", "Module:" + indexListResponse.getData().toString());
                        getMvpView().onRequestComponents(indexListResponse.getData());
                    } else {
                        if (!checkSessionExpired(indexListResponse.getStatus())) {
                            getMvpView().onError(R.string.get_data_failed);
                        }
                    }
                }, throwable -> getMvpView().onError(R.string.network_error_toast)));
    }

    @Override
    public boolean requestLoginStatus() {
        // Logged in means a non-empty session id; null counts as empty.
        String sessionId = getDataManager().getSessionId();
        return !TextUtils.isEmpty(sessionId);
    }

    @Override
    public void requestSignState() {
        String sessionId = getDataManager().getSessionId();

        // Without network or a session, no request is made and the view is told at once that the
        // user is unsigned.
        if (NetworkUtils.isAvailable() && !TextUtils.isEmpty(sessionId)) {


            getDisposables().add(getDataManager().requestSignState(sessionId)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(signStateResponse -> {
                        getMvpView().hideLoading();
                        if (signStateResponse.getStatus() == 1) {
                            // Only the data string "1" counts as signed. Anything else, null
                            // included, is reported as unsigned.
                            getMvpView().onRequestSignState("1".equals(signStateResponse.getData()));
                        } else {
                            if (!checkSessionExpired(signStateResponse.getStatus())) {
                                getMvpView().onError(R.string.get_sign_state_failed);
                            }
                        }
                    }, throwable -> {

                        // A stream error shows the network message and also reports unsigned.
                        getMvpView().onError(R.string.network_error_toast);

                        getMvpView().onRequestSignState(false);
                    }));
        } else {

            getMvpView().onRequestSignState(false);
        }
    }
}
