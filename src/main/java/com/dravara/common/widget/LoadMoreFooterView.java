/*
 * Load-more footer for a PullRefreshLayout: it follows the bottom of the layout's target view by
 * setting its own translationY, so the loading or finished text sits just below the content. The
 * constructor turns on load-more and auto-loading, inflates the footer and posts a
 * ScrollTargetInitializer. The layout's pull callbacks drive the footer's visibility and position,
 * and can start autoLoading. loadFinish switches to the finished state and disables loading until
 * holdReset turns it back on. startBackAnimation posts a BackAnimationTask that uses the lazily
 * built translationAnimator, which onDetachedFromWindow cancels and drops.
 */
package com.dravara.common.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.R;
import com.yan.pullrefreshlayout.PullRefreshLayout;
import com.yan.pullrefreshlayout.ViscousInterpolator;

public class LoadMoreFooterView extends FrameLayout implements PullRefreshLayout.OnPullListener {

    /**
     * Shared with the task classes in this package, which read it directly.
     */
    PullRefreshLayout refreshLayout;
    ViewGroup footerView;
    /**
     * Null until initAnimator runs and again after detach, so callers must call initAnimator
     * before using it.
     */
    ObjectAnimator translationAnimator;

    public LoadMoreFooterView(@NonNull Context context, PullRefreshLayout pullRefreshLayout) {
        super(context);

        this.refreshLayout = pullRefreshLayout;

        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.refreshLayout.setFooterFront(true);
        this.refreshLayout.setLoadMoreEnable(true);
        this.refreshLayout.setAutoLoadingEnable(true);
        this.refreshLayout.setFooterShowGravity(3);

        initFooterView();

        this.postInit();

    }

    /**
     * Returns early once built. The animator starts with 0 to 0 values, so callers set real values
     * with setFloatValues before each start.
     */
    final void initAnimator() {
        if (translationAnimator != null) return;

        translationAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, 0);
        translationAnimator.setDuration(300);
        translationAnimator.setInterpolator(new ViscousInterpolator(8.0F));
        translationAnimator.addListener(new FooterHideAnimatorListener(this));
    }

    private void initFooterView() {
        // With attachToRoot true, inflate returns the root, so footerView is this view itself, and
        // hiding it hides the whole footer.
        footerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.common_refresh_footer, this, true);

        refreshLayout.setAnimationMainInterpolator(new ViscousInterpolator());
        refreshLayout.setAnimationOverScrollInterpolator(new LinearInterpolator());
    }

    private void postInit() {
        this.post(new ScrollTargetInitializer(this));
    }


    /**
     * 更新 footer 的位移值
     */
    final void updateFooterTranslation() {
        float translationY = 0;
        View target = refreshLayout.getTargetView();
        if (target instanceof NestedScrollView) {
            // Content height is the first child's height but never less than the footer's height.
            // E.g. content 2000, scrollY 1200 and move distance -40 give 2000 - 1200 - 40 = 760.
            int finalHeight = Math.max(getHeight(), ((NestedScrollView) target).getChildAt(0).getHeight());
            translationY = finalHeight - target.getScrollY() + refreshLayout.getMoveDistance();
        } else if (refreshLayout.getTargetView() instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // Without a layout manager the item count is unknown, so the translation stays
            // unchanged.
            if (null == lm) return;

            // Null when the last item is not laid out; itemBottom then stays 0.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(lm.getItemCount() - 1);
            float itemBottom = 0;
            // Only a scrollable list adds the last item's overhang. E.g. footer height 1800, move
            // -60, item bottom 1850 and target height 1800 give 1800 - 60 + 50 = 1790.
            if (null != holder && (refreshLayout.isTargetScrollDownAble() || refreshLayout.isTargetScrollUpAble())) {
                itemBottom = holder.itemView.getBottom() - refreshLayout.getTargetView().getHeight();
            }

            translationY = refreshLayout.getMoveDistance() + getHeight() + itemBottom;
        } else {
            // Other target types keep their current translation.
            return;
        }

        setTranslationY(translationY);
    }

    /**
     * Undoes loadFinish: clears the bottom padding that loadFinish(true) may add, and re-enables
     * load-more and auto-loading.
     */
    public void holdReset() {
        ((ViewGroup) refreshLayout.getTargetView()).setPadding(0, 0, 0, 0);

        refreshLayout.setLoadMoreEnable(true);
        refreshLayout.setAutoLoadingEnable(true);

    }

    /**
     * 设置加载完毕状态
     *
     * @param dragUp 是否为目标布局留出底部空间
     */
    public void loadFinish(boolean dragUp) {
        // The load-more flag cleared here guards re-entry, so repeated calls do nothing until
        // holdReset sets it again.
        if (refreshLayout.isLoadMoreEnable()) {
            refreshLayout.setLoadMoreEnable(false);
            refreshLayout.setAutoLoadingEnable(false);

            footerView.findViewById(R.id.tv_load_finished).setVisibility(VISIBLE);
            footerView.findViewById(R.id.ll_loading).setVisibility(INVISIBLE);
            footerView.setVisibility(VISIBLE);

            if (dragUp) {
                TextView tvLoading = footerView.findViewById(R.id.tv_loading);
                ViewGroup target = (ViewGroup) (refreshLayout.getTargetView());
                int scrollY = tvLoading.getHeight();
                // Bottom padding as tall as the loading text leaves room below the content for the
                // finished text.
                target.setPadding(0, 0, 0, scrollY);
                if (refreshLayout.getMoveDistance() < 0) {
                    // If pulled up, the target scrolls by up to the text height and the children
                    // move back by that amount. E.g. move -30 with text 48 scrolls 30 and moves
                    // the children to 0; move -80 scrolls 48 and moves them to -32.
                    scrollY = Math.min(tvLoading.getHeight(), -refreshLayout.getMoveDistance());
                    target.scrollBy(0, scrollY);
                    refreshLayout.moveChildren(scrollY + refreshLayout.getMoveDistance());
                    // Re-positions the footer against the new scroll and move distance.
                    updateFooterTranslation();
                }
            }
            refreshLayout.loadMoreComplete();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        footerView.setVisibility(INVISIBLE);
        footerView.clearAnimation();
        if (null != translationAnimator) {
            translationAnimator.cancel();
            translationAnimator = null;
        }
    }


    @Override
    public void onPullChange(float fraction) {
        Log.e("onFooterPullChange", "setTargetTranslationY: " + fraction);
        // The loading row is shown first so it is visible at the new position.
        onPullHolding();
        updateFooterTranslation();
        // Auto-loads only when no drag is in progress in either direction, load-more is enabled,
        // no hold is triggered and the fraction is negative.
        if (!refreshLayout.isDragDown() && !refreshLayout.isDragUp() && refreshLayout.isLoadMoreEnable() && !refreshLayout.isHoldingTrigger() && fraction < 0) {
            refreshLayout.autoLoading();

        }
    }

    @Override
    public void onPullHolding() {
        // Checking load-more keeps the finished state set by loadFinish from being replaced by the
        // loading row.
        if (footerView.getVisibility() != VISIBLE && refreshLayout.isLoadMoreEnable()) {
            footerView.setVisibility(VISIBLE);
            footerView.findViewById(R.id.tv_load_finished).setVisibility(INVISIBLE);
            footerView.findViewById(R.id.ll_loading).setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPullHoldTrigger() {

    }

    @Override
    public void onPullHoldUnTrigger() {

    }

    @Override
    public void onPullFinish(boolean dragUp) {
        // In the finished state, with load-more disabled, the footer stays visible after a pull.
        if (refreshLayout.isLoadMoreEnable()) footerView.setVisibility(INVISIBLE);

    }

    /**
     * 显示或隐藏加载中状态
     */
    public void showLoading(boolean showLoading) {
        // Hiding leaves the two inner rows as they were; showing always switches to the loading
        // row.
        footerView.setVisibility(showLoading ? VISIBLE : INVISIBLE);
        if (showLoading) {
            footerView.findViewById(R.id.tv_load_finished).setVisibility(INVISIBLE);
            footerView.findViewById(R.id.ll_loading).setVisibility(VISIBLE);
        }
    }

    /**
     * 开始回弹动画
     */
    public void startBackAnimation() {
        int backOffset = refreshLayout.getMoveDistance();
        // A non-negative move distance leaves nothing to spring back, so loading completes and
        // touch dispatch is re-enabled at once.
        if (backOffset >= 0) {
            refreshLayout.loadMoreComplete();
            refreshLayout.setDispatchTouchAble(true);
            footerView.setVisibility(INVISIBLE);
            return;
        }
        // Touch dispatch stays off while the back animation is pending; the animation runs after
        // 150 ms with the negative offset.
        refreshLayout.setDispatchTouchAble(false);
        postDelayed(new BackAnimationTask(this, backOffset), 150);
    }

    @Override
    public void onPullReset() {
        // After a reset, AutoLoadTask checks 250 ms later whether the target can scroll.
        postDelayed(new AutoLoadTask(this), 250);
    }
}
