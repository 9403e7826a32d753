/*
 * Builds a shared screen shell: status bar, a base container with a toolbar, and a StateLayout
 * that switches between content, empty, error, loading and network-error views. onCreate runs a
 * fixed order: status bar before super.onCreate, EventBus registration, container inflation, state
 * layout from subclass layout ids, attaching it, toolbar, initViews, then a first retryLoad.
 * retryLoad shows content and calls loadData only when connected, and the retry buttons in the
 * error views route back through it. Network events are forwarded to onNetworkChanged, and
 * onDestroy releases bindings, pending handler messages and the EventBus registration.
 */
package com.dravara.common.mvp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.dravara.common.R;
import com.dravara.common.event.BusEvent;
import com.dravara.common.status.StateLayout;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.NetworkUtils;
import com.dravara.common.utils.StatusBarUtils;
import com.dravara.common.utils.ToastUtils;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements MvpView, PageNamed {
    public static final int INVALID_ID = -1;
    public static final String BOOK_ID = "bookId";

    /**
     * Receives the delayed message from retryLoad when offline; all its queued messages are
     * removed in onDestroy, so none arrive after the screen is gone.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new ActivityHandler(this);


    /**
     * Set by subclasses through setUnBinder and unbound in onDestroy; stays null if never set.
     */
    private Unbinder unbinder;

    public Context context;
    public TextView titleView;

    /**
     * Null until initStatusLayout runs in onCreate; every show and hide method below delegates to
     * it, so calling them earlier fails.
     */
    protected StateLayout statusLayoutManager;
    protected Toolbar toolbar;

    /**
     * Layout inflated as the content view inside the state layout, not directly as the activity
     * content.
     */
    protected abstract
    @LayoutRes
    int getContentLayoutId();

    protected
    @LayoutRes
    int getEmptyDataLayoutId() {
        return R.layout.layout_empty_data;
    }

    /**
     * Called after the state layout and toolbar exist and before the first retryLoad, so views can
     * be looked up here.
     */
    protected abstract void initViews();

    /**
     * Default does nothing; with a sticky subscriber it can run during onCreate, before initViews.
     */
    protected void onNetworkChanged(BusEvent event) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public abstract String getPageName();

    protected boolean isNetworkConnected() {
        return NetworkUtils.isConnected();
    }

    @Override
    public void hideLoading() {
        statusLayoutManager.hideLoading();
    }

    public void retryLoad() {
        // Offline: nothing is loaded and the current view stays as it is; only a delayed message
        // is queued.
        if (!NetworkUtils.isConnected()) {
            handler.sendEmptyMessageDelayed(3, 200);
            return;
        }
        // Content is shown before loadData, so a subclass that wants loading or empty views must
        // switch to them itself.
        showContent();
        loadData();
    }

    protected void loadData() {

    }


    protected void setStatusBar() {
        StatusBarUtils.setCommonStatusBar(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must precede super.onCreate so the status bar styling is in place before the window is
        // set up.
        setStatusBar();
        super.onCreate(savedInstanceState);
        context = this;
        // Because the subscriber is sticky, registering here delivers the latest posted network
        // event at once, before any view below exists.
        EventBus.getDefault().register(this);
        PushAgent.getInstance(context).onAppStart();
        setContentView(R.layout.layout_base_container);
        // Must run before attachContentView, which adds this layout's root to the container.
        initStatusLayout();
        attachContentView();
        initToolbar();
        // When enabled, the toolbar doubles as the immersion title bar so it sits below the status
        // bar with dark status icons.
        if (isToolbarEnabled()) {
            toolbar.setVisibility(View.VISIBLE);
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .titleBar(toolbar)
                    .navigationBarColor(android.R.color.white)
                    .navigationBarDarkIcon(true)
                    .init();
        } else {
            toolbar.setVisibility(View.GONE);
        }

        initViews();
        retryLoad();
    }

    /**
     * Subclasses return false to hide the toolbar and skip the immersion bar setup.
     */
    protected boolean isToolbarEnabled() {
        return true;
    }

    protected void attachContentView() {
        LinearLayout container = findViewById(R.id.ll_base_container);
        container.addView(statusLayoutManager.getRootLayout());
    }

    /**
     * Both the error and network-error retry views show loading and then go through retryLoad,
     * which checks connectivity again.
     */
    protected void initStatusLayout() {
        statusLayoutManager = StateLayout.newBuilder(context)
                .contentView(getContentLayoutId())
                .emptyDataView(getEmptyDataLayoutId())
                .errorView(R.layout.layout_error)
                .loadingView(R.layout.layout_loading)
                .netWorkErrorView(R.layout.layout_networkerror)
                .errorRetryViewId(R.id.tv_refresh_request)
                .netWorkErrorRetryViewId(R.id.tv_refresh_network)
                .onRetryListener(() -> {
                    showLoading();
                    retryLoad();
                })
                .onNetworkListener(() -> {
                    showLoading();
                    retryLoad();
                })
                .build();
    }

    protected void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.WHITE);
        titleView = findViewById(R.id.tv_title);
        setSupportActionBar(toolbar);
        // Title text is hidden so only the custom title view is shown, and home-as-up enables the
        // back arrow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back);
        // The back arrow closes the screen instead of navigating to a parent activity.
        toolbar.setNavigationOnClickListener(v -> finish());
    }


    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Converts the resource id to text and reuses onError(String), which already hides loading and
     * shows the toast.
     */
    @Override
    public void onError(int resId) {
        onError(getString(resId));
        hideLoading();
    }

    @Override
    public void onError(String msg) {
        LogUtils.e("mango", "error-->" + msg);
        hideLoading();
        // A null message is still logged and still hides loading, but no toast is shown.
        if (msg != null) {
            ToastUtils.makeToast(msg).show();
        }
    }

    //===================================接收网络状态改变事件===========================================
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNetworkChangeEvent(BusEvent event) {
        onNetworkChanged(event);
    }

    public void setUnBinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    public void showContent() {
        statusLayoutManager.showContent();
    }

    @Override
    public void showEmptyDataView() {
        statusLayoutManager.showEmptyData();
    }

    @Override
    public void showError() {
        statusLayoutManager.showError();
    }

    @Override
    public void showLoading() {
        statusLayoutManager.showLoading();
    }

    @Override
    public void showNetworkError() {
        statusLayoutManager.showNetWorkError();
    }

    /**
     * Resolves a string resource and shows it through toast(String).
     */
    public void toast(int id) {
        toast(getString(id));
    }

    @Override
    public void toast(String msg) {
        ToastUtils.makeToast(msg).show();
    }

}
