/*
 * Full-screen vertical pager of videos in which each recycler page holds its own IjkVideoView, and
 * the layout manager's callbacks decide which one plays. loadData asks the presenter for a list
 * keyed by searchKey and videoId. onRequestVideoData fills the adapter, then onInitComplete plays
 * item 0, and onPageSelected and onPageRelease start and stop players as the user swipes. The
 * videoView field points at the player last passed to playVideo, and the tap-to-pause, seek,
 * lifecycle and share handlers all share it. Play time is measured from playStartTime and reported
 * as a bucketed analytics event plus a reporter call when playback pauses or a playing page is
 * released.
 */
package com.dravara.gudong.ui.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qb.gudong.R;
import com.qb.mango.ijkplayer.IjkVideoView;
import com.dravara.common.event.BusEvent;
import com.dravara.common.model.ShareInfo;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.StatusBarUtils;
import com.dravara.common.widget.dialog.ShareDialog;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.VideoDetail;
import com.dravara.gudong.ui.base.BaseReportActivity;
import com.dravara.gudong.ui.reader.XReaderProxyActivity;
import com.dravara.gudong.ui.video.guide.VideoPlayerGuideDialog;
import com.dravara.gudong.ui.video.adapter.VideoPlayerAdapter;
import com.dravara.gudong.ui.video.layoutmanager.ViewPageLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放页
 */
public class VideoPlayerActivity extends BaseReportActivity implements VideoListView,
        ViewPageLayoutManager.OnViewPagerListener, MultiItemTypeAdapter.OnItemClickListener,
        SeekBar.OnSeekBarChangeListener {

    public static final String EXTRA_ENTRANCE_FROM_VIDEO_LIST = "entrance_from_video_list";
    /**
     * onCreate reads this key both as an int extra and as a string extra; a non-empty string extra
     * overrides the int.
     */
    public static final String KEY_VIDEO_ID = "videoId";

    @BindView(R.id.activity_video_player_rv)
    RecyclerView mVideoPlayerRv;

    private VideoPlayerAdapter adapter;

    private String searchKey = "";
    // 初始化的视频id
    private int videoId = 1;
    // 视频播放器
    private IjkVideoView videoView;
    // 视频含有的书id
    private int bookId = -1;
    private String videoUrl;
    /**
     * 是否是视频列表进入播放页
     * true: 视频列表
     * false: 其他
     */
    private boolean fromVideoList = false;
    /**
     * Start of the current play stretch in elapsedRealtime milliseconds. It is reset by playVideo
     * and resumePlayback, so each report covers only the time since the last start or resume.
     */
    private long playStartTime = 0;
    private long playEndTime = 0;
    private String bookName;

    private VideoPlayerPresenter<VideoPlayerActivity> presenter;

    /**
     * Binds videoView to the page's player and records the item's url and book name before the
     * isPlaying check. An already playing page therefore still becomes the target of later pause,
     * seek and share calls. Only a player that is not playing gets a new source, its listeners,
     * looping and prepareAsync.
     */
    private void playVideo(View view, int position) {
        videoView = view.findViewById(R.id.video_player);

        VideoDetail item = adapter.getDatas().get(position);
        videoUrl = item.getVideoUrl();
        bookName = item.getBookName();

        playStartTime = SystemClock.elapsedRealtime();

        if (videoView.isPlaying()) {
            return;
        }

        bookId = item.getBookId();
        videoView.setVideoPath(item.getVideoUrl());
        // Hides the cover image when the first video frame renders, so the cover stays visible
        // while the player prepares.
        videoView.getMediaPlayer().setOnInfoListener((mp, what, extra) -> {
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                View targetView = view.findViewById(R.id.video_player_cover);
                targetView.setVisibility(View.INVISIBLE);
            }
            return false;
        });

        // 对播放进度进行处理
        videoView.setOnVideoProgressUpdateListener((mp, progress, completed) -> {
            SeekBar seekBar = view.findViewById(R.id.video_player_progress);
            // The callback's progress and max values are cast to int to fit the SeekBar.
            seekBar.setMax((int) completed);
            seekBar.setProgress((int) progress);
        });

        // With looping on, a page never ends by itself; playback stops only through a pause or a
        // page release.
        videoView.setLooping(true);
        videoView.prepareAsync();
    }

    // 停止播放并还原控件状态
    private void resetPlayerViews(View view) {
        view.findViewById(R.id.video_player_controller_icon).setVisibility(View.GONE);
        view.findViewById(R.id.video_player_back).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.video_player_progress).setVisibility(View.INVISIBLE);
        IjkVideoView videoView = view.findViewById(R.id.video_player);
        videoView.stopPlayback();
        // Showing the cover again makes the page display its still image until the next
        // render-start event hides it.
        view.findViewById(R.id.video_player_cover).setVisibility(View.VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecyclerView() {
        adapter = new VideoPlayerAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnBackIconClickedListener(this::onClick);
        adapter.setSeekBarChangeListener(this);
        ViewPageLayoutManager layoutManager = new ViewPageLayoutManager(this, OrientationHelper.VERTICAL);
        layoutManager.setOnViewPagerListener(this);
        mVideoPlayerRv.setLayoutManager(layoutManager);
        mVideoPlayerRv.setAdapter(adapter);
        // On finger-up during a drag, when the snap target is page 0, its first child sits exactly
        // at the top and more content lies below, the scroll is stopped so the first page stays in
        // place. Returning false still lets the RecyclerView handle the event.
        mVideoPlayerRv.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                if (RecyclerView.SCROLL_STATE_DRAGGING == mVideoPlayerRv.getScrollState()) {
                    int position = ((ViewPageLayoutManager) mVideoPlayerRv.getLayoutManager()).findSnapPosition();
                    if (position == 0) {
                        View up = mVideoPlayerRv.getChildAt(0);
                        if (up.getY() == 0 && mVideoPlayerRv.canScrollVertically(1)) {
                            mVideoPlayerRv.stopScroll();
                        }
                    }
                }
            }
            return false;
        });
    }

    /**
     * The request is asynchronous. The guide dialog shows only while the stored first-view flag is
     * true, and the flag is cleared before showing, so the guide appears once.
     */
    private void loadVideoData() {
        presenter.requestVideoData(searchKey, videoId);
        if (presenter.firstView()) {
            presenter.disableFirstView();
            VideoPlayerGuideDialog guideDialog = new VideoPlayerGuideDialog(this);
            guideDialog.show();
        }
    }

    /**
     * Returns early unless a player is bound and playing, so a second call (share, then onStop)
     * reports nothing more. When it pauses, it reveals the controller icon, back button and
     * progress bar in the player's parent view.
     */
    private void pauseAndReport() {
        if (videoView == null || !videoView.isPlaying()) return;

        videoView.pause();
        ((View) videoView.getParent()).findViewById(R.id.video_player_controller_icon).setVisibility(View.VISIBLE);
        ((View) videoView.getParent()).findViewById(R.id.video_player_back).setVisibility(View.VISIBLE);
        ((View) videoView.getParent()).findViewById(R.id.video_player_progress).setVisibility(View.VISIBLE);
        playEndTime = SystemClock.elapsedRealtime();
        // Whole seconds, truncated: for example, 10 999 ms gives 10, which lands in the 6-10s
        // bucket.
        long playTime = (playEndTime - playStartTime) / 1000;
        //视频时长分区
        String bReportKey;
        // The buckets are up to 5, 6 to 10, 11 to 20 and over 20 seconds. The bucket label is the
        // map key and videoId is the value.
        if (playTime <= 5) {
            bReportKey = "0-5s";
        } else if (playTime <= 10) {
            bReportKey = "6-10s";
        } else if (playTime <= 20) {
            bReportKey = "11-20s";
        } else {
            bReportKey = "21s及以上";
        }
        Map<String, String> map = new HashMap<>(16);
        map.put(bReportKey, String.valueOf(videoId));
        MobclickAgent.onEvent(context, "video_playtime", map);
        reporter.reportVideoPlayTime(videoId, bookName, playTime);
    }

    /**
     * Skipped when no player is bound or it is already playing. Otherwise it restarts the timer
     * and hides the controls that pauseAndReport showed.
     */
    private void resumePlayback() {
        if (videoView == null || videoView.isPlaying()) {
            return;
        }
        videoView.start();
        playStartTime = SystemClock.elapsedRealtime();
        ((View) videoView.getParent()).findViewById(R.id.video_player_controller_icon).setVisibility(View.GONE);
        ((View) videoView.getParent()).findViewById(R.id.video_player_back).setVisibility(View.INVISIBLE);
        ((View) videoView.getParent()).findViewById(R.id.video_player_progress).setVisibility(View.INVISIBLE);
    }

    private void showShareDialog() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setActivity(this);
        shareInfo.setImgUrl("https://images.example/bookLogo/share_logo.png");
        // The shared link is the url of the page last passed to playVideo.
        shareInfo.setLinkUrl(videoUrl);
        shareInfo.setTitle(getResources().getString(R.string.mango_share_title));
        shareInfo.setContent(getResources().getString(R.string.mango_share_content));
        ShareDialog shareDialog = new ShareDialog(this, shareInfo);
        shareDialog.setShareItemClickListener(i -> {
            String platform;
            // Indexes 0, 1 and 2 pick the first three platform strings; any other index falls
            // through to the fourth.
            if (0 == i) {
                platform = getString(R.string.wechat);
            } else if (1 == i) {
                platform = getString(R.string.wechat_circle);
            } else if (2 == i) {
                platform = getString(R.string.qq);
            } else {
                platform = getString(R.string.qzone);
            }
            Map<String, String> map = new HashMap<>(16);
            map.put(KEY_VIDEO_ID, String.valueOf(videoId));
            map.put("sharePlatform", platform);
            MobclickAgent.onEvent(context, "video_share", map);
            reporter.reportVideoShare(videoId, bookName);
            reporter.reportClickEvent("分享", platform, "视频播放页面");
        });
        shareDialog.showDialog();
    }

    @Override
    protected void onNetworkChanged(BusEvent event) {
        // Event type 4 closes the player only when it was opened from the video list.
        if (event != null && 4 == event.getEventType()) {
            if (fromVideoList) {
                finish();
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        // 绑定ButterKnife
        setUnBinder(ButterKnife.bind(this));
        // 初始化RecyclerView
        initRecyclerView();
    }

    @Override
    public String getPageName() {
        return getString(R.string.video_play_page);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The presenter is created once and reused if loadData runs again.
        if (null == presenter) {
            presenter = new VideoPlayerPresenter<>(this);
        }
        loadVideoData();
    }

    @Override
    protected void reportPageVisit() {
        // 上报行为统计由视频id返回来的数据确定
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_video_share:
                // Pausing first makes the share also report the play time up to that point.
                pauseAndReport();
                showShareDialog();
                break;
            case R.id.video_player_back:
                finish();
                break;
            case R.id.activity_video_read:
                reporter.reportReadBtnClickInVideoPage(videoId, bookName);
                // bookId stays -1 until playVideo has prepared a page that was not already
                // playing.
                XReaderProxyActivity.startActivity(this, bookId, false, -1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The int extra is read first with 1 as default. A non-empty string extra then overrides
        // it, and Integer.valueOf throws NumberFormatException if that string is not a number.
        videoId = getIntent() != null ? getIntent().getIntExtra(KEY_VIDEO_ID, 1) : 1;
        // This local String shadows the field, hence this.videoId below.
        String videoId = getIntent().getStringExtra(KEY_VIDEO_ID);
        if (!TextUtils.isEmpty(videoId)) {
            this.videoId = Integer.valueOf(videoId);
        }
        fromVideoList = getIntent().getBooleanExtra(EXTRA_ENTRANCE_FROM_VIDEO_LIST, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // Only the last bound player is stopped here; other pages' players are stopped by
            // resetPlayerViews when released.
            videoView.stopPlayback();
        }
        if (null != presenter) {
            presenter.onDetach();
            presenter = null;
        }
    }

    @Override
    public void onInitComplete(View itemView) {
        // The first page starts playing once the layout manager reports its initial layout.
        playVideo(itemView, 0);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, Object data) {
        // 播放和暂停视频
        if (videoView != null) {
            if (videoView.isPlaying()) {
                pauseAndReport();
            } else {
                resumePlayback();
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onPageRelease(View itemView, boolean isNext, int position) {
        // Positions outside this check, or a page whose player is not playing, only reset the
        // views and report nothing.
        if (position < 0 || position >= adapter.getItemCount()
                || !((IjkVideoView) itemView.findViewById(R.id.video_player)).isPlaying()) {
            resetPlayerViews(itemView);
            return;
        }

        // Reports with the released item's own id and book name rather than the videoId and
        // bookName fields.
        int id = adapter.getDatas().get(position).getId();
        String bName = adapter.getDatas().get(position).getBookName();
        long playTime = (SystemClock.elapsedRealtime() - playStartTime) / 1000;
        //视频时长分区
        String bReportKey;
        if (playTime <= 5) {
            bReportKey = "0-5s";
        } else if (playTime <= 10) {
            bReportKey = "6-10s";
        } else if (playTime <= 20) {
            bReportKey = "11-20s";
        } else {
            bReportKey = "21s及以上";
        }
        Map<String, String> map = new HashMap<>(16);
        map.put(bReportKey, String.valueOf(id));
        MobclickAgent.onEvent(context, "video_playtime", map);
        reporter.reportVideoPlayTime(id, bName, playTime);
        // The reset runs after the report, because the isPlaying check above needs the player
        // still running.
        resetPlayerViews(itemView);
    }

    @Override
    public void onPageSelected(View itemView, int position, boolean isBottom) {
        // videoId follows the selected page, so later share, read and pause reports use it.
        videoId = adapter.getDatas().get(position).getId();
        LogUtils.v("video id:" + videoId);
        playVideo(itemView, position);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && videoView != null) {
            // Only user drags seek. The progress listener's setProgress arrives with fromUser
            // false, so it does not loop back into a seek.
            videoView.mySeekto(progress);
        }
    }

    @Override
    public void onRequestVideoData(List<VideoDetail> resp) {
        // A null or empty list, or a missing adapter, shows the error state instead.
        if (resp != null && !resp.isEmpty() && adapter != null) {
            // 把首个视频id传递到后台
            videoId = resp.get(0).getId();
            reporter.reportVideoPageVisit(videoId);
            adapter.setData(resp);
            adapter.notifyDataSetChanged();
        } else {
            showError();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Full screen is reapplied on every start, and resumePlayback restarts the player that
        // onStop paused.
        StatusBarUtils.setFullScreen(this);
        resumePlayback();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the current stretch and reports its play time; onStart resumes playback.
        pauseAndReport();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (videoView != null) {
            // When the drag ends, the thumb is set to the player's current position, so it shows
            // where the seek landed.
            seekBar.setProgress(videoView.myGetcurrentpos());
        }
    }
}
