/*
 * Drives ChosenBooksFragment's scroll-dependent UI from its RecyclerView. While the list scrolls,
 * it turns the scroll offset into a toolbar alpha, switches title and status bar colors around
 * headerOffset, and toggles the bottom navigation by direction. When scrolling stops, it sets
 * load-more from the item just past the source items and updates the video holders at the screen
 * edges. It writes scrollY, scrollAlpha and pendingLoad into the fragment, where
 * LibraryFragment.updateTitleBar later reads scrollAlpha.
 */
package com.dravara.gudong.ui.main.library;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.qb.gudong.R;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.gudong.ui.main.MainActivity;
import com.dravara.gudong.ui.main.library.viewholder.UserLikesViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.VideoViewHolder;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    final ChosenBooksFragment fragment;
    final View rootView;
    int scrollOffset;

    RecyclerScrollListener(
            ChosenBooksFragment fragment,
            View rootView) {
        this.fragment=fragment;
        this.rootView=rootView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // The position equal to the source item count is the one right after the last source
            // item. Load-more is turned on only if that holder is a UserLikesViewHolder and the
            // adapter has more data. If that holder is bound but of another kind, or there is no
            // more data, an enabled load-more is finished and switched off.
            if (lastVisibleItem == fragment.chosenAdapter.getSourceItemCount()) {
                RecyclerView.ViewHolder lastHolder = recyclerView.findViewHolderForAdapterPosition(lastVisibleItem);
                if (lastHolder != null) {
                    if (lastHolder instanceof UserLikesViewHolder) {
                        if (fragment.chosenAdapter.hasMoreData()) {
                            if (!fragment.pullLoadRecyclerView.getPullRefreshLayout().isLoadMoreEnable()) {
                                fragment.pullLoadRecyclerView.getPullRefreshLayout().setLoadMoreEnable(true);
                            }
                        } else {
                            if (fragment.pullLoadRecyclerView.getPullRefreshLayout().isLoadMoreEnable()) {
                                fragment.pullLoadRecyclerView.loadCompleted(false);
                                fragment.pullLoadRecyclerView.getPullRefreshLayout().setLoadMoreEnable(false);
                            }
                        }
                    } else {
                        if (fragment.pullLoadRecyclerView.getPullRefreshLayout().isLoadMoreEnable()) {
                            fragment.pullLoadRecyclerView.loadCompleted(false);
                            fragment.pullLoadRecyclerView.getPullRefreshLayout().setLoadMoreEnable(false);
                        }
                    }
                }
            }
            // The first visible video gets calPlayStates(false) and the last visible one gets
            // calPlayStates(true). When either end is not a video, the adapter is told the scroll
            // went idle, which can happen twice in one pass.
            int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            RecyclerView.ViewHolder firstHolder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItem);
            if (firstHolder instanceof VideoViewHolder) {
                ((VideoViewHolder) firstHolder).calPlayStates(false);

            } else {
                fragment.chosenAdapter.notifyRecyclerViewScrollIdle();
            }

            int lastItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            RecyclerView.ViewHolder lastVideoHolder = recyclerView.findViewHolderForAdapterPosition(lastItem);
            if (lastVideoHolder instanceof VideoViewHolder) {
                ((VideoViewHolder) lastVideoHolder).calPlayStates(true);
            } else {
                fragment.chosenAdapter.notifyRecyclerViewScrollIdle();
            }


            // Only a video holder at the first fully visible position is started.
            int playItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            RecyclerView.ViewHolder completeHolder = recyclerView.findViewHolderForAdapterPosition(playItem);
            if (completeHolder instanceof VideoViewHolder) {
                ((VideoViewHolder) completeHolder).start();
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // scrollY is the fade distance, derived from the root view's measured height. For an 800px
        // view where 4dp is 12px, it is (800 - 12) / 2 = 394. It is recomputed on each scroll
        // while it is not positive.
        if (fragment.scrollY <= 0) {
            fragment.scrollY = (rootView.getMeasuredHeight()
                    - ScreenUtils.dp2px(4.0F)) / 2;
        }
        scrollOffset = recyclerView.computeVerticalScrollOffset();

        // Alpha grows linearly up to scrollY and stays at 1 beyond it. An offset of 197 with
        // scrollY 394 gives 0.5.
        fragment.scrollAlpha =
                scrollOffset <= fragment.scrollY ? (float) scrollOffset / fragment.scrollY : 1;


        fragment.libraryFragment.getToolbar().setBackgroundColor(ColorUtils.blendARGB(0,
                ContextCompat.getColor(fragment.activity, R.color.white), fragment.scrollAlpha));

        ImmersionBar mImmersionBar;
        if (scrollOffset <= fragment.headerOffset) {
            fragment.libraryFragment.changeTitleColor(true);
            // pendingLoad records whether the light status bar font was last applied, so
            // ImmersionBar is set up again only when the offset crosses headerOffset.
            // changeTitleColor still runs on every scroll event.
            if (!fragment.pendingLoad) {

                fragment.pendingLoad = true;
                mImmersionBar = ImmersionBar.with(fragment).statusBarDarkFont(false);
                mImmersionBar.init();
            }
        } else {
            fragment.libraryFragment.changeTitleColor(false);
            if (fragment.pendingLoad) {

                fragment.pendingLoad = false;
                mImmersionBar = ImmersionBar.with(fragment).statusBarDarkFont(true);
                mImmersionBar.init();
            }
        }


        // A dy above 0 means the list moved toward its end. The cast requires the host activity to
        // be a MainActivity.
        if (dy > 0) {

            ((MainActivity) fragment.activity).setBottomNavVisibility(false);
        } else {
            ((MainActivity) fragment.activity).setBottomNavVisibility(true);
        }
    }
}
