/*
 * Plays one URL through a platform MediaPlayer and shows it in a view: a black inner container
 * holds a TextureView for the picture and, once set, the controller above it. start builds the
 * MediaPlayer, wires its listeners and prepares the source asynchronously. From then on the
 * prepared, info, completion and error callbacks move the single currentState, and setState and
 * setMode pass each new state and mode to the controller. The Surface follows the TextureView's
 * surface texture and is attached to whichever MediaPlayer exists at that moment, so the player
 * and the surface may appear in either order. Display modes change by moving the container between
 * this view and the activity's content view.
 */
package com.qb.mango.ijkplayer.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Map;

/**
 * A video player view over the platform MediaPlayer, with a controller laid over the picture.
 * It starts playing once prepared, continues from the position saved for its URL, and tells the
 * controller each change of play state and display mode. In full screen the picture and the
 * controller move into the activity's content view.
 */
public class XVideoPlayer extends FrameLayout implements IXVideoPlayer, TextureView.SurfaceTextureListener {

    /**
     * Carries both the picture and the controller, so moving this one frame is how full screen and
     * back are done.
     */
    private final FrameLayout container;
    private final AudioManager audioManager;
    /**
     * Null until setController; setState and setMode check it before reporting.
     */
    private AbstractXVideoPlayerController controller;
    /**
     * Created by start only while idle and dropped by releasePlayer, so it is null before the
     * first start and after each release.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Exists only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed.
     */
    private Surface surface;

    private String url;
    private Map<String, String> headers;
    private int currentState = STATE_IDLE;
    private int currentMode = MODE_NORMAL;
    private int bufferPercentage;
    /**
     * A music-stream index, starting at the system's current music volume; applyVolume turns it
     * into a fraction of the stream maximum.
     */
    private int volume;
    /**
     * Set by start(long) and read once by onPrepared, which clears it back to 0.
     */
    private long skipToPosition;

    public XVideoPlayer(Context context) {
        this(context, null);
    }

    public XVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the application context for the audio service rather than this view's context.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        TextureView textureView = new TextureView(context);
        // This view receives the texture's surface callbacks, which create and release the Surface
        // the MediaPlayer draws on.
        textureView.setSurfaceTextureListener(this);
        container.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The container is this view's only direct child, so backToNormal can put it back here as
        // a single view.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The platform MediaPlayer is the only backend of this player, so the type (111 asks for the
     * ijk one) changes nothing.
     */
    public void setPlayerType(int playerType) {
    }

    /**
     * Puts the controller over the picture in place of the earlier one, reset for this player.
     */
    public void setController(AbstractXVideoPlayerController controller) {
        // Takes the earlier controller, if any, out of the container before the new one is added
        // over the picture.
        container.removeView(this.controller);
        this.controller = controller;
        controller.reset();
        controller.setXVideoPlayer(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    @Override
    public void start() {
        // Any state other than idle makes start do nothing; after releasePlayer the state is idle
        // again, so a fresh MediaPlayer is built.
        if (currentState == STATE_IDLE) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this::onPrepared);
            mediaPlayer.setOnInfoListener(this::onInfo);
            mediaPlayer.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener after an error.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                setState(STATE_ERROR);
                return true;
            });
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
            // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface once
            // it is.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            // Applies the volume kept in the field, so a volume set before start takes effect on
            // the new player.
            applyVolume();
            openMediaPlayer();
        }
    }

    @Override
    public void start(long position) {
        // If the player is not idle, start does nothing, and the position stays kept until the
        // next onPrepared uses it.
        skipToPosition = position;
        start();
    }

    private void openMediaPlayer() {
        try {
            // Without headers the plain string form is used; with headers the URL is parsed to a
            // Uri and sent with them.
            if (headers == null) {
                mediaPlayer.setDataSource(url);
            } else {
                mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            }
            // prepareAsync returns at once, and onPrepared runs once preparation finishes.
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (IOException | IllegalArgumentException e) {
            setState(STATE_ERROR);
        }
    }

    /**
     * Plays as soon as prepared, from the position asked for by start(long), else from the one
     * saved for this URL.
     */
    private void onPrepared(MediaPlayer mp) {
        setState(STATE_PREPARED);
        // Playback starts before the seek. Example: skipToPosition 0 and a saved 90000 for this
        // URL give a seek to 90000 ms, while skipToPosition 5000 wins over the saved one.
        mp.start();
        long position = skipToPosition > 0 ? skipToPosition : XVideoUtil.getSavedPlayPosition(getContext(), url);
        // Cleared so a later prepare of the same player, such as restart after completion, falls
        // back to the saved position.
        skipToPosition = 0;
        if (position > 0) {
            mp.seekTo((int) position);
        }
        // The controller hears PREPARED and then PLAYING within the same callback.
        setState(STATE_PLAYING);
    }

    private boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // A paused or already paused-buffering player stays on the paused side, and any other
            // state becomes buffering-playing. Example: PAUSED becomes BUFFERING_PAUSED.
            setState(currentState == STATE_PAUSED || currentState == STATE_BUFFERING_PAUSED
                    ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // Buffering end returns each buffering state to its plain counterpart; other states
            // are left as they are.
            if (currentState == STATE_BUFFERING_PLAYING) {
                setState(STATE_PLAYING);
            } else if (currentState == STATE_BUFFERING_PAUSED) {
                setState(STATE_PAUSED);
            }
        }
        return true;
    }

    /**
     * Every state change goes through here, so the controller is told each one, including a repeat
     * of the same state.
     */
    private void setState(int state) {
        currentState = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    private void setMode(int mode) {
        currentMode = mode;
        if (controller != null) {
            controller.onPlayModeChanged(mode);
        }
    }

    @Override
    public void restart() {
        // A paused player resumes in place. A completed or failed one is reset and opened again in
        // the same MediaPlayer, so onPrepared seeks to the saved position. Other states are
        // ignored.
        if (currentState == STATE_PAUSED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (currentState == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        } else if (currentState == STATE_COMPLETED || currentState == STATE_ERROR) {
            mediaPlayer.reset();
            openMediaPlayer();
        }
    }

    @Override
    public void pause() {
        // Only the two playing states can pause; each maps to its paused counterpart.
        if (currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (currentState == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    @Override
    public void seekTo(long position) {
        // Not limited by state: the seek goes to any existing MediaPlayer.
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) position);
        }
    }

    @Override
    public void setVolume(int volume) {
        // Kept even while there is no player, so the next start applies it.
        this.volume = volume;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            // Example: with a stream maximum of 15 and volume 6, both channels get 0.4. A maximum
            // of 0 gives silence rather than a division by zero.
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float level = maxVolume > 0 ? (float) volume / maxVolume : 0;
            mediaPlayer.setVolume(level, level);
        }
    }

    @Override
    public int getVolume() {
        return volume;
    }

    @Override
    public long getDuration() {
        // Reports 0 until the source is prepared, as hasMedia decides.
        return hasMedia() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return hasMedia() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * True once the player holds a prepared source.
     */
    private boolean hasMedia() {
        // PREPARED, PLAYING, PAUSED, both buffering states and COMPLETED count as holding media.
        return mediaPlayer != null && currentState != STATE_IDLE && currentState != STATE_PREPARING
                && currentState != STATE_ERROR;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean isIdle() {
        return currentState == STATE_IDLE;
    }

    @Override
    public boolean isPlaying() {
        return currentState == STATE_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return currentState == STATE_PAUSED;
    }

    @Override
    public boolean isBufferingPlaying() {
        return currentState == STATE_BUFFERING_PLAYING;
    }

    @Override
    public boolean isBufferingPaused() {
        return currentState == STATE_BUFFERING_PAUSED;
    }

    @Override
    public boolean isFullScreen() {
        return currentMode == MODE_FULL_SCREEN;
    }

    @Override
    public boolean isTinyWindow() {
        return currentMode == MODE_TINY_WINDOW;
    }

    @Override
    public boolean isNormal() {
        return currentMode == MODE_NORMAL;
    }

    /**
     * Moves the picture and controller over the whole activity and hides the status bar.
     */
    @Override
    public void enterFullScreen() {
        // scanForActivity unwraps context wrappers to find the activity; without one, or when
        // already in full screen, nothing changes.
        Activity activity = XVideoUtil.scanForActivity(getContext());
        if (currentMode == MODE_FULL_SCREEN || activity == null) {
            return;
        }
        // FLAG_FULLSCREEN hides the status bar for as long as the picture fills the activity.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The container must leave this view first, because a view can have only one parent.
        removeView(container);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMode(MODE_FULL_SCREEN);
    }

    @Override
    public void exitFullScreen() {
        // The flag is cleared only when an activity is found, but the container moves back either
        // way.
        if (currentMode == MODE_FULL_SCREEN) {
            Activity activity = XVideoUtil.scanForActivity(getContext());
            if (activity != null) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            backToNormal();
        }
    }

    @Override
    public void exitTinyWindow() {
        // Does nothing in any other mode.
        if (currentMode == MODE_TINY_WINDOW) {
            backToNormal();
        }
    }

    /**
     * Puts the picture and controller back into this view.
     */
    private void backToNormal() {
        ((ViewGroup) container.getParent()).removeView(container);
        // The container is taken from whatever parent holds it before it returns here.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMode(MODE_NORMAL);
    }

    @Override
    public void releasePlayer() {
        if (mediaPlayer != null) {
            // Nulling the field lets the next start build a new player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        bufferPercentage = 0;
        // Set directly, not through setState, so the controller is not told of this change.
        currentState = STATE_IDLE;
    }

    /**
     * Leaves full screen, frees the media player and resets the controller; the source stays.
     */
    public void release() {
        // Leaves full screen or the tiny window while the views still exist, then frees the
        // player, and resets the controller last.
        exitFullScreen();
        exitTinyWindow();
        releasePlayer();
        if (controller != null) {
            controller.reset();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        // A MediaPlayer that already exists gets the new surface at once; otherwise start attaches
        // it later.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        // The player is detached before the Surface is released, so it is not left drawing into a
        // released surface.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
    }
}
