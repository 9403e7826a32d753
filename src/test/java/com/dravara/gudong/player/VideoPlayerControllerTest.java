/*
 * Opens BookDetailActivity for book 1, whose page carries a video header, and drives that header's
 * player through mute, tap-to-show controls, pause and play, full screen, the end of the video,
 * replay and read now. ShadowMediaPlayer reports every source as 30 seconds long and each created
 * shadow is recorded, so the test reads the volume of the newest one. The music stream volume is
 * raised first, so a muted start can only come from the page. The steps run in order because each
 * relies on the player state the previous one left.
 */
package com.dravara.gudong.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The video header of the book detail page.
 */
public class VideoPlayerControllerTest extends AppTestBase {

    /**
     * Filled by the create listener in emulateMedia, in creation order; the last entry is the
     * header's player.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void emulateMedia() {
        // A 30 second duration with no preparation delay, so the 31 seconds of looper time later
        // are enough to reach the end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The device's music volume is up; the video starts muted anyway.
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
    }

    @Test
    public void headerVideoPlaysMutedWithItsControlsAndReadNow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookId", 1);
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        XVideoPlayer player = activity.findViewById(R.id.detail_video);
        // Playback starts on its own once the page is set up; the test never calls start.
        idleUntil(player::isPlaying);
        ShadowMediaPlayer media = players.get(players.size() - 1);
        assertEquals(0f, media.getLeftVolume(), 0f);

        activity.findViewById(R.id.iv_volume_control).performClick();
        assertTrue(media.getLeftVolume() > 0f);

        // A tap shows the controls; the centre button pauses and plays.
        View overlay = (View) activity.findViewById(R.id.iv_center_control).getParent();
        // The overlay is the parent of the centre button, and a tap on it, not on the player, has
        // to reveal ll_bottom_control.
        overlay.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_control).getVisibility());
        activity.findViewById(R.id.iv_center_control).performClick();
        assertTrue(player.isPaused());
        activity.findViewById(R.id.iv_center_control).performClick();
        assertTrue(player.isPlaying());

        activity.findViewById(R.id.iv_fullscreen).performClick();
        assertTrue(player.isFullScreen());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_top).getVisibility());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(player.isNormal());

        // At the end: replay and read now; the video starts from the beginning next time.
        String url = server.url() + "media/video-1.mp4";
        // Confirms that the watched shadow is playing this URL before the saved position for that
        // URL is checked.
        assertEquals(DataSource.toDataSource(url), media.getDataSource());
        // A saved position of 12,000 ms is planted so the test can see that reaching the end
        // resets it to 0.
        XVideoUtil.savePlayPosition(activity, url, 12_000);
        // 31 seconds of looper time carry playback past the 30 second duration into completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_completed_layout).getVisibility());
        assertEquals(0, XVideoUtil.getSavedPlayPosition(activity, url));
        activity.findViewById(R.id.tv_replay).performClick();
        idleUntil(player::isPlaying);

        activity.findViewById(R.id.tv_read_now).performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        // Other screens may have been started along the way, so started intents are drained until
        // the reader's proxy activity turns up or none are left.
        while (reader != null && !reader.getComponent().getClassName().endsWith("XReaderProxyActivity")) {
            reader = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(reader != null);
    }
}
