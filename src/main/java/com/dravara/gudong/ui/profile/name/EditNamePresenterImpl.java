/*
 * Sends the edited UserInfo to the data manager and reports the result to the view. The request
 * runs on the io scheduler and the result is handled on the ui scheduler.
 */
package com.dravara.gudong.ui.profile.name;

import com.qb.gudong.R;
import com.dravara.gudong.model2.UserInfo;
import com.dravara.gudong.ui.base.BasePresenter;
import com.dravara.common.utils.NetworkUtils;

import io.reactivex.disposables.Disposable;

public class EditNamePresenterImpl<V extends EditNameView> extends BasePresenter<V> implements EditNamePresenter<V> {
    public EditNamePresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestSaveUserInfo(UserInfo userInfo) {
        // With no network the request is never sent, and the view gets an error from a string
        // resource.
        if (!NetworkUtils.isAvailable()) {
            getMvpView().onError(R.string.network_error_toast);
            return;
        }
        Disposable subscribe = getDataManager().requestModifyUserInfoEx(userInfo)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    // A status of 1 counts as saved; any other status reports failure through the
                    // same callback.
                    getMvpView().onRequestSaveNickName(response.getStatus() == 1);
                }, error -> {
                    getMvpView().onError(error == null ? "修改昵称失败" : error.getMessage());
                });
        // Kept in the presenter's disposables so the subscription can be released along with it.
        getDisposables().add(subscribe);
    }
}
