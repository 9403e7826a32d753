/*
 * Presenter for the mine screen: each network request reads the session ID from AppPreferences,
 * runs the data manager call on the IO scheduler, delivers the result to the MineView on the UI
 * scheduler, and adds the subscription to the shared disposables. Login status is the exception,
 * answered synchronously from whether a session ID is present.
 */
package com.dravara.gudong.ui.main.mine;

import android.text.TextUtils;

import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.utils.LogUtils;
import com.dravara.gudong.ui.base.BasePresenter;

/**
 * description : 我的 Presenter 层
 */
public class MinePresenterImpl<V extends MineView> extends BasePresenter<V> implements MinePresenter<V> {
    public MinePresenterImpl(V mMvpView) {
        super(mMvpView);
    }

    /**
     * 请求服务器的当前积分
     * @param isOnResume true 时请求失败会提示用户，否则只记录日志
     */
    @Override
    public void requestCurrentPoints(boolean isOnResume) {
        // 请求参数封装
        String sessionId = AppPreferences.getInstance().getSessionId();
        // isOnResume changes only how a failure is handled; on success the data is passed on
        // unchanged and the view ignores a null value.
        getDisposables().add(getDataManager().requestCurrentPoints(sessionId)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> getMvpView().onRequestCurrentPoints(response.getData())
                        , throwable -> {
                            if (isOnResume){
                                getMvpView().onError("获取积分失败!");
                            }else{
                                LogUtils.e(throwable);
                            }
                        }));
    }

    @Override
    public void requestLoginStatus() {
        getMvpView().onRequestLoginStatus(!TextUtils.isEmpty(AppPreferences.getInstance().getSessionId()));
    }

    @Override
    public void requestMsgCounts() {
        // 请求参数封装
        String sessionId = AppPreferences.getInstance().getSessionId();
        getDisposables().add(getDataManager().requestMsgCounts(sessionId)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> {
                            // Only replies with status 1 reach the view; any other status is
                            // dropped silently, so the badge keeps its previous state.
                            if (response.getStatus() == 1) {
                                getMvpView().onRequestMsgCounts(response.getData());
                            }}, throwable -> getMvpView().onError(R.string.network_error_toast)));
    }

    @Override
    public void requestUpdateAvatarUrl(String imgUrl) {
        // 请求参数封装
        String sessionId = AppPreferences.getInstance().getSessionId();
        // The reply is discarded on success, and a failure is only logged, so the caller gets no
        // feedback either way.
        getDisposables().add(getDataManager().requestUpdateAvatar(sessionId, imgUrl)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                }, throwable -> LogUtils.e(throwable)));
    }

    @Override
    public void requestUpgradeInfo(String channel, String currentVersionName) {
        getDisposables().add(getDataManager().requestUpgradeInfo(channel, currentVersionName)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> getMvpView().onRequestUpgradeInfo(response.getData())
                , throwable -> getMvpView().onError(R.string.network_error_toast)));
    }

    /**
     * 获取用户信息
     */
    @Override
    public void requestUserInfo() {
        String sessionId = AppPreferences.getInstance().getSessionId();
        // On success, loading is hidden before the profile goes to the view; any error switches
        // the view to its error state instead.
        getDisposables().add(getDataManager().requestUserInfor(sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    getMvpView().onRequestUserInfo(response.getData());
                } , response -> getMvpView().showError()));
    }

}
