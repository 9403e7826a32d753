package com.yan.pullrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.function.Consumer;

/**
 * Stand-in for PullRefreshLayout (com.yan.pullrefreshlayout, not served by the registry): a layout
 * around one target view, with an optional header laid out above it and footer below it.
 * Pulling down at the top of the target moves them down; released past the refresh trigger it
 * calls onRefresh() and holds the header in view until refreshComplete(). Pulling up at the end
 * of the target does the same with the footer, onLoading() and loadMoreComplete(). With
 * auto-loading on, onLoading() also comes when the target is scrolled down to its end, and
 * autoLoading() starts a load at once. A header or footer that is an OnPullListener hears each
 * stage.
 */
public class PullRefreshLayout extends FrameLayout {

    /**
     * Footer show gravity that keeps the footer laid out against the bottom edge, not moved with
     * the target; such a footer places itself.
     */
    private static final int FOOTER_PLACEHOLDER = 3;
    /**
     * How far the children move for each pixel the finger moves.
     */
    private static final float DRAG_RATE = 0.5F;
    private static final int ANIMATION_DURATION = 300;

    private View targetView;
    private View headerView;
    private View footerView;
    private OnRefreshListener onRefreshListener;

    private boolean refreshEnable = true;
    private boolean loadMoreEnable = false;
    private boolean autoLoadingEnable = false;
    private boolean twinkEnable = true;
    private boolean footerFront = false;
    private boolean dispatchTouchAble = true;
    private int footerShowGravity = 0;
    private int refreshTriggerDistance;
    private int loadTriggerDistance;
    private Interpolator mainInterpolator = new ViscousInterpolator();
    private Interpolator overScrollInterpolator = new LinearInterpolator();

    private int moveDistance;
    private boolean refreshing;
    private boolean loading;
    private boolean holdingTrigger;
    private boolean dragDown;
    private boolean dragUp;
    private boolean touchCancelled;
    private float downY;
    private final int touchSlop;
    private ValueAnimator animator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        loadTriggerDistance = refreshTriggerDistance;
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoading();
    }

    /**
     * Stages of a pull, told to a header or footer that implements it.
     */
    public interface OnPullListener {
        /**
         * The children moved: the move distance over the trigger distance, negative when pulled
         * up.
         */
        void onPullChange(float fraction);

        /**
         * A refresh or load started and the view is held in sight.
         */
        void onPullHolding();

        /**
         * The pull reached the trigger distance.
         */
        void onPullHoldTrigger();

        /**
         * The pull went back under the trigger distance.
         */
        void onPullHoldUnTrigger();

        /**
         * The children start moving back; dragUp when they had been pulled up.
         */
        void onPullFinish(boolean dragUp);

        /**
         * The children are back in place.
         */
        void onPullReset();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    public void setAutoLoadingEnable(boolean autoLoadingEnable) {
        this.autoLoadingEnable = autoLoadingEnable;
    }

    /**
     * The bounce after a fling reaches an edge. This layout does no fling bounce, so the flag is
     * only kept.
     */
    public void setTwinkEnable(boolean twinkEnable) {
        this.twinkEnable = twinkEnable;
    }

    public void setRefreshTriggerDistance(int refreshTriggerDistance) {
        this.refreshTriggerDistance = refreshTriggerDistance;
    }

    public void setLoadTriggerDistance(int loadTriggerDistance) {
        this.loadTriggerDistance = loadTriggerDistance;
    }

    /**
     * The curve of the move back into place.
     */
    public void setAnimationMainInterpolator(Interpolator interpolator) {
        this.mainInterpolator = interpolator;
    }

    /**
     * The curve of the move to the holding position once a refresh or load starts.
     */
    public void setAnimationOverScrollInterpolator(Interpolator interpolator) {
        this.overScrollInterpolator = interpolator;
    }

    public void setHeaderView(View header) {
        if (headerView != null) removeView(headerView);
        headerView = header;
        addView(header, layoutParamsOf(header));
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterView(View footer) {
        if (footerView != null) removeView(footerView);
        footerView = footer;
        addView(footer, footerFront ? -1 : 0, layoutParamsOf(footer));
    }

    /**
     * Whether the footer is drawn over the target rather than under it.
     */
    public void setFooterFront(boolean footerFront) {
        this.footerFront = footerFront;
        if (footerView != null) {
            removeView(footerView);
            addView(footerView, footerFront ? -1 : 0);
        }
    }

    /**
     * 3 keeps the footer against the bottom edge; any other value moves it with the target.
     */
    public void setFooterShowGravity(int footerShowGravity) {
        this.footerShowGravity = footerShowGravity;
        requestLayout();
    }

    public View getTargetView() {
        return targetView;
    }

    /**
     * How far the children are moved: positive pulled down, negative pulled up.
     */
    public int getMoveDistance() {
        return moveDistance;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isDragDown() {
        return dragDown;
    }

    public boolean isDragUp() {
        return dragUp;
    }

    /**
     * True from the start of a refresh or load until the children are back in place.
     */
    public boolean isHoldingTrigger() {
        return holdingTrigger;
    }

    public boolean isTargetScrollUpAble() {
        return targetView != null && targetView.canScrollVertically(-1);
    }

    public boolean isTargetScrollDownAble() {
        return targetView != null && targetView.canScrollVertically(1);
    }

    /**
     * While false, touches on this layout and its children are swallowed.
     */
    public void setDispatchTouchAble(boolean dispatchTouchAble) {
        this.dispatchTouchAble = dispatchTouchAble;
    }

    /**
     * Moves the header, target and (unless it keeps to the bottom edge) footer to the distance.
     */
    public void moveChildren(int distance) {
        int offset = distance - moveDistance;
        if (offset == 0) return;
        moveDistance = distance;
        if (targetView != null) targetView.offsetTopAndBottom(offset);
        if (headerView != null) headerView.offsetTopAndBottom(offset);
        if (footerView != null && footerShowGravity != FOOTER_PLACEHOLDER) footerView.offsetTopAndBottom(offset);
        invalidate();
        notifyPull(headerView, listener -> listener.onPullChange(distance / (float) refreshTriggerDistance));
        notifyPull(footerView, listener -> listener.onPullChange(distance / (float) loadTriggerDistance));
    }

    public void refreshComplete() {
        if (!refreshing) return;
        refreshing = false;
        moveBack();
    }

    public void loadMoreComplete() {
        if (!loading) return;
        loading = false;
        moveBack();
    }

    /**
     * Ends the load; without more to load, loading is turned off.
     */
    public void loadMoreComplete(boolean hasMore) {
        loadMoreComplete();
        if (!hasMore) loadMoreEnable = false;
    }

    /**
     * Starts a load now, without a pull, unless loading is off or a refresh or load runs.
     */
    public void autoLoading() {
        if (!loadMoreEnable || loading || refreshing) return;
        loading = true;
        holdingTrigger = true;
        notifyPull(footerView, OnPullListener::onPullHolding);
        if (onRefreshListener != null) onRefreshListener.onLoading();
    }

    /**
     * Ends the touch sequence under way: the children get a cancel and the rest of it is
     * ignored.
     */
    public void cancelTouchEvent() {
        dragDown = false;
        dragUp = false;
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        touchCancelled = true;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == headerView || child == footerView) return;
        targetView = child;
        // A scroll down that reaches the end loads more when auto-loading is on.
        child.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (autoLoadingEnable && scrollY > oldScrollY && !v.canScrollVertically(1)) {
                autoLoading();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop() + moveDistance;
        int contentBottom = bottom - top - getPaddingBottom();
        if (targetView != null) {
            layoutChild(targetView, childLeft, childTop);
        }
        if (headerView != null) {
            layoutChild(headerView, childLeft, childTop - headerView.getMeasuredHeight());
        }
        if (footerView != null) {
            layoutChild(footerView, childLeft, footerShowGravity == FOOTER_PLACEHOLDER
                    ? contentBottom - footerView.getMeasuredHeight() : contentBottom + moveDistance);
        }
    }

    private static void layoutChild(View child, int left, int top) {
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) touchCancelled = false;
        if (!dispatchTouchAble || touchCancelled) return true;
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return checkDrag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                checkDrag(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkDrag(event)) drag(event.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDown || dragUp) release();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts a drag once the finger passed the touch slop: down at the top of the target, or up at
     * its end. None starts while a refresh or load runs or the children are still moving back.
     */
    private boolean checkDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDown = false;
                dragUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDown || dragUp || targetView == null || refreshing || loading || moveDistance != 0) break;
                float dy = event.getY() - downY;
                if (dy > touchSlop && refreshEnable && !isTargetScrollUpAble()) {
                    dragDown = true;
                } else if (dy < -touchSlop && loadMoreEnable && !isTargetScrollDownAble()) {
                    dragUp = true;
                }
                break;
            default:
                break;
        }
        return dragDown || dragUp;
    }

    private void drag(float dy) {
        int distance = (int) (dy * DRAG_RATE);
        distance = dragDown ? Math.max(0, distance) : Math.min(0, distance);
        boolean wasOverTrigger = isOverTrigger();
        moveChildren(distance);
        boolean overTrigger = isOverTrigger();
        if (overTrigger != wasOverTrigger) {
            notifyPull(dragDown ? headerView : footerView, overTrigger
                    ? OnPullListener::onPullHoldTrigger : OnPullListener::onPullHoldUnTrigger);
        }
    }

    private boolean isOverTrigger() {
        return moveDistance >= refreshTriggerDistance || -moveDistance >= loadTriggerDistance;
    }

    private void release() {
        boolean wasDragDown = dragDown;
        dragDown = false;
        dragUp = false;
        if (wasDragDown && moveDistance >= refreshTriggerDistance) {
            refreshing = true;
            holdingTrigger = true;
            animateTo(refreshTriggerDistance, overScrollInterpolator, null);
            notifyPull(headerView, OnPullListener::onPullHolding);
            if (onRefreshListener != null) onRefreshListener.onRefresh();
        } else if (!wasDragDown && -moveDistance >= loadTriggerDistance) {
            loading = true;
            holdingTrigger = true;
            animateTo(-loadTriggerDistance, overScrollInterpolator, null);
            notifyPull(footerView, OnPullListener::onPullHolding);
            if (onRefreshListener != null) onRefreshListener.onLoading();
        } else {
            moveBack();
        }
    }

    /**
     * Moves the children back into place, telling the header and footer as it starts and ends.
     */
    private void moveBack() {
        if (moveDistance == 0) {
            holdingTrigger = false;
            return;
        }
        boolean pulledUp = moveDistance < 0;
        notifyPull(headerView, listener -> listener.onPullFinish(pulledUp));
        notifyPull(footerView, listener -> listener.onPullFinish(pulledUp));
        animateTo(0, mainInterpolator, () -> {
            holdingTrigger = false;
            notifyPull(headerView, OnPullListener::onPullReset);
            notifyPull(footerView, OnPullListener::onPullReset);
        });
    }

    private void animateTo(int distance, Interpolator interpolator, Runnable onEnd) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(moveDistance, distance);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> moveChildren(Math.round((float) animation.getAnimatedValue())));
        if (onEnd != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) onEnd.run();
                }
            });
        }
        animator.start();
    }

    /**
     * A header or footer without layout params spans the width at its own height.
     */
    private static ViewGroup.LayoutParams layoutParamsOf(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params != null ? params : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private static void notifyPull(View view, Consumer<OnPullListener> call) {
        if (view instanceof OnPullListener) call.accept((OnPullListener) view);
    }
}
