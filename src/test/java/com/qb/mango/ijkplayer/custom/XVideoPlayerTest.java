/*
 * Runs XVideoPlayer inside a plain Activity over Robolectric's ShadowMediaPlayer, with a
 * StateRecorder controller collecting each play state the player reports. setUpPlayer registers a
 * 10-second clip for URL and keeps every ShadowMediaPlayer created, so a test can fire the
 * player's info listener by hand. Tests move the main looper's clock with advance(), which runs
 * the prepare and completion callbacks the shadow schedules there. They cover start, pause,
 * restart and completion, buffering while playing or paused, a source that fails, and resuming
 * from a saved position.
 */
package com.qb.mango.ijkplayer.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;

import com.qb.gudong.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XVideoPlayerTest extends AppTestBase {

    /**
     * No file is read; ShadowMediaPlayer only matches this path against the media info registered
     * for it.
     */
    private static final String URL = "/sdcard/Movies/clip.mp4";

    /**
     * Filled by the create listener in setUpPlayer, in creation order, so index 0 is the player's
     * first MediaPlayer.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private XVideoPlayer player;
    private StateRecorder states;

    @Before
    public void setUpPlayer() {
        // A 10,000 ms duration and a preparation delay of 0, so preparing completes as soon as the
        // looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(shadow));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new XVideoPlayer(activity);
        activity.setContentView(player);
        states = new StateRecorder(activity);
        player.setController(states);
        player.setUp(URL, null);
    }

    @Test
    public void playsOncePreparedPausesResumesAndReplaysAtTheEnd() {
        player.start();
        // With no preparation delay, advance(0) is enough to run the prepared callback and start
        // playing.
        advance(0);
        assertEquals(Arrays.asList(IXVideoPlayer.STATE_PREPARING, IXVideoPlayer.STATE_PREPARED,
                IXVideoPlayer.STATE_PLAYING), states.states);

        player.pause();
        // The second pause adds no state; the expected list holds a single PAUSED.
        player.pause();
        player.restart();
        // 11,000 ms runs past the 10,000 ms clip, so playback reaches the end and COMPLETED is
        // reported.
        advance(11_000);
        assertEquals(Arrays.asList(IXVideoPlayer.STATE_PREPARING, IXVideoPlayer.STATE_PREPARED,
                IXVideoPlayer.STATE_PLAYING, IXVideoPlayer.STATE_PAUSED, IXVideoPlayer.STATE_PLAYING,
                IXVideoPlayer.STATE_COMPLETED), states.states);

        // Cleared so the next check sees only the replay's states.
        states.states.clear();
        // Restarting after completion prepares again, starting from PREPARING.
        player.restart();
        advance(0);
        assertEquals(Arrays.asList(IXVideoPlayer.STATE_PREPARING, IXVideoPlayer.STATE_PREPARED,
                IXVideoPlayer.STATE_PLAYING), states.states);

        player.release();
        assertEquals(true, player.isIdle());
    }

    @Test
    public void bufferingKeepsWhetherItWasPlaying() {
        player.start();
        advance(0);
        ShadowMediaPlayer media = players.get(0);
        media.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        // Buffering that starts while playing is tracked as buffering-while-playing.
        assertEquals(true, player.isBufferingPlaying());
        player.pause();
        // Pausing mid-buffer switches to buffering-while-paused instead of plain paused.
        assertEquals(true, player.isBufferingPaused());
        media.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        // When buffering ends the player returns to paused, not playing, because the pause came
        // during the buffering.
        assertEquals(true, player.isPaused());
    }

    @Test
    public void aSourceThatFailsIsAnErrorUntilRetried() {
        String broken = "/sdcard/Movies/missing.mp4";
        // addException makes setting this source throw, so start reports ERROR without ever
        // reaching PREPARING.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("no such media"));
        player.setUp(broken, null);
        player.start();
        assertEquals(Arrays.asList(IXVideoPlayer.STATE_ERROR), states.states);

        // Setting up a good source and restarting recovers from the error state.
        player.setUp(URL, null);
        player.restart();
        advance(0);
        assertEquals(true, player.isPlaying());
    }

    @Test
    public void continuesFromTheSavedPositionUnlessAskedForAnother() {
        // The saved 4,000 ms for URL is where a plain start() continues from.
        XVideoUtil.savePlayPosition(player.getContext(), URL, 4_000);
        player.start();
        advance(0);
        assertEquals(4_000, player.getCurrentPosition());

        // The media player is dropped so the next start prepares again and honours the new
        // position.
        player.releasePlayer();
        // An explicit position overrides the saved 4,000.
        player.start(7_000);
        advance(0);
        assertEquals(7_000, player.getCurrentPosition());
        // 7,000 ms formats as "00:07"; 3,661,000 ms is 1 h 1 min 1 s, which takes an hours field
        // as "01:01:01".
        assertEquals("00:07", XVideoUtil.formatTime(player.getCurrentPosition()));
        assertEquals("01:01:01", XVideoUtil.formatTime(3_661_000));
    }

    /**
     * idleFor moves the looper's simulated clock and runs whatever falls due, without waiting in
     * real time.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Records the play states the player reports.
     */
    private static final class StateRecorder extends AbstractXVideoPlayerController {
        final List<Integer> states = new ArrayList<>();

        StateRecorder(Context context) {
            super(context);
        }

        /**
         * The only callback that records anything; the others are empty because these tests check
         * play states alone.
         */
        @Override
        protected void onPlayStateChanged(int playState) {
            states.add(playState);
        }

        @Override
        public void setTitle(String title) {
        }

        @Override
        public void setImage(int resId) {
        }

        @Override
        public ImageView imageView() {
            return null;
        }

        @Override
        public void setLength(long length) {
        }

        @Override
        protected void onPlayModeChanged(int playMode) {
        }

        @Override
        protected void reset() {
        }

        @Override
        protected void updateProgress() {
        }

        @Override
        protected void showChangePosition(long duration, int newPositionProgress) {
        }

        @Override
        protected void hideChangePosition() {
        }

        @Override
        protected void showChangeVolume(int newVolumeProgress) {
        }

        @Override
        protected void hideChangeVolume() {
        }

        @Override
        protected void showChangeBrightness(int newBrightnessProgress) {
        }

        @Override
        protected void hideChangeBrightness() {
        }
    }
}
