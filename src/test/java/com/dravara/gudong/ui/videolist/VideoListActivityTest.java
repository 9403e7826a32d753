/*
 * Drives VideoListActivity under Robolectric against the loopback backend. The first test waits
 * for the first page of videos, then checks that pulling up on the last page and refreshing both
 * keep the row count, switches to the "最新" tab, and checks that tapping a row starts
 * VideoPlayerActivity for that video. The second test removes the active network before setup, so
 * the activity opens with no rows, then checks that selecting a tab still fetches its list. Both
 * tests rely on AppTestBase's idle and idleUntil, which pump the main looper while replies arrive
 * from background threads.
 */
package com.dravara.gudong.ui.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravara.gudong.model2.VideoDetail;
import com.dravara.gudong.ui.video.VideoPlayerActivity;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class VideoListActivityTest extends AppTestBase {

    @Test
    public void listsVideosPagesToTheEndAndOpensThePlayer() {
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // Replies come from a background thread, so the looper is pumped until rows appear;
        // reading the count earlier could see zero.
        idleUntil(() -> activity.adapter.getItemCount() > 0);
        int rows = activity.adapter.getItemCount();
        // With totalPages at 1 the list is already on its last page, so the pull-up below should
        // request nothing.
        assertEquals(1, activity.totalPages);

        // Pulling up on the last page asks for nothing more and keeps the rows.
        activity.mVideoListRv.getPullRefreshLayout().autoLoading();
        // A fixed wait is used because nothing is expected to change; a condition to wait for
        // would hold at once.
        idle(300);
        assertEquals(1, activity.page);
        assertEquals(rows, activity.adapter.getItemCount());

        // A refresh loads page 1 again in place of the rows shown.
        activity.mVideoListRv.onRefresh();
        // The count already equals rows before the reload lands, so this passes at once and the
        // 300 ms idle below lets the reply arrive; an equal count afterwards shows the rows were
        // replaced, not appended.
        idleUntil(() -> activity.adapter.getItemCount() == rows);
        idle(300);
        assertEquals(rows, activity.adapter.getItemCount());

        // "最新" lists the newest video first.
        activity.mTabLayout.getTabAt(2).select();
        idleUntil(() -> activity.adapter.getItemCount() == rows);
        VideoDetail newest = activity.adapter.getDatas().get(0);
        // The backend's data puts the video with id 6 first under this tab's sort.
        assertEquals(6, newest.getId());

        RecyclerView list = activity.mVideoListRv.getRecyclerView();
        // Rows exist only after a layout pass that the looper runs, so findViewByPosition(0) could
        // return null before this.
        idleUntil(() -> list.getChildCount() > 0);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals(newest.getBookName(),
                ((TextView) first.findViewById(R.id.item_video_list_video_main_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_video_list_video_tag_one).getVisibility());

        first.performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // back from the shadow.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // A default of 0 cannot match id 6, so a missing extra fails here.
        assertEquals(newest.getId(), started.getIntExtra("videoId", 0));
        assertTrue(started.getBooleanExtra("entrance_from_video_list", false));
    }

    @Test
    public void tabsReloadAfterOpeningOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the connectivity manager reports no connection while the
        // activity is created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        idle(300);
        assertEquals(0, activity.adapter.getItemCount());

        // Opened offline, the page never ran loadData; a tab still reloads its list.
        activity.mTabLayout.getTabAt(1).select();
        idleUntil(() -> activity.adapter.getItemCount() > 0);
        // Tab index 1 is expected to set sortType to "1" as it reloads.
        assertEquals("1", activity.sortType);
    }
}
