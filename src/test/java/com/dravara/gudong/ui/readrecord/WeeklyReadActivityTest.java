/*
 * Builds a real reading history on the test server, then drives the weekly reading page over it.
 * The steps are adding a record's book to the shelf, opening a record in the reader, clearing all
 * records, and following the empty page's link to the library. Bus events the page posts are
 * recorded and checked by type.
 */
package com.dravara.gudong.ui.readrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravara.common.AppPreferences;
import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.gudong.repository.AppRepository;
import com.dravara.gudong.ui.reader.XReaderProxyActivity;
import com.dravara.gudong.ui.readrecord.adapter.WeeklyReadRecordAdapter;
import com.general.router.Router;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class WeeklyReadActivityTest extends AppTestBase {

    private List<BusEvent> events;

    @After
    public void tearDown() {
        // The session id stays in preferences between tests; clearing it keeps the next test from
        // starting logged in.
        AppPreferences.getInstance().updateSessionId("");
    }

    /** Logs a new reader in and has them read the first chapter of each book, in order. */
    private static String readerWhoRead(int... bookIds) {
        Application app = RuntimeEnvironment.getApplication();
        AppRepository repository = AppRepository.getInstance(app);
        String sessionId = login();
        String imei = DeviceIdUtils.getIMEI(app);
        for (int bookId : bookIds) {
            // Takes the first chapter id from the book's chapter list and saves it as read
            // history. Each call blocks, so each save finishes before the next book starts and the
            // later book is the most recent.
            int chapterId = repository.requestChapterInfo(bookId, imei, sessionId).blockingFirst().getData().getChapters().get(0).getChapterId();
            repository.requestSaveReadHistory(bookId, chapterId, null, imei, sessionId, 0).blockingFirst();
        }
        // Stored last, so the page built afterwards reads this reader's records.
        AppPreferences.getInstance().updateSessionId(sessionId);
        return sessionId;
    }

    @Test
    public void recordsAddToShelfOpenTheReaderAndClearToRecommendations() {
        String sessionId = readerWhoRead(3, 12);
        // Recording starts after the history calls, so the types checked later come from the
        // page's own actions.
        events = recordBusEvents();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.with(app).uri("mango://read.record.page").go());
        WeeklyReadActivity activity = Robolectric.buildActivity(WeeklyReadActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        RecyclerView list = activity.mWeeklyReadRv.getRecyclerView();
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // The books were read in the order 3 then 12, so 12 heads the list: the most recent
        // reading comes first.
        assertEquals(12, ((WeeklyReadRecordAdapter) list.getAdapter()).getDatas().get(0).getId());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.record_item_add_shelf).performClick();
        idleUntil(() -> "成功加入书架".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(12), server.store.shelfOfSession(sessionId));
        assertTrue(types(events).contains(1));
        // Once the book is added, the row's shelf button turns invisible; the holder is looked up
        // again because rebinding can replace it.
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null && list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.record_item_add_shelf).getVisibility() == View.INVISIBLE);

        // Row 1 is book 3; tapping the row itself, not its button, opens the reader.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(XReaderProxyActivity.class.getName(), reader.getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_clear_read_record);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_record_confirm).performClick();
        // The clear counts as confirmed once the empty view's recommendations load; the server is
        // then asked directly to show that no month records remain.
        idleUntil(() -> activity.emptyRecyclerView != null
                && activity.emptyRecyclerView.getRecyclerView().getAdapter().getItemCount() > 1);
        assertTrue(AppRepository.getInstance(app).requestFindReadRecordByMonth(DeviceIdUtils.getIMEI(app), 1, 10, sessionId)
                .blockingFirst().getData().isEmpty());

        BaseQuickAdapter<?, ?> recommendations = (BaseQuickAdapter<?, ?>) activity.emptyRecyclerView.getRecyclerView().getAdapter();
        // The library link sits in the recommendation adapter's header, not in a row.
        recommendations.getHeaderLayout().findViewById(R.id.book_read_record_to_library).performClick();
        assertTrue(types(events).contains(18));
        assertTrue(activity.isFinishing());
    }
}
