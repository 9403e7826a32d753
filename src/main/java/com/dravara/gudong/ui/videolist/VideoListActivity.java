/*
 * Shows a two-column grid of videos, loaded in pages, with three sort tabs. The tab and pull
 * listeners read and change this activity's package-private page, sortType, totalPages, adapter
 * and presenter fields. The presenter supplies all data through onRequestSearchVideoList, which
 * records the total page count and hands each page to the adapter. Tapping an item opens the
 * player, finishes this screen if the launch extra asked for it, and posts a bus event.
 */
package com.dravara.gudong.ui.videolist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.qb.gudong.R;
import com.dravara.common.event.BusEvent;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.VideoDetail;
import com.dravara.gudong.ui.base.BaseReportActivity;
import com.dravara.gudong.ui.video.VideoPlayerActivity;
import com.dravara.gudong.ui.videolist.adapter.VideoListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */
public class VideoListActivity
        extends BaseReportActivity
        implements VideoListView, MultiItemTypeAdapter.OnItemClickListener<VideoDetail> {

    /**
     * A boolean extra; when it is true, this screen finishes after it opens the player.
     */
    public static final String EXTRA_FINISHED = "extra_finished";

    @BindView(R.id.tabLayout_video_list)
    TabLayout mTabLayout;

    @BindView(R.id.rv_video_list)
    PullLoadRecyclerView mVideoListRv;

    VideoListAdapter adapter;
    VideoListPresenterImpl presenter;

    private boolean finishedOnPlay = false;

    int page = 1;
    String sortType = "0";
    /**
     * totalPages starts at 1, so load-more asks for nothing until a response has set the real
     * count.
     */
    int totalPages = page;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        titleView.setText(getString(R.string.title_video_list));
    }

    @Override
    protected void initViews() {
        // Binding has to come first because the tab and list setup below use mTabLayout and
        // mVideoListRv.
        setUnBinder(ButterKnife.bind(this));
        // Created here, not in loadData, which is skipped while offline: the tabs and the pull
        // listener use it.
        presenter = new VideoListPresenterImpl<>(this);

        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.recommend));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.most_hot));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.newest));
        initTabs();

        // The first addTab has already selected tab 0, so this reaches the empty onTabReselected
        // rather than the reload in onTabSelected; the first request comes from loadData.
        mTabLayout.getTabAt(0).select();

        initRecyclerView();
    }
    @Override
    public String getPageName() {
        return getString(R.string.video_list_page);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Asks for the current sort and page, which are "0" and 1 on a fresh start.
        presenter.requestSearchVideoList(sortType, page);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is read before super.onCreate so it is already set for anything the base class
        // runs during creation.
        finishedOnPlay = getIntent().getBooleanExtra(EXTRA_FINISHED, false);
        super.onCreate(savedInstanceState);
    }


    private void initTabs() {
        mTabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
    }

    private void initRecyclerView() {
        mVideoListRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // An adapter is only created if none exists yet; the listener, adapter and decorations are
        // attached every time.
        if (adapter == null) {
            adapter = new VideoListAdapter(this, new ArrayList<>());

        }
        adapter.setOnItemClickListener(this);
        mVideoListRv.setAdapter(adapter);
        // Items are spaced 12 dp apart.
        mVideoListRv.addItemDecoration(new ItemSpaceDecoration(this, getContext(), 12));
        mVideoListRv.setOnPullLoadListener(new PullLoadListener(this));
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, VideoDetail item) {
        Intent intent = new Intent(VideoListActivity.this, VideoPlayerActivity.class);
        // These extra keys must match the ones the player screen reads.
        intent.putExtra("videoId", item.getId());
        intent.putExtra("entrance_from_video_list", true);
        startActivity(intent);
        // The finish comes after startActivity, so the player is already being opened when this
        // screen closes.
        if (finishedOnPlay) {
            finish();
        }
        // The bus event is posted on every item click, whether or not this screen finished.
        org.greenrobot.eventbus.EventBus.getDefault().post(new BusEvent(4));
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long presses are not consumed.
        return false;
    }

    @Override
    public void onRequestSearchVideoList(List<VideoDetail> data, int page) {
        // A null list shows the empty view. It leaves totalPages as it was and does not call
        // loadCompleted.
        if (data == null) {
            showEmptyDataView();
            return;
        }
        // A response that arrives before the adapter exists is dropped.
        if (adapter == null) {
            return;
        }
        // The second argument is the total page count (see VideoListView), which bounds load-more.
        // The page is appended; refresh and tab changes clear the list before asking for page 1.
        this.totalPages = page;
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        if (mVideoListRv != null) {
            // Tells the list that this load has finished.
            mVideoListRv.loadCompleted();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is detached and then dropped, so it cannot call back into this
            // activity after it is destroyed.
            presenter.onDetach();
            presenter = null;
        }
    }
}
