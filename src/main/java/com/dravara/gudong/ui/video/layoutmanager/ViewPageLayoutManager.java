package com.dravara.gudong.ui.video.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the list out one full page at a time: a swipe snaps to the next or previous page, and the
 * listener hears when the first page is in place, when a page settles and when one leaves.
 */
public class ViewPageLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    private final RecyclerView.OnChildAttachStateChangeListener childAttachListener =
            new PageChildAttachListener(this);

    OnViewPagerListener pageListener;
    /**
     * The last scroll distance; not negative while moving on to later pages.
     */
    int currentPosition;

    public ViewPageLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        pageListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && pageListener != null) {
            View snapView = snapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                pageListener.onPageSelected(snapView, position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        currentPosition = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        currentPosition = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /**
     * The page the list settles on, or -1 when there is none.
     */
    public int findSnapPosition() {
        View snapView = snapHelper.findSnapView(this);
        return snapView == null ? -1 : getPosition(snapView);
    }

    public interface OnViewPagerListener {

        /**
         * The first page is attached.
         */
        void onInitComplete(View itemView);

        /**
         * A page leaves the screen; isNext tells whether the list was moving on to later pages.
         */
        void onPageRelease(View itemView, boolean isNext, int position);

        /**
         * The list has settled on a page; isBottom for the last one.
         */
        void onPageSelected(View itemView, int position, boolean isBottom);
    }
}
