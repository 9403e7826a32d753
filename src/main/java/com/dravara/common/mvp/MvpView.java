package com.dravara.common.mvp;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * Callbacks a presenter uses to switch the screen between loading, content, empty, error and
 * network-error states and to report messages.
 */
public interface MvpView {

    Context getContext();

    void showNetworkError();

    void showContent();

    void showError();

    void showEmptyDataView();

    void showLoading();

    void hideLoading();

    void onError(@StringRes int resId);

    void onError(String msg);

    void toast(String msg);
}
