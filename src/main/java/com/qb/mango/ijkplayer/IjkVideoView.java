package com.qb.mango.ijkplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A plain video view over the platform MediaPlayer: set a path, prepare, and it plays by itself
 * once prepared, telling its progress listener the position and duration every half second while
 * it plays.
 */
public class IjkVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    private static final long PROGRESS_INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                if (progressListener != null) {
                    progressListener.onProgressUpdate(mediaPlayerInterface, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    /**
     * The player as the ijk interface sees it: it hands the platform player's info events on.
     */
    private final IMediaPlayer mediaPlayerInterface = new IMediaPlayer() {
        @Override
        public void setOnInfoListener(OnInfoListener listener) {
            infoListener = listener;
        }
    };

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private Surface surface;
    private IMediaPlayer.OnInfoListener infoListener;
    private OnVideoProgressUpdateListener progressListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Drops any earlier video and takes this one as the source. A path the player can't open
     * leaves the view without a video.
     */
    public void setVideoPath(String path) {
        stopPlayback();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            start();
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) ->
                infoListener != null && infoListener.onInfo(mediaPlayerInterface, what, extra));
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException | IllegalArgumentException e) {
            stopPlayback();
        }
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayerInterface;
    }

    public void setOnVideoProgressUpdateListener(OnVideoProgressUpdateListener listener) {
        progressListener = listener;
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void prepareAsync() {
        if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
        }
    }

    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            handler.removeCallbacks(progressUpdater);
            handler.post(progressUpdater);
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progressUpdater);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /**
     * Moves to the position in milliseconds.
     */
    public void mySeekto(int position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * The position in milliseconds, 0 before the video is prepared.
     */
    public int myGetcurrentpos() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Stops and frees the player; a new path is needed to play again.
     */
    public void stopPlayback() {
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
    }

    public interface OnVideoProgressUpdateListener {
        /**
         * The position and the duration, both in milliseconds.
         */
        void onProgressUpdate(IMediaPlayer mp, long progress, long duration);
    }
}
