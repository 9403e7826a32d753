/*
 * Wraps a RecyclerView inside a PullRefreshLayout, inflated from a layout resource and added as a
 * child of this FrameLayout, so that a list gains pull-to-refresh and pull-up load-more. The
 * refresh layout calls back onRefresh and onLoading. These reset or show the footer and forward
 * the event to the OnPullLoadListener. The caller answers with loadCompleted once data arrives;
 * that call ends both states and sets whether more can load. Most other setters and getters pass
 * straight through to the inner RecyclerView or the refresh layout.
 */
package com.dravara.common.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.R;
import com.dravara.common.utils.ScreenUtils;
import com.yan.pullrefreshlayout.PullRefreshLayout;

public class PullLoadRecyclerView extends FrameLayout implements PullRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private PullRefreshLayout refreshLayout; // 可以上拉下拉刷新的控件
    private OnPullLoadListener loadListener; // 上拉下拉监听器
    private View finishedView; // 加载完成布局对象
    private View loadingView; // 正在加载布局对象
    private LoadMoreFooterView footer; // 刷新底部布局
    private TextView loadingText; // 正在加载文字

    public PullLoadRecyclerView(Context context) {
        super(context);
        initView();
    }

    public PullLoadRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PullLoadRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PullLoadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // With a null root, the layout_ attributes on the XML root are dropped, and addView below
        // gives it FrameLayout's default match_parent params.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.common_pull_load_recycler_view_layout, null);
        refreshLayout = inflate.findViewById(R.id.common_swipe_refresh_container); // 获取可以上拉下拉view
        recyclerView = inflate.findViewById(R.id.common_recycler_view); // 获取recycler view对象

        // 获取刷新尾部布局
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.common_refresh_footer, null);
        finishedView = footerView.findViewById(R.id.tv_load_finished);
        loadingView = footerView.findViewById(R.id.ll_loading);
        loadingText = footerView.findViewById(R.id.tv_loading);
        loadingView.setVisibility(View.GONE);
        // The footer keeps a reference to refreshLayout; its helper listeners call back into that
        // layout.
        footer = new LoadMoreFooterView(getContext(), refreshLayout);
        refreshLayout.setFooterView(footer);
        refreshLayout.setHeaderView(new RefreshHeaderView(getContext()));
        refreshLayout.setFooterShowGravity(Gravity.LEFT);
        refreshLayout.setOnRefreshListener(this); // 设置上拉和下拉监听
        refreshLayout.setLoadMoreEnable(true);
        // A value of 50 dp is converted to pixels, so the pull distance that triggers load-more
        // scales with screen density.
        refreshLayout.setLoadTriggerDistance(ScreenUtils.dp2px(50.0F));
        addView(inflate);

        // A clickable view consumes touches that its children leave unhandled, so those touches do
        // not pass through to views behind it.
        setClickable(true);
    }

    /**
     * @description:添加item分割线
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    public void addRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(listener);
    }

    public RefreshHeaderView getHeader() {
        // The cast holds because initView installs a RefreshHeaderView. If another header is later
        // set through getPullRefreshLayout, this throws ClassCastException.
        return (RefreshHeaderView) refreshLayout.getHeaderView();
    }

    /**
     * @description:获取LayoutManager
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public PullRefreshLayout getPullRefreshLayout() {
        return refreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * @description: 已有一页加载数据，默认存在下页可加载
     */
    public void loadCompleted() {
        // Hides the footer's loading indicator first, then takes the has-more path, so that both
        // load-more and refresh end.
        footer.showLoading(false);
        loadCompleted(true);
    }

    /**
     * @description:完成加载
     */
    public void loadCompleted(boolean isHasMore) {
        if (isHasMore) {
            loadingView.setVisibility(VISIBLE);
            finishedView.setVisibility(GONE);
        } else {
            if (footer != null) {
                // With no more data, the footer is marked finished before the refresh layout is
                // told.
                footer.loadFinish(true);
            }
            loadingView.setVisibility(GONE);
            finishedView.setVisibility(VISIBLE);
        }
        // Both completions run whichever operation was active, so one call ends either a refresh
        // or a load-more.
        refreshLayout.loadMoreComplete(isHasMore);
        refreshLayout.refreshComplete();
    }

    @Override
    public void onLoading() {
        if (footer != null) {
            footer.showLoading(true);
        }
        loadingView.setVisibility(VISIBLE);
        finishedView.setVisibility(GONE);
        if (loadListener != null) {
            loadListener.onLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        if (footer != null) {
            footer.holdReset();
        }
        if (loadListener != null) {
            loadListener.onRefresh();
        }
    }

    /**
     * @description:获取recycler view
     */
    public RecyclerView recyclerView() {
        // Returns the same instance as getRecyclerView.
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    /**
     * @description:设置是否可上拉加载
     */
    public void setLoadMoreEnable(boolean enable) {
        refreshLayout.setLoadMoreEnable(enable);
    }

    /**
     * @description:设置上拉和下拉监听器
     */
    public void setOnPullLoadListener(OnPullLoadListener listener) {
        loadListener = listener;
    }

    public void setPullRefreshLayoutBackgroundColor(@ColorInt int color) {
        refreshLayout.setBackgroundColor(color);
    }

    public void setRecyclerViewBackgroundResource(int resource) {
        recyclerView.setBackground(getContext().getResources().getDrawable(resource));
    }

    public void setRecyclerViewItemAnimator(RecyclerView.ItemAnimator animator) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setItemAnimator(animator);
    }

    public void setRefreshTriggerDistance(int triggerDistance) {
        refreshLayout.setRefreshTriggerDistance(triggerDistance);
    }

    /**
     * @description:刷新状态
     */
    public void showLoading(boolean isShow) {
        footer.showLoading(isShow);
    }

    /**
     * @description 上拉下拉监听器
     */
    public interface OnPullLoadListener {

        /**
         * @description:上拉加载
         */
        void onLoadMore();

        /**
         * @description: 下拉刷新
         */
        void onRefresh();
    }
}
