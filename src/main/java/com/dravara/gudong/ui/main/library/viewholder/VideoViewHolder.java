/*
 * View holder for a component that shows one video with its linked book. It plays the video in an
 * XVideoPlayer driven by a PlayerController and routes taps. Binding builds a "video" url from the
 * module param and requests video data. The first VideoDetail in the response is bound, and
 * playback starts right away only when the refresh button has set autoPlay. The holder is the
 * library adapter's scroll-idle callback. storePlayStatus and restorePlayStatus save whether the
 * video was playing and reapply it, and calPlayStates starts or pauses playback depending on how
 * much of the item is on screen.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.general.router.Router;
import com.qb.gudong.R;
import com.qb.mango.ijkplayer.custom.XVideoPlayer;
import com.qb.mango.ijkplayer.custom.XVideoUtil;
import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ListItem;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.Module;
import com.dravara.gudong.model2.VideoDetail;
import com.dravara.gudong.player.PlayerController;
import com.dravara.gudong.report.StatsReporter;
import com.dravara.gudong.ui.main.library.adapter.LibraryListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoViewHolder extends BaseComponentViewHolder implements LibraryListAdapter.ScrollIdleCallback {

    private PlayerController controller;
    private XVideoPlayer player;
    private VideoClickListener clickListener;

    private VideoDetail videoModel;

    /**
     * Cleared on every bind and set only by the refresh button, so only a refreshed response
     * starts playback by itself.
     */
    private boolean autoPlay = false;

    public VideoViewHolder(ViewGroup parent, LibraryListAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.component_layout_16, parent, false), adapter);
        player = itemView.findViewById(R.id.x_video_player);
        // The field is still null when the constructor runs, so one listener is made here and
        // shared by all five clickable views. onClick tells them apart by view id.
        if (clickListener == null) {
            clickListener = new VideoClickListener(this);
        }
        itemView.findViewById(R.id.book_to_read).setOnClickListener(clickListener);
        itemView.findViewById(R.id.video_component_more).setOnClickListener(clickListener);
        itemView.findViewById(R.id.video_component_refresh).setOnClickListener(clickListener);
        itemView.findViewById(R.id.book_box).setOnClickListener(clickListener);
        itemView.findViewById(R.id.book_cover_box).setOnClickListener(clickListener);

        // Makes this holder the library adapter's scroll-idle callback, so onScrollIdle below
        // pauses this video.
        adapter.setCallback(this);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ListItem item) {

        this.autoPlay = false;

        int sourcePosition = item.getSubSourcePosition();

        // adapter here is the library adapter from the base class. The item's sub-source position
        // must be a valid index into its module list.
        List<Module> modules = adapter.getList();
        module = modules.get(sourcePosition);

        url = "video" + module.getParam();

        presenter.requestVideoModuleData(url);
    }

    @Override
    public void onRequestModuleData(List<Book> books) {

    }

    @Override
    public void onRequestRefresh(List<Book> books) {

    }

    @Override
    public void onRequestVideoModuleData(List<VideoDetail> videoDetail) {
        // A null or empty result leaves the current video and controller as they are. From a
        // longer list only element 0 is shown.
        if (videoDetail != null && videoDetail.size() > 0) {
            videoModel = videoDetail.get(0);
            bindVideo(videoModel);
            if (autoPlay && controller != null) {
                controller.start();
            }
        }
    }

    /**
     * Set by storePlayStatus. It starts as false, so restorePlayStatus pauses a playing video if
     * nothing was stored.
     */
    private boolean wasPlaying = false;

    public void storePlayStatus() {
        wasPlaying = isPlaying();
    }

    public void restorePlayStatus() {

        // The state changes only when it differs: a stopped player that was playing is started,
        // and a playing one that was not playing is paused.
        if (wasPlaying) {
            if (controller == null || player == null) {
                return;
            }
            if (!player.isPlaying()) {
                controller.start();
            }
        } else {
            if (controller == null || player == null) {
                return;
            }
            if (player.isPlaying()) {
                controller.pause();
            }
        }
    }

    @Override
    public void onScrollIdle() {
        // The video is paused on every scroll-idle, and only start, restorePlayStatus or
        // calPlayStates start it again.
        pause();
    }

    public boolean isPlaying() {

        if (player == null) {
            return false;
        }

        return player.isPlaying();
    }

    public void pause() {
        if (controller != null) {
            controller.pause();
        }
    }

    public void start() {
        if (controller != null) {
            controller.start();
        }
    }

    private void bindVideo(final VideoDetail videoDetail) {
        // The player is released before setUp, so the previous video is torn down before the new
        // URL is loaded.
        player.release();
        player.setPlayerType(111);
        player.setUp(videoDetail.getVideoUrl(), null);
        // The controller is created once, from the first VideoDetail. Later binds only swap its
        // video model and module.
        if (controller == null) {
            controller = new PlayerController(itemView.getContext(), videoDetail);
            controller.setModule(module);
            player.setController(controller);
        } else {
            controller.setVideoModel(videoDetail);
            controller.setModule(module);
        }
        // VIDEO COVER
        Glide.with(itemView.getContext())
                .load(videoDetail.getVideoDefaultImg())
                .placeholder(R.color.color_image_placeholder)
                .into(controller.imageView());
        // BOOK COVER
        Glide.with(itemView.getContext())
                .load(videoDetail.getBookLogoUrl())
                .placeholder(R.color.color_image_placeholder)
                .into((ImageView) itemView.findViewById(R.id.book_cover));

        ((TextView) itemView.findViewById(R.id.book_name)).setText(videoDetail.getBookName());
        ((TextView) itemView.findViewById(R.id.book_author)).setText(String.format("%s 著", videoDetail.getBookAuthor()));
    }

    /**
     * Two thirds of the item's measured height, computed on first use. The division comes first: a
     * height of 300 gives 200, and 100 gives 33*2 = 66. While the view is unmeasured the value
     * stays 0 and is computed again on the next call.
     */
    private int minVisibleHeight = -1;

    private boolean isVisibleEnough() {
        Rect rect = new Rect();
        itemView.getGlobalVisibleRect(rect);
        if (minVisibleHeight <= 0) {
            minVisibleHeight = itemView.getMeasuredHeight() / 3 * 2;
        }
        // The visible height is the on-screen part of the item. With a threshold of 200, only more
        // than 200 pixels counts as visible enough.
        int visibleHeight = rect.bottom - rect.top;
        return visibleHeight > minVisibleHeight;
    }

    // 两种情况下均按可见高度决定播放或暂停
    public void calPlayStates(boolean manual) {
        // start and pause do nothing until bindVideo has created the controller.
        if (manual) {
            if (isVisibleEnough()) {
                start();
            } else {
                pause();
            }
        } else {
            if (isVisibleEnough()) {
                start();
            } else {
                pause();
            }
        }
    }

    private class VideoClickListener implements View.OnClickListener {

        private VideoViewHolder holder;

        VideoClickListener(VideoViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // book_box falls through to book_cover_box, so both open the book detail page.
            switch (view.getId()) {
                case R.id.book_box:
                    // 封面
                case R.id.book_cover_box:
                    // videoModel is null until the first video response is bound, so taps before
                    // then are ignored. The same check guards book_to_read.
                    if (holder.videoModel == null) {
                        return;
                    }

                    // The current play position is saved under the video URL before leaving, but
                    // only while the video is playing.
                    if (player != null && player.isPlaying()) {
                        XVideoUtil.savePlayPosition(view.getContext(), holder.videoModel.getVideoUrl(), player.getCurrentPosition());
                    }

                    Router.with(holder.itemView.getContext())
                            .uri("mango://book.detail.page?bookId=" + holder.videoModel.getBookId())
                            .go();

                    StatsReporter.getInstance().reportModuleBookClickEvent(holder.videoModel.getBookId(), holder.module);
                    break;
                case R.id.book_to_read:
                    if (holder.videoModel == null) {
                        return;
                    }
                    Router.with(holder.itemView.getContext())
                            .uri("mango://book.reader?bookId=" + holder.videoModel.getBookId())
                            .go();
                    // Free-reading analytics: an event keyed by bookId, then a click report with
                    // the book id, module type and title.
                    Map<String, String> map = new HashMap<>(16);
                    map.put("bookId", holder.videoModel.getBookId() + "");
                    MobclickAgent.onEvent(holder.itemView.getContext(), "free_reading", map);
                    StatsReporter.getInstance().reportClickEvent(
                            "点击免费阅读按钮",
                            String.valueOf(holder.videoModel.getBookId()),
                            String.valueOf(holder.module.getModelType()),
                            holder.module.getTitle());
                    break;
                case R.id.video_component_more:
                    // This branch does not need video data, so the more button reports the click
                    // and opens the video list page even before any response.
                    Map<String, String> map1 = new HashMap<>(16);
                    map1.put("component_name", holder.module.getTitle());
                    MobclickAgent.onEvent(holder.itemView.getContext(), "more_button_click", map1);
                    StatsReporter.getInstance().reportClickEvent("点击更多", "视频列表页", holder.module.getId() + "", "视频组件");
                    Router.with(holder.itemView.getContext())
                            .uri("mango://video.list.page")
                            .go();
                    break;
                case R.id.video_component_refresh:
                    if (holder.presenter != null) {
                        // autoPlay is set before the request, so the onRequestVideoModuleData that
                        // answers it starts playback.
                        holder.autoPlay = true;
                        // 刷新时去掉请求URL中的pageNo=1页码
                        holder.url = holder.url.replace("pageNo=1", "pageNo=");
                        holder.presenter.requestVideoModuleData(holder.url);
                        StatsReporter.getInstance().reportModuleRefreshClickEvent(holder.module);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
