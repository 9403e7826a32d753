/*
 * Drives the library page's multi-type recycler list from a list of Module entries, turning each
 * module's type into a view type and building a matching view holder. Holders receive this
 * adapter, through which they can reach the attached page. The adapter remembers the most recently
 * created flow holder and routes paging (hasMoreData, loadMore, detachViewHolder) to it. It also
 * relays scroll-idle events from the owner to a registered callback.
 */
package com.dravara.gudong.ui.main.library.adapter;

import android.view.ViewGroup;

import com.dravara.common.mvp.PageNamed;
import com.dravara.common.seize.BaseMultiTypeAdapter;
import com.dravara.common.seize.BaseViewHolder;
import com.dravara.gudong.model2.Module;
import com.dravara.gudong.ui.main.library.viewholder.BaseComponentViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.ConvergenceViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.HighScoreSelectedLinearLayoutViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.HighScoreSelectedViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.LeaderBoardMultiViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.ReadPrefViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.RecommendedViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.TodayMustReadViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.UserLikesViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.VideoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LibraryListAdapter extends BaseMultiTypeAdapter {
    /**
     * This is the live backing list: getList returns it and addList appends to it in place.
     * addList does not notify, so callers must call notifyDataSetChanged afterwards.
     */
    private List<Module> list;
    /**
     * Holds only the newest flow-type holder. It stays null until a MODEL_TYPE_FLOW row is first
     * created, and while it is null the paging methods return false.
     */
    private UserLikesViewHolder userLikesHolder;
    /**
     * This listener is read only when a flow holder is built. It must therefore be set before that
     * row is created, because a later set does not reach an existing holder.
     */
    private BaseComponentViewHolder.CompletionListener loadMoreListener;
    private ScrollIdleCallback callback;
    private PageNamed attachedPage;

    public LibraryListAdapter(PageNamed attachedPage) {
        this.list = new ArrayList<>();
        this.attachedPage = attachedPage;
    }

    public void addList(List<Module> newList) {
        list.addAll(newList);
    }

    /**
     * Clears the flow holder but keeps the reference, so hasMoreData and loadMore still delegate
     * to the same holder afterwards.
     */
    public void detachViewHolder() {
        if (userLikesHolder != null) {
            userLikesHolder.clear();
        }
    }

    public PageNamed getAttachedPage() {
        return attachedPage;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public List<Module> getList() {
        return list;
    }

    @Override
    public int getSourceItemCount() {
        return list.size();
    }

    @Override
    public int getSourceItemViewType(int position) {
        // A recommend module's view type is MODEL_TYPE_RECOMMEND * 10 + its style type. If the
        // recommend type is 1, as the comment below says, style type 4 gives 14. Every other model
        // type is used unchanged.
        int itemType = list.get(position).getModelType();
        // model type 1 is further split by its style type
        if (itemType == Module.MODEL_TYPE_RECOMMEND)
            itemType = itemType * 10 + list.get(position).getStyleType();
        return itemType;
    }

    /**
     * The answer comes entirely from the flow holder. Without one there is nothing more to page
     * in.
     */
    public boolean hasMoreData() {
        if (userLikesHolder == null) {
            return false;
        }
        return userLikesHolder.hasMoreData();
    }

    public boolean loadMore() {
        if (userLikesHolder == null) {
            return false;
        }
        return userLikesHolder.loadMore();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Does nothing when no callback is registered, so it can be called on every idle scroll.
     */
    public void notifyRecyclerViewScrollIdle() {
        if(callback != null){
            callback.onScrollIdle();
        }
    }

    @Override
    public BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Matches view types from getSourceItemViewType. Any value that equals none of the listed
        // constants, including a combined recommend value, falls to the default linear holder.
        switch (viewType) {
            case Module.MODEL_TYPE_VIDEO:
                holder = new VideoViewHolder(parent, this);
                break;
            case Module.MODEL_TYPE_READ_PREF:
                holder = new ReadPrefViewHolder(parent, this);
                break;
            case Module.STYLE_TYPE_3:
            case Module.STYLE_TYPE_6:
                holder = new RecommendedViewHolder(parent, this);
                break;
            case Module.STYLE_TYPE_8:
                holder = new ConvergenceViewHolder(parent, this);
                break;
            case Module.STYLE_TYPE_5:
                // The two TodayMustRead styles share one holder class and differ only by the final
                // argument: 1 for style 5, 0 for style 4.
                holder = new TodayMustReadViewHolder(parent, this, 1);
                break;
            case Module.STYLE_TYPE_4:
                holder = new TodayMustReadViewHolder(parent, this, 0);
                break;
            case Module.STYLE_TYPE_7:
                holder = new HighScoreSelectedViewHolder(parent, this);
                break;
            case Module.MODEL_TYPE_LEADERBOARD:
                holder = new LeaderBoardMultiViewHolder(parent, this);
                break;
            case Module.MODEL_TYPE_FLOW:
                // Detaching the old flow holder's completion listener ensures that only the newest
                // flow holder reports load-more completion to the owner.
                if (userLikesHolder != null) {
                    userLikesHolder.setLoadMoreCompletedListener(null);
                }
                userLikesHolder = new UserLikesViewHolder(parent, this);
                userLikesHolder.setLoadMoreCompletedListener(loadMoreListener);
                holder = userLikesHolder;
                break;
            default:
                holder = new HighScoreSelectedLinearLayoutViewHolder(parent, this);
                break;
        }
        return holder;
    }

    /**
     * 滑动停止监听
     */
    public interface ScrollIdleCallback {
        void onScrollIdle();
    }

    public void setCallback(ScrollIdleCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the list reference itself, so later addList calls mutate the caller's list.
     */
    public void setList(List<Module> list) {
        this.list = list;
    }

    public void setLoadMoreCompletedListener(BaseComponentViewHolder.CompletionListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
