/*
 * Drives the on-screen controls of a video player: it inflates the control layout over the player,
 * forwards taps to the attached IXVideoPlayer, and redraws its views when the player reports a new
 * play state or play mode. The inherited mXVideoPlayer is state that many methods read, so most
 * calls need setXVideoPlayer to have run first. updateProgress writes position into the seek bar
 * as a 0–100 percentage, and onStopTrackingTouch turns that percentage back into a seek.
 * setClarity and onClarityChanged swap the video URL while keeping the current position.
 * Completion locks tap-to-toggle until retry, replay or reset clears it.
 */
package com.dravara.gudong.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.qb.gudong.R;
import com.qb.mango.ijkplayer.custom.AbstractXVideoPlayerController;
import com.qb.mango.ijkplayer.custom.IXVideoPlayer;
import com.qb.mango.ijkplayer.custom.XVideoUtil;
import com.dravara.gudong.ui.reader.XReaderProxyActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerController extends AbstractXVideoPlayerController
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ClarityDialog.ClarityListener {

    /**
     * Starts true, so playback begins silent; initViews picks the volume icon from it and
     * STATE_PREPARED applies it to the player. reset leaves it unchanged, so the mute choice
     * survives a reset.
     */
    private boolean muted = true;

    private Context mContext;

    /**
     * Holds what the last tap on the player set; only the tap-to-toggle branch of onClick reads or
     * writes it.
     */
    private boolean controlsVisible = false;

    /**
     * Set on STATE_COMPLETED and cleared by retry, replay or reset. While it is set, tapping the
     * player does not toggle the controls.
     */
    private boolean playCompleted = false;

    private ImageView defaultImage;

    private LinearLayout topBar;

    private ImageView backButton;

    private TextView retryButton;

    private TextView readNowButton;

    private TextView replayButton;

    private LinearLayout completedLayout;

    private LinearLayout errorView;

    private LinearLayout loadingView;

    private LinearLayout bottomControl;

    private ImageView fullscreenButton;

    private ImageView centerControl;

    private ImageView volumeButton;

    private SeekBar progressBar;

    private TextView loadingText;

    private TextView playTimeText;

    private TextView totalTimeText;

    private CountDownTimer hideTimer;

    /**
     * Set only by setClarity, and only when it receives more than one option; onClarityChanged and
     * setXVideoPlayer read it by index.
     */
    private List<ClarityOption> clarities;

    /**
     * Index into clarities chosen by setClarity; setXVideoPlayer loads the URL at this index.
     */
    private int clarityIndex;

    /**
     * Built by setClarity with this controller as its listener, so a choice made in it comes back
     * through onClarityChanged.
     */
    private ClarityDialog clarityDialog;

    private boolean hasStarted;

    /**
     * Guards unregisterReceiver in onPlayModeChanged, since Android throws
     * IllegalArgumentException when unregistering a receiver that is not registered.
     */
    private boolean receiverRegistered;

    private BroadcastReceiver batteryReceiver = new BatteryViewReceiver(this);

    /**
     * Key under which STATE_COMPLETED stores a play position of 0; set only by the four-argument
     * constructor.
     */
    private String videoKey = "";

    /**
     * Null-safe, so it can run before any timer exists.
     */
    private void cancelCountDown() {
        if (hideTimer != null) hideTimer.cancel();
    }

    /**
     * Inflates the control layout with this view as parent and attaches it, then caches each child
     * view and registers this controller as the click and seek listener. Both constructors call it
     * after setting mContext, which inflation needs; the other methods rely on the fields it
     * fills.
     */
    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.mango_video_palyer_controller, this, true);
        centerControl = findViewById(R.id.iv_center_control);
        defaultImage = findViewById(R.id.iv_default);
        topBar = findViewById(R.id.ll_top);
        backButton = findViewById(R.id.iv_back);
        bottomControl = findViewById(R.id.ll_bottom_control);
        playTimeText = findViewById(R.id.tv_play_time);
        progressBar = findViewById(R.id.play_progress);
        totalTimeText = findViewById(R.id.tv_total_time);
        volumeButton = findViewById(R.id.iv_volume_control);
        fullscreenButton = findViewById(R.id.iv_fullscreen);
        loadingView = findViewById(R.id.loading);
        loadingText = findViewById(R.id.load_text);
        errorView = findViewById(R.id.error);
        retryButton = findViewById(R.id.retry);
        completedLayout = findViewById(R.id.ll_completed_layout);
        replayButton = findViewById(R.id.tv_replay);
        readNowButton = findViewById(R.id.tv_read_now);
        // The icon has to match the starting muted value before the user first taps it.
        volumeButton.setImageResource(muted ? R.mipmap.ic_player_volume_close : R.mipmap.ic_player_volume_open);

        centerControl.setOnClickListener(this);
        backButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        volumeButton.setOnClickListener(this);
        readNowButton.setOnClickListener(this);

        // Makes the controller itself a click target; onClick treats that as the tap-to-toggle
        // case when v == this.
        setOnClickListener(this);
    }

    /**
     * Delegates to cancelCountDown, so PLAYING, BUFFERING_PLAYING and seeks handle the hide timer
     * the same way pauses do.
     */
    private void resetCountDown() {
        cancelCountDown();
    }

    /**
     * Reads the current STREAM_MUSIC volume for use as the unmuted player volume; returns 0 when
     * no AudioManager is available, so unmuting then leaves the player at 0.
     */
    private int getSystemVolume() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null)
            return 0;
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Leaves bookId at 0, fromShelf false and videoKey at its initial value, which the read-now
     * button and completion handling then use.
     */
    public VideoPlayerController(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    /**
     * Stores the values used by the read-now button and by completion handling, then builds the
     * views.
     */
    public VideoPlayerController(Context context, int bookId, String videoKey, boolean fromShelf) {
        super(context);
        mContext = context;
        this.videoKey = videoKey;
        this.bookId = bookId;
        this.fromShelf = fromShelf;
        initViews();
    }

    /**
     * The brightness, position and volume gesture hooks are left empty, so gesture changes show no
     * feedback in this controller.
     */
    @Override
    protected void hideChangeBrightness() {

    }

    @Override
    protected void hideChangePosition() {

    }

    @Override
    protected void hideChangeVolume() {

    }

    /**
     * Exposes the cover image so callers can set its content; it is visible before playback, on
     * completion and after reset.
     */
    @Override
    public ImageView imageView() {
        return defaultImage;
    }

    /**
     * Switches streams without losing the place: it reads the current position, releases the
     * player, points it at the chosen option's URL and starts from that position. When this runs
     * through ClarityDialog, which setClarity built from the same list, clarities is set and index
     * refers into it.
     */
    @Override
    public void onClarityChanged(int index) {
        ClarityOption option = clarities.get(index);
        long position = mXVideoPlayer.getCurrentPosition();
        mXVideoPlayer.releasePlayer();
        mXVideoPlayer.setUp(option.videoUrl, null);
        mXVideoPlayer.start(position);
    }

    @Override
    public void onClarityNotChanged() {
    }

    /**
     * Dispatches on the tapped view. The volume check is a separate if, so it runs ahead of the
     * else-if chain, which then handles one of the other views.
     */
    @Override
    public void onClick(View v) {
        // Unmuting sets the player to the current music stream volume, muting sets it to 0, and
        // the icon is redrawn to match.
        if (v == volumeButton) {
            muted = !muted;
            if (!muted) {
                mXVideoPlayer.setVolume(getSystemVolume());
            } else {
                mXVideoPlayer.setVolume(0);
            }

            volumeButton.setImageDrawable(mContext.getResources().getDrawable(muted ? R.mipmap.ic_player_volume_close : R.mipmap.ic_player_volume_open));
        }
        // Idle starts playback, playing pauses and paused resumes; any other state, such as
        // buffering, error or completed, ignores the tap.
        if (v == centerControl) {
            if (mXVideoPlayer.isIdle()) {
                mXVideoPlayer.start();
            } else if (mXVideoPlayer.isPlaying()) {
                mXVideoPlayer.pause();
            } else if (mXVideoPlayer.isPaused()) {
                mXVideoPlayer.restart();
            }

        } else if (v == backButton) {
            // In normal mode the back button does nothing here.
            if (mXVideoPlayer.isFullScreen()) {
                mXVideoPlayer.exitFullScreen();
            } else if (mXVideoPlayer.isTinyWindow()) {
                mXVideoPlayer.exitTinyWindow();
            }
        } else if (v == fullscreenButton) {
            // Normal and tiny window both enter full screen, and full screen leaves it.
            if (mXVideoPlayer.isNormal() || mXVideoPlayer.isTinyWindow()) {
                mXVideoPlayer.enterFullScreen();
            } else if (mXVideoPlayer.isFullScreen()) {
                mXVideoPlayer.exitFullScreen();
            }
        } else if (v == retryButton) {
            // Clearing playCompleted before restart lets tap-to-toggle work again once playback
            // resumes.
            playCompleted = false;
            mXVideoPlayer.restart();
        } else if (v == replayButton) {
            // Replay reuses the retry path, so both clear playCompleted and call restart.
            retryButton.performClick();
        } else if (v == readNowButton) {
            // Opens the reader for bookId with fromShelf and a last argument of 0; with the
            // one-argument constructor bookId is 0.
            XReaderProxyActivity.startActivity(mContext, bookId, fromShelf, 0);
        } else if (v == this) {
            // With no player attached the tap is ignored.
            if (mXVideoPlayer == null) return;
            // Tapping the player toggles the controls unless playback has completed
            if (!playCompleted) {
                // Only the center control and bottom bar follow this flag; the top bar is driven
                // by play mode and error state.
                controlsVisible = !controlsVisible;
                centerControl.setVisibility(controlsVisible ? VISIBLE : GONE);
                bottomControl.setVisibility(controlsVisible ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Only normal mode touches the battery receiver, unregistering it once and clearing the flag.
     * Tiny window hides the top bar but keeps whichever fullscreen icon was last set.
     */
    @Override
    protected void onPlayModeChanged(int playMode) {
        switch (playMode) {
            case IXVideoPlayer.MODE_NORMAL:
                topBar.setVisibility(GONE);
                fullscreenButton.setImageResource(R.drawable.ic_player_enlarge);
                if (receiverRegistered) {
                    mContext.unregisterReceiver(batteryReceiver);
                    receiverRegistered = false;
                }
                break;
            case IXVideoPlayer.MODE_FULL_SCREEN:
                topBar.setVisibility(VISIBLE);
                fullscreenButton.setImageResource(R.drawable.ic_player_shrink);
                break;
            case IXVideoPlayer.MODE_TINY_WINDOW:
                topBar.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Maps each player state to overlay visibility and timer calls; a state without a case leaves
     * the views as they are.
     */
    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            // Hides the cover and every control and shows the loading view, so nothing from a
            // previous run stays on screen while the player prepares.
            case IXVideoPlayer.STATE_PREPARING:
                defaultImage.setVisibility(View.GONE);
                loadingView.setVisibility(VISIBLE);
                loadingText.setText("正在准备...");
                errorView.setVisibility(View.GONE);
                completedLayout.setVisibility(GONE);
                topBar.setVisibility(GONE);
                bottomControl.setVisibility(View.GONE);
                centerControl.setVisibility(GONE);
                break;
            case IXVideoPlayer.STATE_PREPARED:
                // The mute choice is applied only once the player is prepared, and
                // startUpdateProgressTimer is called at the same point.
                mXVideoPlayer.setVolume(muted ? 0 : getSystemVolume());
                startUpdateProgressTimer();
                break;
            case IXVideoPlayer.STATE_PLAYING:
                // The center control is hidden but given the pause icon, so a later tap-to-toggle
                // shows pause while playing.
                centerControl.setVisibility(GONE);
                centerControl.setImageResource(R.mipmap.ic_detail_pause);
                loadingView.setVisibility(GONE);
                resetCountDown();
                break;
            case IXVideoPlayer.STATE_PAUSED:
                // Sets the play icon so the center control, when shown, offers resume.
                centerControl.setImageResource(R.mipmap.ic_detail_play);
                loadingView.setVisibility(GONE);
                cancelCountDown();
                break;
            // Both buffering states show the loading view with the same text; they differ only in
            // the timer call.
            case IXVideoPlayer.STATE_BUFFERING_PLAYING:
                loadingView.setVisibility(VISIBLE);
                loadingText.setText("正在缓冲...");
                resetCountDown();
                break;
            case IXVideoPlayer.STATE_BUFFERING_PAUSED:
                loadingView.setVisibility(VISIBLE);
                loadingText.setText("正在缓冲...");
                cancelCountDown();
                break;
            case IXVideoPlayer.STATE_ERROR:
                // Stops progress updates and shows the error view and top bar; the retry button in
                // that view calls restart.
                cancelUpdateProgressTimer();
                topBar.setVisibility(VISIBLE);
                errorView.setVisibility(VISIBLE);
                break;
            case IXVideoPlayer.STATE_COMPLETED:
                // Blocks the tap-to-toggle in onClick until retry, replay or reset clears it.
                playCompleted = true;
                cancelUpdateProgressTimer();
                centerControl.setVisibility(GONE);
                defaultImage.setVisibility(VISIBLE);
                bottomControl.setVisibility(GONE);
                completedLayout.setVisibility(VISIBLE);
                // Records 0 as the saved play position for videoKey.
                XVideoUtil.savePlayPosition(mContext, videoKey, 0L);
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
        // A paused or buffering-paused player is resumed first, so seeking from a paused state
        // also resumes playback.
        if (mXVideoPlayer.isBufferingPaused() || mXVideoPlayer.isPaused()) {
            mXVideoPlayer.restart();
        }
        // Turns the 0–100 bar value back into a time: duration 200000 and progress 25 give 200000
        // × 25 / 100 = 50000. The float division keeps the fraction until the cast to long.
        long position = (long) (mXVideoPlayer.getDuration() * seekBar.getProgress() / 100f);
        mXVideoPlayer.seekTo(position);
        resetCountDown();
    }

    /**
     * Returns the controller to its pre-play look: flags cleared, both timers stopped, the bar
     * zeroed, the cover shown, the enlarge icon restored and every overlay hidden.
     */
    @Override
    protected void reset() {
        hasStarted = false;
        playCompleted = false;
        cancelUpdateProgressTimer();
        cancelCountDown();
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        defaultImage.setVisibility(View.VISIBLE);
        bottomControl.setVisibility(View.GONE);
        fullscreenButton.setImageResource(R.drawable.ic_player_enlarge);
        topBar.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        completedLayout.setVisibility(View.GONE);
    }

    /**
     * A null or single-option list is ignored, so clarities stays as it was and no dialog is
     * built. defaultIndex has to be a valid index into the list. Each label joins grade and
     * resolution with a space, so grade HD and resolution 720P give HD 720P. If a player is
     * already attached its URL is set here; otherwise setXVideoPlayer sets it later, so either
     * call order works.
     */
    public void setClarity(List<ClarityOption> clarityOptions, int defaultIndex) {
        if (clarityOptions == null || clarityOptions.size() <= 1)
            return;
        this.clarities = clarityOptions;
        this.clarityIndex = defaultIndex;
        List<String> grades = new ArrayList<>();
        for (ClarityOption option: clarityOptions) {
            grades.add(option.grade + " " + option.resolution);
        }
        clarityDialog = new ClarityDialog(mContext);
        clarityDialog.setClarityGrade(grades, defaultIndex);
        clarityDialog.setOnClarityCheckedListener(this);
        if (mXVideoPlayer != null) {
            mXVideoPlayer.setUp(clarities.get(defaultIndex).videoUrl, null);
        }
    }

    @Override
    public void setImage(@DrawableRes int resId) {
        defaultImage.setImageResource(resId);
    }

    @Override
    public void setLength(long length) {
    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * After the superclass stores the player, loads the chosen clarity's URL if setClarity already
     * ran with more than one option.
     */
    @Override
    public void setXVideoPlayer(IXVideoPlayer XVideoPlayer) {
        super.setXVideoPlayer(XVideoPlayer);
        if (clarities != null && clarities.size() > 1) {
            mXVideoPlayer.setUp(clarities.get(clarityIndex).videoUrl, null);
        }
    }

    @Override
    protected void showChangeBrightness(int newBrightness) {

    }

    @Override
    protected void showChangePosition(long duration, int newPositionProgress) {

    }

    @Override
    protected void showChangeVolume(int newVolumeProgress) {

    }

    /**
     * Starts only from idle and sets volume 0 at once; STATE_PREPARED later applies the muted
     * flag.
     */
    public void start() {
        if (mXVideoPlayer.isIdle()) {
            mXVideoPlayer.start();
            mXVideoPlayer.setVolume(0);
        }
    }

    /**
     * Reads position, duration and buffer percentage from the player and shows them as bar values
     * and formatted times; the buffer percentage goes straight to the secondary progress on the
     * same 0–100 scale.
     */
    @Override
    protected void updateProgress() {
        long position = mXVideoPlayer.getCurrentPosition();
        long duration = mXVideoPlayer.getDuration();
        int bufferPercentage = mXVideoPlayer.getBufferPercentage();
        progressBar.setSecondaryProgress(bufferPercentage);
        // Share of the video played: position 30000 of duration 120000 gives 100 × 30000 / 120000
        // = 25.
        int progress = (int) (100f * position / duration);
        progressBar.setProgress(progress);
        playTimeText.setText(XVideoUtil.formatTime(position));
        totalTimeText.setText(XVideoUtil.formatTime(duration));
    }

    ImageView batteryIcon;

    /**
     * fromShelf and bookId are passed to XReaderProxyActivity by the read-now button and set only
     * by the four-argument constructor.
     */
    private boolean fromShelf;

    private int bookId;

}
