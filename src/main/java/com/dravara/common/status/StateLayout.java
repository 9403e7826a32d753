package com.dravara.common.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * A frame holding the content view and the loading, empty, error and network-error views; one
 * of them is visible at a time. A click on the retry view of the error (or network-error) view
 * calls its listener.
 */
public class StateLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    private final FrameLayout rootLayout;
    private final View contentView;
    private final View loadingView;
    private final View emptyDataView;
    private final View errorView;
    private final View netWorkErrorView;

    private StateLayout(Builder builder) {
        rootLayout = new FrameLayout(builder.context);
        LayoutInflater inflater = LayoutInflater.from(builder.context);
        contentView = add(inflater, builder.contentLayoutId);
        emptyDataView = add(inflater, builder.emptyDataLayoutId);
        errorView = add(inflater, builder.errorLayoutId);
        netWorkErrorView = add(inflater, builder.netWorkErrorLayoutId);
        loadingView = add(inflater, builder.loadingLayoutId);
        setRetry(errorView, builder.errorRetryViewId, builder.onRetryListener);
        setRetry(netWorkErrorView, builder.netWorkErrorRetryViewId, builder.onNetworkListener);
        showView(loadingView != null ? loadingView : contentView);
    }

    private View add(LayoutInflater inflater, int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        View view = inflater.inflate(layoutId, rootLayout, false);
        rootLayout.addView(view);
        return view;
    }

    private static void setRetry(View stateView, int retryViewId, OnRetryListener listener) {
        if (stateView == null || listener == null) {
            return;
        }
        View retryView = retryViewId == 0 ? null : stateView.findViewById(retryViewId);
        (retryView != null ? retryView : stateView).setOnClickListener(v -> listener.onRetry());
    }

    private void showView(View shown) {
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            View child = rootLayout.getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public View getEmptyDataView() {
        return emptyDataView;
    }

    public void showContent() {
        showView(contentView);
    }

    public void showEmptyData() {
        showView(emptyDataView);
    }

    public void showError() {
        showView(errorView);
    }

    public void showLoading() {
        showView(loadingView);
    }

    public void showNetWorkError() {
        showView(netWorkErrorView);
    }

    /**
     * Leaves the loading view for the content, if loading is what shows.
     */
    public void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            showContent();
        }
    }

    public static class Builder {
        private final Context context;
        private int contentLayoutId;
        private int emptyDataLayoutId;
        private int errorLayoutId;
        private int loadingLayoutId;
        private int netWorkErrorLayoutId;
        private int errorRetryViewId;
        private int netWorkErrorRetryViewId;
        private OnRetryListener onRetryListener;
        private OnRetryListener onNetworkListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder contentView(@LayoutRes int layoutId) {
            contentLayoutId = layoutId;
            return this;
        }

        public Builder emptyDataView(@LayoutRes int layoutId) {
            emptyDataLayoutId = layoutId;
            return this;
        }

        public Builder errorView(@LayoutRes int layoutId) {
            errorLayoutId = layoutId;
            return this;
        }

        public Builder loadingView(@LayoutRes int layoutId) {
            loadingLayoutId = layoutId;
            return this;
        }

        public Builder netWorkErrorView(@LayoutRes int layoutId) {
            netWorkErrorLayoutId = layoutId;
            return this;
        }

        public Builder errorRetryViewId(@IdRes int viewId) {
            errorRetryViewId = viewId;
            return this;
        }

        public Builder netWorkErrorRetryViewId(@IdRes int viewId) {
            netWorkErrorRetryViewId = viewId;
            return this;
        }

        public Builder onRetryListener(OnRetryListener listener) {
            onRetryListener = listener;
            return this;
        }

        public Builder onNetworkListener(OnRetryListener listener) {
            onNetworkListener = listener;
            return this;
        }

        public StateLayout build() {
            return new StateLayout(this);
        }
    }
}
