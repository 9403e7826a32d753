package com.qb.mango.ijkplayer.custom;

import java.util.Map;

/**
 * A video player as its controllers drive it: the source, playback, volume, timing, and the play
 * state and display mode it reports to its controller.
 */
public interface IXVideoPlayer {

    int STATE_ERROR = -1;
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PREPARED = 2;
    int STATE_PLAYING = 3;
    int STATE_PAUSED = 4;
    /**
     * Playing, but waiting for more data.
     */
    int STATE_BUFFERING_PLAYING = 5;
    /**
     * Paused while waiting for more data.
     */
    int STATE_BUFFERING_PAUSED = 6;
    int STATE_COMPLETED = 7;

    int MODE_NORMAL = 10;
    int MODE_FULL_SCREEN = 11;
    int MODE_TINY_WINDOW = 12;

    /**
     * Sets the source played by the next start. The headers go with the request; null for none.
     */
    void setUp(String url, Map<String, String> headers);

    /**
     * Starts from idle: prepares the source and plays it as soon as it is prepared.
     */
    void start();

    /**
     * Like start, but playback begins at the position in milliseconds.
     */
    void start(long position);

    /**
     * Resumes a paused player, or plays a completed or failed one again from its source.
     */
    void restart();

    void pause();

    void seekTo(long position);

    /**
     * The volume as a music-stream index, 0 up to the stream's maximum.
     */
    void setVolume(int volume);

    int getVolume();

    long getDuration();

    long getCurrentPosition();

    int getBufferPercentage();

    boolean isIdle();

    boolean isPlaying();

    boolean isPaused();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isFullScreen();

    boolean isTinyWindow();

    boolean isNormal();

    void enterFullScreen();

    void exitFullScreen();

    void exitTinyWindow();

    /**
     * Frees the media player and goes back to idle; the source and controller stay.
     */
    void releasePlayer();
}
