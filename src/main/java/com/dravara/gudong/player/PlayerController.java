/*
 * Video player overlay that inflates its controls, routes taps and seek-bar drags to the player
 * held in the inherited mXVideoPlayer, and redraws itself when the base class reports play-state
 * or play-mode changes. Two receivers feed it: a volume receiver registered at construction and
 * again on attach, and a battery receiver registered only in full-screen mode, with both
 * unregistered on detach. When more than one clarity option is given, they drive a ClarityDialog
 * and swap the player's url while keeping the position. The muted flag and savedVolume carry the
 * mute button's state between calls to mute.
 */
package com.dravara.gudong.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.general.router.Router;
import com.qb.gudong.R;
import com.qb.mango.ijkplayer.custom.AbstractXVideoPlayerController;
import com.qb.mango.ijkplayer.custom.IXVideoPlayer;
import com.qb.mango.ijkplayer.custom.XVideoUtil;
import com.dravara.gudong.model2.VideoDetail;
import com.dravara.gudong.model2.Module;
import com.dravara.gudong.report.StatsReporter;
import com.dravara.gudong.ui.reader.XReaderProxyActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 视频播放控制器
 */
public class PlayerController extends AbstractXVideoPlayerController implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, ClarityDialog.ClarityListener {

    /**
     * Package-visible so PlayerBatteryReceiver can set its image.
     */
    ImageView batteryView;
    private ImageView coverImage;
    private LinearLayout topLayout;
    private ImageView backView;
    private TextView titleView;
    private LinearLayout batteryTimeLayout;
    private TextView timeView;
    private TextView lengthView;

    private ImageView centerStartView;

    private LinearLayout bottomLayout;
    private ImageView playPauseView;
    private TextView positionView;
    private TextView durationView;
    private SeekBar seekBar;
    private ImageView fullScreenView;
    private TextView clarityView;

    private LinearLayout loadingLayout;
    private TextView loadText;

    private LinearLayout changePositionLayout;
    private TextView changePositionCurrent;
    private ProgressBar changePositionProgress;

    private LinearLayout changeBrightnessLayout;
    private ProgressBar changeBrightnessProgress;

    private LinearLayout changeVolumeLayout;
    private ProgressBar changeVolumeProgress;

    private LinearLayout errorLayout;
    private TextView retryView;

    private LinearLayout completedLayout;
    private ImageView muteView;
    /**
     * Starts true, so the first start() from idle mutes the player. The mute button and
     * setVolumeIvStatus keep it in step with the icon.
     */
    private boolean muted = true;
    private TextView replayView;
    private TextView shareView;
    private boolean progressLoaded;

    /**
     * Set only by setClarity, and only for lists of two or more. onPlayModeChanged and
     * setXVideoPlayer check it for null and size before use.
     */
    private List<ClarityOption> clarityList;
    private int clarityIndex;
    /**
     * Null until setClarity receives two or more options.
     */
    private ClarityDialog clarityDialog;
    private CountDownTimer progressTimer;
    private Context mContext;

    private VideoDetail videoInfo;
    private Module moduleInfo;
    /**
     * Created at construction but registered for ACTION_BATTERY_CHANGED only in full-screen mode.
     * The flag guards each register and unregister, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private BroadcastReceiver batteryReceiver = new PlayerBatteryReceiver(this);
    private boolean batteryReceiverRegistered;


    /**
     * videoInfo must be non-null before the to_read button or the playing view is tapped, since
     * both handlers read its book id.
     */
    public PlayerController(Context context, VideoDetail videoInfo) {
        super(context);
        this.videoInfo = videoInfo;
        mContext = context;
        initViews();
    }

    private void cancelTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void initViews() {
        // Attaches the layout to this view, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(mContext).inflate(
                R.layout.main_page_video_palyer_controller,
                this,
                true
        );
        centerStartView = findViewById(R.id.center_start);

        coverImage = findViewById(R.id.image);

        topLayout = findViewById(R.id.top);
        backView = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        batteryTimeLayout = findViewById(R.id.battery_time);
        batteryView = findViewById(R.id.battery);
        timeView = findViewById(R.id.time);

        bottomLayout = findViewById(R.id.bottom);
        playPauseView = findViewById(R.id.restart_or_pause);
        positionView = findViewById(R.id.position);
        durationView = findViewById(R.id.duration);
        seekBar = findViewById(R.id.seek);
        fullScreenView = findViewById(R.id.full_screen);
        clarityView = findViewById(R.id.clarity);
        lengthView = findViewById(R.id.length);

        loadingLayout = findViewById(R.id.loading);
        loadText = findViewById(R.id.load_text);

        changePositionLayout = findViewById(R.id.change_position);
        changePositionCurrent = findViewById(R.id.change_position_current);
        changePositionProgress = findViewById(R.id.change_position_progress);

        changeBrightnessLayout = findViewById(R.id.change_brightness);
        changeBrightnessProgress = findViewById(R.id.change_brightness_progress);

        changeVolumeLayout = findViewById(R.id.change_volume);
        changeVolumeProgress = findViewById(R.id.change_volume_progress);

        errorLayout = findViewById(R.id.error);
        retryView = findViewById(R.id.retry);

        completedLayout = findViewById(R.id.completed);
        replayView = findViewById(R.id.replay);
        // Opens the reader for the video's book and reports the click with moduleInfo, which holds
        // whatever setModule last stored.
        findViewById(R.id.to_read).setOnClickListener(v -> {
            XReaderProxyActivity.startActivity(getContext(), videoInfo.getBookId(), false, -1);
            StatsReporter.getInstance().reportModuleBookClickEvent(videoInfo.getBookId(), moduleInfo);
        });
        shareView = findViewById(R.id.share);
        muteView = findViewById(R.id.mute_controller);
        muteView.setOnClickListener(this);

        centerStartView.setOnClickListener(this);
        backView.setOnClickListener(this);
        playPauseView.setOnClickListener(this);
        fullScreenView.setOnClickListener(this);
        clarityView.setOnClickListener(this);
        retryView.setOnClickListener(this);
        replayView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // Taps on the controller itself also reach onClick, which treats them as a jump to the
        // detail page while playing.
        setOnClickListener(this);

        // 注册系统音量改变监听
        IntentFilter filter = new IntentFilter();

        // Registered during construction and flagged, so onAttachedToWindow skips it.
        // onDetachedFromWindow unregisters it and clears the flag, so a later attach registers it
        // again.
        volumeReceiver = new VolumeChangeReceiver(PlayerController.this);
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        mContext.registerReceiver(volumeReceiver, filter);
        volumeReceiverRegistered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!volumeReceiverRegistered) {
            mContext.registerReceiver(volumeReceiver,
                    new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
            volumeReceiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (volumeReceiverRegistered) {
            mContext.unregisterReceiver(volumeReceiver);
            volumeReceiverRegistered = false;
        }
        // Also drops the battery receiver, in case the view detaches while still in full-screen
        // mode.
        if (batteryReceiverRegistered) {
            mContext.unregisterReceiver(batteryReceiver);
            batteryReceiverRegistered = false;
        }
    }


    private void stopTimer() {
        cancelTimer();
    }

    private VolumeChangeReceiver volumeReceiver;
    private boolean volumeReceiverRegistered;

    /**
     * 获取系统当前音量
     */
    private int getSystemVolume() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context
                .AUDIO_SERVICE);
        if (audioManager == null) {
            return 0;
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 监听系统音量改变
     */
    private static class VolumeChangeReceiver extends BroadcastReceiver {
        /**
         * A weak reference, so the registered receiver does not keep the controller reachable;
         * each use checks get() for null first.
         */
        private WeakReference<PlayerController> controllerRef;

        public VolumeChangeReceiver(PlayerController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on volume changes for STREAM_MUSIC, read from the stream-type extra. Other
            // streams and a missing extra, read as -1, are ignored.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())
                    && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)
                    == AudioManager.STREAM_MUSIC) {
                if (controllerRef == null
                        || controllerRef.get() == null) {
                    return;
                }

                if (controllerRef.get().mXVideoPlayer == null) {
                    return;
                }

                // Reads the player's own volume, shows the muted icon when it is 0 or below, then
                // writes the same volume back to the player.
                int volume = controllerRef.get().mXVideoPlayer.getVolume();
                controllerRef.get().setVolumeIvStatus(volume <= 0);
                controllerRef.get().mXVideoPlayer.setVolume(volume);
            }
        }

    }

    /**
     * Returns early when the state already matches, so the drawable is reloaded only on a real
     * change.
     */
    private void setVolumeIvStatus(boolean isMute) {
        if (muteView != null && mContext != null) {
            if (muted == isMute) {
                return;
            }
            muted = isMute;
            muteView.setImageDrawable(
                    mContext.getResources().getDrawable(
                            muted
                                    ? R.mipmap.icon_video_mute
                                    : R.mipmap.icon_muted_no
                    )
            );
        }
    }

    /**
     * Volume the player had at the last mute(true); mute(false) restores it, and it is 0 if no
     * mute came first.
     */
    private int savedVolume = 0;

    /**
     * Requires mXVideoPlayer to be set. With volume 7, mute(true) saves 7 and sets 0, and
     * mute(false) sets 7 again. A second mute(true) while already muted saves 0, so the next
     * unmute restores 0.
     */
    public void mute(boolean shouldMute) {
        if (shouldMute) {
            savedVolume = mXVideoPlayer.getVolume();
        }
        int volume = shouldMute ? 0 : savedVolume;
        mXVideoPlayer.setVolume(volume);
    }

    @Override
    protected void hideChangeBrightness() {
        changeBrightnessLayout.setVisibility(GONE);
    }

    @Override
    protected void hideChangePosition() {
        changePositionLayout.setVisibility(GONE);
    }

    @Override
    protected void hideChangeVolume() {
        changeVolumeLayout.setVisibility(GONE);
    }

    @Override
    public ImageView imageView() {
        return coverImage;
    }

    @Override
    public void onClarityChanged(int clarityIndex) {
        // The index comes from the dialog and is used directly on clarityList.
        ClarityOption clarityModel = clarityList.get(clarityIndex);
        clarityView.setText(clarityModel.grade);

        // Position is read before releasePlayer. setUp then switches to the chosen url, and start
        // resumes from that position.
        long currentPosition = mXVideoPlayer.getCurrentPosition();
        mXVideoPlayer.releasePlayer();
        mXVideoPlayer.setUp(clarityModel.videoUrl, null);
        mXVideoPlayer.start(currentPosition);
    }

    @Override
    public void onClarityNotChanged() {
    }

    @Override
    public void onClick(View v) {
        // Flips muted, applies it to the player and swaps the icon. The view then matches none of
        // the comparisons below and leaves through the final else.
        if (v.getId() == R.id.mute_controller) {
            muted = !muted;
            mute(muted);
            ((ImageView) v).setImageDrawable(mContext.getResources().getDrawable(muted ? R
                    .mipmap.icon_video_mute : R.mipmap.icon_muted_no));
        }
        // Only the start button (from paused or idle), the play/pause button (from paused or
        // buffering-paused), retry and replay reach restart() at the end; every other branch
        // returns first.
        if (v == centerStartView) {
            // From paused or idle, hides the start button and falls through to restart; in any
            // other state the tap does nothing.
            if (mXVideoPlayer.isPaused() || mXVideoPlayer.isIdle()) {
                centerStartView.setVisibility(GONE);
            } else {
                return;
            }
        } else if (v == backView) {
            if (mXVideoPlayer.isFullScreen()) {
                mXVideoPlayer.exitFullScreen();
            } else if (mXVideoPlayer.isTinyWindow()) {
                mXVideoPlayer.exitTinyWindow();
            }
            return;
        } else if (v == playPauseView) {
            // Playing or buffering-playing pauses; paused or buffering-paused falls through to
            // restart; any other state is ignored.
            if (mXVideoPlayer.isPlaying() || mXVideoPlayer.isBufferingPlaying()) {
                mXVideoPlayer.pause();
                return;
            } else if (!mXVideoPlayer.isPaused() && !mXVideoPlayer.isBufferingPaused()) {
                return;
            }
        } else if (v == fullScreenView) {
            if (mXVideoPlayer.isNormal() || mXVideoPlayer.isTinyWindow()) {
                mXVideoPlayer.enterFullScreen();
            } else if (mXVideoPlayer.isFullScreen()) {
                mXVideoPlayer.exitFullScreen();
            }
            return;
        } else if (v == clarityView) {
            clarityDialog.show();
            return;
        } else if (v == retryView) {
            // 重试：在下面重新播放
        } else if (v == replayView) {
            // 重播：在下面重新播放
        } else if (v == shareView) {
            Toast.makeText(mContext, "分享", Toast.LENGTH_SHORT).show();
            return;
        } else if (v == this) {
            // While playing, saves the current position under the video url and routes to the book
            // detail page; in other states the tap is ignored.
            if (mXVideoPlayer.isPlaying()) {
                // 跳转详情页
                XVideoUtil.savePlayPosition(mContext, videoInfo.getVideoUrl(), mXVideoPlayer
                        .getCurrentPosition());
                Router.with(mContext).uri("mango://book.detail.page?bookId=" + videoInfo.getBookId())
                        .go();
            }
            return;
        } else {
            return;
        }

        mXVideoPlayer.restart();
    }

    @Override
    protected void onPlayModeChanged(int playMode) {
        // Normal mode unregisters the battery receiver and full-screen mode registers it, so
        // battery broadcasts arrive only in full screen. Tiny-window mode leaves registration as
        // it was.
        switch (playMode) {
            case 10: // 普通模式
                backView.setVisibility(GONE);
                fullScreenView.setImageResource(R.drawable.ic_player_enlarge);
                fullScreenView.setVisibility(VISIBLE);
                clarityView.setVisibility(GONE);

                batteryTimeLayout.setVisibility(GONE);
                if (batteryReceiverRegistered) {
                    mContext.unregisterReceiver(batteryReceiver);
                    batteryReceiverRegistered = false;
                }
                break;
            case 11: // 全屏模式
                backView.setVisibility(VISIBLE);
                fullScreenView.setVisibility(GONE);
                fullScreenView.setImageResource(R.drawable.ic_player_shrink);
                // The clarity button shows only with two or more options, which is exactly when
                // clarityDialog exists.
                if (clarityList != null && clarityList.size() > 1) {
                    clarityView.setVisibility(VISIBLE);
                }
                batteryTimeLayout.setVisibility(VISIBLE);
                if (!batteryReceiverRegistered) {
                    mContext.registerReceiver(batteryReceiver, new IntentFilter(Intent
                            .ACTION_BATTERY_CHANGED));
                    batteryReceiverRegistered = true;
                }
                break;
            case 12: // 小窗模式
                backView.setVisibility(VISIBLE);
                clarityView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            // Preparing hides the cover, bars, start button and length and shows the loading text.
            // Later states change only the loading, overlay and play/pause pieces they name.
            case 1: // 准备中
                coverImage.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                loadText.setText("正在准备...");
                errorLayout.setVisibility(GONE);
                completedLayout.setVisibility(GONE);
                topLayout.setVisibility(GONE);
                bottomLayout.setVisibility(GONE);
                centerStartView.setVisibility(GONE);
                lengthView.setVisibility(GONE);
                break;
            case 2: // 准备完成
                // Starts the inherited update-progress timer; the error and completed states
                // cancel it, and so does reset.
                startUpdateProgressTimer();
                break;
            case 3: // 播放中
                loadingLayout.setVisibility(GONE);
                playPauseView.setImageResource(R.drawable.ic_player_pause);
                stopTimer();
                break;
            case 4: // 已暂停
                loadingLayout.setVisibility(GONE);
                playPauseView.setImageResource(R.drawable.ic_player_start);
                cancelTimer();
                break;
            case 5: // 缓冲中（播放）
                loadingLayout.setVisibility(VISIBLE);
                playPauseView.setImageResource(R.drawable.ic_player_pause);
                loadText.setText("正在缓冲...");
                stopTimer();
                break;
            case 6: // 缓冲中（暂停）
                loadingLayout.setVisibility(VISIBLE);
                playPauseView.setImageResource(R.drawable.ic_player_start);
                loadText.setText("正在缓冲...");
                cancelTimer();
                break;
            case -1: // 播放出错
                cancelUpdateProgressTimer();
                topLayout.setVisibility(VISIBLE);
                errorLayout.setVisibility(VISIBLE);
                break;
            case 7: // 播放完成
                cancelUpdateProgressTimer();
                coverImage.setVisibility(VISIBLE);
                completedLayout.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A paused or buffering-paused player is restarted before seeking.
        if (mXVideoPlayer.isBufferingPaused() || mXVideoPlayer.isPaused()) {
            mXVideoPlayer.restart();
        }
        int progress = seekBar.getProgress();
        // Progress is read as a percent of duration: progress 25 of a 200000 ms video seeks to
        // 50000.
        long position = (long) (mXVideoPlayer.getDuration() * progress / 100f);
        mXVideoPlayer.seekTo(position);

        stopTimer();
    }

    /**
     * Pauses unless already paused; every other state, idle included, is passed on to the player's
     * pause.
     */
    public void pause() {
        if (!mXVideoPlayer.isPaused()) {
            mXVideoPlayer.pause();
        }
    }

    @Override
    protected void reset() {
        // Returns the view to its pre-play look: progress cleared, cover shown, bottom bar hidden,
        // top bar shown without the back button, overlays hidden and the update timer cancelled.
        progressLoaded = false;
        cancelUpdateProgressTimer();
        cancelTimer();
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);

        coverImage.setVisibility(VISIBLE);

        bottomLayout.setVisibility(GONE);
        fullScreenView.setImageResource(R.drawable.ic_player_enlarge);
        topLayout.setVisibility(VISIBLE);
        backView.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        completedLayout.setVisibility(GONE);
    }

    /**
     * Null lists and lists of one option are ignored and leave any earlier clarity state in place.
     * index must be a valid position in the list. Each accepted call builds a new ClarityDialog
     * and, if a player is already attached, points it at the chosen url; otherwise setXVideoPlayer
     * does that later.
     */
    public void setClarity(List<ClarityOption> clarityList, int index) {
        if (clarityList == null || clarityList.size() <= 1) {
            return;
        }

        this.clarityList = clarityList;
        this.clarityIndex = index;

        List<String> names = new ArrayList<>();
        for (ClarityOption cm : clarityList) {
            // Dialog labels are grade and resolution joined by a space.
            names.add(cm.grade + " " + cm.resolution);
        }

        clarityView.setText(clarityList.get(index).grade);
        clarityDialog = new ClarityDialog(mContext);
        clarityDialog.setClarityGrade(names, index);
        clarityDialog.setOnClarityCheckedListener(this);

        if (mXVideoPlayer != null) {
            mXVideoPlayer.setUp(clarityList.get(index).videoUrl, null);
        }
    }

    @Override
    public void setImage(@DrawableRes int resId) {
        coverImage.setImageResource(resId);
    }

    @Override
    public void setLength(long length) {
        lengthView.setText(XVideoUtil.formatTime(length));
    }

    public void setModule(Module module) {
        moduleInfo = module;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setVideoModel(VideoDetail videoModel) {
        this.videoInfo = videoModel;
    }

    @Override
    public void setXVideoPlayer(IXVideoPlayer videoPlayer) {
        super.setXVideoPlayer(videoPlayer);
        // Applies the stored clarity url when the player arrives after setClarity; with no stored
        // list the player's source is not touched here.
        if (clarityList != null && clarityList.size() > 1) {
            mXVideoPlayer.setUp(clarityList.get(clarityIndex).videoUrl, null);
        }
    }

    @Override
    protected void showChangeBrightness(int newBrightnessPercentage) {
        changeBrightnessLayout.setVisibility(VISIBLE);

        changeBrightnessProgress.setProgress(newBrightnessPercentage);
    }

    @Override
    protected void showChangePosition(long duration, int newPositionProgress) {
        changePositionLayout.setVisibility(VISIBLE);

        // newPositionProgress is a percent: 40 of a 300000 ms duration gives 120000. The seek bar
        // and position text follow the gesture preview as well.
        long newPosition = (long) (duration * newPositionProgress / 100f);

        changePositionCurrent.setText(XVideoUtil.formatTime(newPosition));
        changePositionProgress.setProgress(newPositionProgress);

        seekBar.setProgress(newPositionProgress);
        positionView.setText(XVideoUtil.formatTime(newPosition));
    }

    @Override
    protected void showChangeVolume(int newVolumePercentage) {
        changeVolumeLayout.setVisibility(VISIBLE);

        changeVolumeProgress.setProgress(newVolumePercentage);
    }

    /**
     * From idle, start() is followed by mute(muted), which reapplies the button's mute state. The
     * checks below still run after that start: a player that then reports paused, or not playing,
     * gets restart().
     */
    public void start() {
        if (mXVideoPlayer.isIdle()) {
            mXVideoPlayer.start();
            mute(muted);
        }
        if (mXVideoPlayer.isPaused()) {
            mXVideoPlayer.restart();
        } else if (!mXVideoPlayer.isPlaying()) {
            mXVideoPlayer.restart();
        }
    }

    @Override
    protected void updateProgress() {
        long position = mXVideoPlayer.getCurrentPosition();
        long duration = mXVideoPlayer.getDuration();
        int bufferPercentage = mXVideoPlayer.getBufferPercentage();
        seekBar.setSecondaryProgress(bufferPercentage);
        // Position over duration as a percent: 30000 of 120000 ms gives 25. A zero duration makes
        // the float division NaN or infinite, which casts to 0 or Integer.MAX_VALUE.
        int progress = (int) (100f * position / duration);
        seekBar.setProgress(progress);
        positionView.setText(XVideoUtil.formatTime(position));
        durationView.setText(XVideoUtil.formatTime(duration));
        // Refreshes the full-screen clock on each progress update, in 24-hour HH:mm.
        timeView.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
    }
}
