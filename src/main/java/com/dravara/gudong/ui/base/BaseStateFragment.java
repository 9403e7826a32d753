/*
 * Base fragment that wraps subclass content in one container with a state layout for the loading,
 * content, empty, error and network-error screens. onCreateView inflates the container once and
 * asks the subclass to build its content. It then adds the state layout into a placeholder frame,
 * and onViewCreated runs initView and initListener. When the lazy load on first visibility finds
 * no network, it posts a delayed message. Otherwise it shows the content and calls
 * onNetworkConnected. The hidden state is saved and reapplied across recreation.
 */
package com.dravara.gudong.ui.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentTransaction;

import com.qb.gudong.R;
import com.dravara.common.status.StateLayout;
import com.dravara.common.utils.ToastUtils;
import com.dravara.gudong.report.StatsReporter;

public abstract class BaseStateFragment extends LifecycleFragment {
    /**
     * Needs to be set before setupStateView runs, for example inside initContentView, since that
     * method reads its root layout. Every show or hide method below skips the call while it is
     * null.
     */
    protected StateLayout loadingView;

    private View rootView;
    @SuppressLint("HandlerLeak")
    private Handler handler = new StateHandler(this);
    public StatsReporter statsReporter;

    @Override
    protected void lazyLoad() {
        // 检測网络
        if (!isNetworkConnected()) {
            // Defers by 200 ms instead of switching screens now; the message code 3 is interpreted
            // by the handler.
            handler.sendEmptyMessageDelayed(3, 200);
        } else {
            // Switches to the content screen first, then lets the subclass react to the available
            // network.
            showContent();
            onNetworkConnected();
        }
    }

    /**
     * 网络连接成功回调
     */
    protected void onNetworkConnected() {

    }

    /**
     * 初始化显示内容视图
     */
    protected abstract void initContentView();

    /**
     * The inflated root has to contain a frame with id fl_state_view. The state layout's root is
     * added into that frame.
     */
    protected void setupStateView(View rootView) {
        FrameLayout flStateView = rootView.findViewById(R.id.fl_state_view);
        flStateView.addView(loadingView.getRootLayout());
    }

    /**
     * Default layout resource for the empty state. Subclasses can override this and the two
     * methods below to return other layouts.
     */
    @LayoutRes
    public int getEmptyLayout() {
        return R.layout.layout_empty_data;
    }

    @LayoutRes
    public int getErrorLayout() {
        return R.layout.layout_error;
    }

    @LayoutRes
    public int getNetworkErrorLayout() {
        return R.layout.layout_networkerror;
    }

    @Override
    public void onError(@StringRes int resId) {
        ToastUtils.makeToast(getString(resId)).show();
    }

    @Override
    public void onError(String msg) {
        ToastUtils.makeToast(msg).show();
    }

    @Override
    public void hideLoading() {
        if (loadingView != null)
            loadingView.hideLoading();
    }

    @Override
    public void showContent() {
        if (loadingView != null)
            loadingView.showContent();
    }

    @Override
    public void showEmptyDataView() {
        if (loadingView != null)
            loadingView.showEmptyData();
    }

    @Override
    public void showError() {
        if (loadingView != null)
            loadingView.showError();
    }

    @Override
    public void showLoading() {
        if (loadingView != null)
            loadingView.showLoading();
    }

    @Override
    public void showNetworkError() {
        if (loadingView != null)
            loadingView.showNetWorkError();
    }

    public abstract void initListener();

    public abstract void initView(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statsReporter = StatsReporter.getInstance();
        // Runs only on recreation. The saved flag is reapplied in a new transaction, so a fragment
        // that was hidden stays hidden.
        if (savedInstanceState != null) {
            // 恢复 Fragment 的隐藏/显示状态
            boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            if (getFragmentManager() != null) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                if (isSupportHidden) {
                    fragmentTransaction.hide(this);
                } else {
                    fragmentTransaction.show(this);
                }
                fragmentTransaction.commit();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView survives onDestroyView, so a rebuilt view reuses the same tree and skips
        // initContentView and setupStateView. initView and initListener still run again from
        // onViewCreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.base_fragment_container, container, false);
            initContentView();
            setupStateView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
    }

    /**
     * Stores the flag that onCreate reads back when the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 保存 Fragment 的隐藏状态
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }


}
