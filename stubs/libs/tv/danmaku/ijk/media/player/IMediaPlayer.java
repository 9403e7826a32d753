package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's IMediaPlayer interface (tv.danmaku.ijk.media.player, not served by the
 * registry): the info code and the info listener the player code uses. The player itself
 * implements it.
 */
public interface IMediaPlayer {

    /**
     * Info code: the first video frame has been rendered.
     */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void setOnInfoListener(OnInfoListener listener);

    interface OnInfoListener {
        /**
         * An info event with its code and extra value; true when handled.
         */
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
