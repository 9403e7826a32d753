/*
 * Drives an XVideoPlayer wired to a PlayerController inside a bare Activity, with Robolectric's
 * ShadowMediaPlayer reporting every source as 60 seconds long. The @Before hook records each
 * shadow player as it is created, so the test can read the volume of the newest one. It also
 * raises the music stream volume, so a muted start can only come from the controller. The test
 * then goes through mute, pause, seek, full screen, the read button and a tap on the video in that
 * order, because each step relies on the player state the previous one left.
 */
package com.dravara.gudong.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.dravara.gudong.model2.VideoDetail;
import com.dravara.gudong.ui.bookdetail.BookDetailActivity;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;
import com.qb.mango.ijkplayer.custom.XVideoPlayer;
import com.qb.mango.ijkplayer.custom.XVideoUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The video of the library tab's video module, set up the way its view holder does it.
 */
public class PlayerControllerTest extends AppTestBase {

    /**
     * Filled by the create listener in emulateMedia, in creation order; the last entry is the
     * player behind the video under test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void emulateMedia() {
        // MediaInfo(60_000, 0) is a 60 second duration with no preparation delay, so seeking to 50
        // percent lands at 30,000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The device's music volume is up; the video starts muted anyway.
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
    }

    @Test
    public void moduleVideoPlaysMutedAndLeadsToTheBook() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoDetail video = new VideoDetail();
        video.setBookId(6);
        video.setVideoUrl(server.url() + "media/video-2.mp4");
        XVideoPlayer player = new XVideoPlayer(activity);
        activity.setContentView(player);
        player.release();
        player.setPlayerType(111);
        player.setUp(video.getVideoUrl(), null);
        PlayerController controller = new PlayerController(activity, video);
        player.setController(controller);

        // Playback starts asynchronously, so the test idles until the player reports playing
        // before it inspects anything.
        controller.start();
        idleUntil(player::isPlaying);
        // The newest shadow belongs to the player just started, because the listener appends each
        // one as it is created.
        ShadowMediaPlayer media = players.get(players.size() - 1);
        // A left volume of 0 shows the controller muted the video even though the music stream
        // volume is 7.
        assertEquals(0f, media.getLeftVolume(), 0f);
        activity.findViewById(R.id.mute_controller).performClick();
        assertTrue(media.getLeftVolume() > 0f);

        // Play/pause, and the seek bar in percent of the video.
        activity.findViewById(R.id.restart_or_pause).performClick();
        assertTrue(player.isPaused());
        SeekBar seek = activity.findViewById(R.id.seek);
        // setProgress alone does not seek; the controller acts in onStopTrackingTouch, which is
        // called by hand because no touch happens. A progress of 50 out of 100 on a 60,000 ms
        // video gives the expected 30,000 ms, and the seek also resumes playback after the pause
        // above.
        seek.setProgress(50);
        controller.onStopTrackingTouch(seek);
        // Runs the work already queued on the main looper so the seek has taken effect before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals(30_000, player.getCurrentPosition());

        activity.findViewById(R.id.full_screen).performClick();
        assertTrue(player.isFullScreen());
        // In full screen the battery_time view must be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.battery_time).getVisibility());
        activity.findViewById(R.id.back).performClick();
        assertTrue(player.isNormal());

        activity.findViewById(R.id.to_read).performClick();
        assertEquals("com.dravara.gudong.ui.reader.XReaderProxyActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A tap on the playing video keeps its position for the book detail page it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        long position = player.getCurrentPosition();
        // Two seconds of looper time from 30,000 ms put the position at 32,000 ms or later.
        assertTrue(position >= 32_000);
        // The click goes to the controller itself, not to a child view; it has to save the current
        // position under the video URL and start BookDetailActivity with bookId 6.
        controller.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getIntExtra("bookId", 0));
        // The position read just before the tap must equal what XVideoUtil stored for this URL.
        assertEquals(position, XVideoUtil.getSavedPlayPosition(activity, video.getVideoUrl()));
    }
}
