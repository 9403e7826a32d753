/*
 * Fragment base built on an immersion-bar fragment that keeps the host BaseActivity between attach
 * and detach. onDestroy releases an optional view binding and the EventBus registration. Every
 * MvpView display and error callback is an empty no-op for subclasses to override, while toasts go
 * through ToastUtils.
 */
package com.dravara.common.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.Unbinder;

import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.NetworkUtils;
import com.dravara.common.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends SimpleImmersionFragment implements MvpView, PageNamed {

    /**
     * Null when the host is not a BaseActivity and again after onDetach, so callers must check it.
     */
    public BaseActivity activity;

    /**
     * Set through setUnBinder and unbound in onDestroy only when present.
     */
    private Unbinder unbinder;

    public void setUnBinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    public abstract String getPageName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment out of the host's options menu.
        setHasOptionsMenu(false);
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isConnected();
    }

    /**
     * Empty by default; a subclass that needs visible state changes or error handling must
     * override these callbacks.
     */
    @Override
    public void onError(int resId) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showEmptyDataView() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Resolves the string resource and reuses toast(String).
     */
    public void toast(@StringRes int stringId) {
        toast(getString(stringId));
    }

    @Override
    public void toast(String msg) {
        ToastUtils.makeToast(msg).show();
    }


    /**
     * Only logs the event text; a subclass overrides it to react.
     */
    public void onBusEvent(BusEvent busEvent) {
        LogUtils.i("onBusEvent--:" + busEvent.toString());
    }


}
