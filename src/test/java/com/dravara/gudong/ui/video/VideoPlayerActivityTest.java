/*
 * Plays videos in the vertical pager against the test server, with media faked by
 * ShadowMediaPlayer; each player's shadow is collected so the code can see which source is really
 * playing. Analytics calls go to ShadowMobclickAgent, which keeps the video_playtime event maps,
 * and play-time reports sent to the server are read from its store. Time moves only when the main
 * looper is advanced, so playback, seek bar progress and reports all follow the advance calls. The
 * tests cover swiping to the next video, tapping to pause and resume with one report per pause,
 * the first-visit guide, and the share, read and back buttons.
 */
package com.dravara.gudong.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.AppPreferences;
import com.dravara.common.widget.dialog.ShareDialog;
import com.dravara.gudong.ui.video.guide.VideoPlayerGuideDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;
import com.qb.mango.ijkplayer.IjkVideoView;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The analytics package must be instrumented for Robolectric to replace its static onEvent with
 * the shadow below.
 */
@Config(shadows = VideoPlayerActivityTest.ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class VideoPlayerActivityTest extends AppTestBase {

    /**
     * Filled by the create listener in emulateMedia; it holds every player made during a test,
     * including those for pages no longer shown.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void emulateMedia() {
        // Every source plays for a minute and is prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The list is static and outlives a test, so it is cleared before each one.
        ShadowMobclickAgent.playTimes.clear();
    }

    @Test
    public void playsTheOpenedVideoThenTheNextOnSwipe() {
        VideoPlayerActivity activity = open(3);
        RecyclerView pages = activity.findViewById(R.id.activity_video_player_rv);
        idleUntil(() -> isPlaying(pages, 0));
        // The first page plays the source for the opened id, 3, from the server's media path.
        assertEquals(DataSource.toDataSource(server.url() + "media/video-3.mp4"), playingSource());

        // A swipe up settles on the next page.
        pages.smoothScrollToPosition(1);
        // Each step gives the looper 50 ms, up to 100 steps or five seconds, until the smooth
        // scroll settles and page 1 plays.
        for (int i = 0; i < 100 && !isPlaying(pages, 1); i++) {
            advance(50);
        }
        assertTrue(isPlaying(pages, 1));
        assertEquals(DataSource.toDataSource(server.url() + "media/video-4.mp4"), playingSource());
        // Only one player really plays, so page 0 stopped when page 1 started.
        assertEquals(1, players.stream().filter(ShadowMediaPlayer::isReallyPlaying).count());
    }

    @Test
    public void tapPausesWithThePlayTimeReportedAndResumes() {
        VideoPlayerActivity activity = open(2);
        RecyclerView pages = activity.findViewById(R.id.activity_video_player_rv);
        idleUntil(() -> isPlaying(pages, 0));
        View page = pages.getLayoutManager().findViewByPosition(0);

        // The play time counts whole seconds since the video began or resumed, in buckets up to
        // 5, 10, 20 and above.
        advance(3_000);
        // The seek bar follows the video while it plays.
        SeekBar bar = page.findViewById(R.id.video_player_progress);
        assertEquals(60_000, bar.getMax());
        // After 3000 ms the progress only has to reach 2500, which leaves room for when playback
        // began.
        assertTrue(bar.getProgress() >= 2_500);
        page.performClick();
        assertFalse(isPlaying(pages, 0));
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_player_controller_icon).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_player_progress).getVisibility());
        // A 3-second play falls in the 0-5s bucket; the value under that key is "2", the id the
        // page was opened with.
        assertEquals("2", ShadowMobclickAgent.playTimes.get(0).get("0-5s"));
        // The same pause also sends a server report with videoId 2 and time 3.
        idleUntil(() -> playTimeReport(2, 3) != null);

        // Each later pair of taps resumes and then pauses; the 8, 15 and 25 seconds between them
        // land in the next three buckets, one event map each.
        page.performClick();
        assertTrue(isPlaying(pages, 0));
        assertEquals(View.GONE, page.findViewById(R.id.video_player_controller_icon).getVisibility());
        advance(8_000);
        page.performClick();
        assertEquals("2", ShadowMobclickAgent.playTimes.get(1).get("6-10s"));
        page.performClick();
        advance(15_000);
        page.performClick();
        assertEquals("2", ShadowMobclickAgent.playTimes.get(2).get("11-20s"));
        page.performClick();
        advance(25_000);
        page.performClick();
        assertEquals("2", ShadowMobclickAgent.playTimes.get(3).get("21s及以上"));
    }

    @Test
    public void pausedVideoSwipedAwayIsNotReportedAgain() {
        VideoPlayerActivity activity = open(3);
        RecyclerView pages = activity.findViewById(R.id.activity_video_player_rv);
        idleUntil(() -> isPlaying(pages, 0));
        advance(3_000);
        pages.getLayoutManager().findViewByPosition(0).performClick();
        // Pausing after 3 seconds reports once.
        assertEquals(1, ShadowMobclickAgent.playTimes.size());
        // Thirty paused seconds are not play time, so swiping away must add no second report.
        advance(30_000);
        pages.smoothScrollToPosition(1);
        for (int i = 0; i < 100 && !isPlaying(pages, 1); i++) {
            advance(50);
        }
        assertTrue(isPlaying(pages, 1));
        assertEquals(1, ShadowMobclickAgent.playTimes.size());
    }

    @Test
    public void guideShowsOnTheFirstVisitOnly() {
        // The preference outlives a test; the visit here is a first one.
        AppPreferences.getInstance().putBooleanValue(AppPreferences.KEY_FIRST_VIEW_VIDEO, true);
        open(1);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof VideoPlayerGuideDialog && guide.isShowing());
        guide.findViewById(R.id.guide_center_got_it).performClick();
        assertFalse(guide.isShowing());

        // Clears the record of shown dialogs, so a null below means the second open showed none.
        ShadowDialog.reset();
        open(1);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareReadAndBackButtons() {
        VideoPlayerActivity activity = open(3);
        RecyclerView pages = activity.findViewById(R.id.activity_video_player_rv);
        idleUntil(() -> isPlaying(pages, 0));
        View page = pages.getLayoutManager().findViewByPosition(0);

        // Sharing pauses the video and opens the share panel.
        page.findViewById(R.id.activity_video_share).performClick();
        assertFalse(isPlaying(pages, 0));
        Dialog panel = ShadowDialog.getLatestDialog();
        // Share is tapped while the video plays; the panel is closed again before the next button
        // is tried.
        assertTrue(panel instanceof ShareDialog && panel.isShowing());
        panel.findViewById(R.id.tv_cancel).performClick();

        page.findViewById(R.id.activity_video_read).performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertNotNull(reader);
        assertEquals("com.dravara.gudong.ui.reader.XReaderProxyActivity", reader.getComponent().getClassName());

        page.findViewById(R.id.video_player_back).performClick();
        assertTrue(activity.isFinishing());
    }

    private VideoPlayerActivity open(int videoId) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, VideoPlayerActivity.class).putExtra(VideoPlayerActivity.KEY_VIDEO_ID, videoId);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    private static boolean isPlaying(RecyclerView pages, int position) {
        View page = pages.getLayoutManager().findViewByPosition(position);
        // A page that is not laid out yet gives null, which counts as not playing.
        return page != null && ((IjkVideoView) page.findViewById(R.id.video_player)).isPlaying();
    }

    private DataSource playingSource() {
        // Returns the source of the first player shadow that is really playing, or null when none
        // is.
        return players.stream().filter(ShadowMediaPlayer::isReallyPlaying).findFirst()
                .map(ShadowMediaPlayer::getDataSource).orElse(null);
    }

    /**
     * The video play-time report for the video with these seconds, or null.
     */
    private static JsonObject playTimeReport(int videoId, long seconds) {
        // Each stored report keeps its payload as a JSON string under "content"; only payloads
        // with a "time" field are matched, on videoId and on time in seconds.
        return server.store.reports().stream()
                .map(report -> JsonParser.parseString(report.get("content").getAsString()).getAsJsonObject())
                .filter(content -> content.has("time") && content.get("videoId").getAsInt() == videoId
                        && content.get("time").getAsLong() == seconds)
                .findFirst().orElse(null);
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Keeps the play-time events the page sends to the analytics SDK.
     */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static because Robolectric calls the shadow's static onEvent; emulateMedia clears it
         * before each test.
         */
        static final List<Map<String, String>> playTimes = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String eventId, Map<String, String> map) {
            // Other event ids are ignored, so the list holds only play-time maps, in the order
            // they were sent.
            if ("video_playtime".equals(eventId)) {
                playTimes.add(map);
            }
        }
    }
}
