/*
 * Plain Fragment base implementing MvpView that holds the host BaseActivity between attach and
 * detach. onDestroy releases an optional view binding and the EventBus registration. Display and
 * error callbacks are empty, and toasts go through ToastUtils.
 */
package com.dravara.common.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.dravara.common.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMvpFragment extends Fragment implements MvpView {

    /**
     * Null when the host is not a BaseActivity and after onDetach.
     */
    public BaseActivity activity;

    private Unbinder unbinder;

    public void setUnBinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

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

    /**
     * Empty by default; subclasses override to show state or errors.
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

    @Override
    public void toast(String msg) {
        ToastUtils.makeToast(msg).show();
    }

}
