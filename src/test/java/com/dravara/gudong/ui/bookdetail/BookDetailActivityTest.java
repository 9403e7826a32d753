/*
 * Checks BookDetailActivity as the app reaches it. open() routes a detail URI, builds the activity
 * from the intent the router started, and waits until either the book name or the video name is
 * filled in. The tests cover the book header and add-to-shelf, the video header of book 1,
 * starting the reader, sharing for points, a non-numeric book id, the introduction tab's chapter
 * preview and other-book lists, the catalog tab in both orders, and the shelf state set by a bus
 * event. catalogOf expects book 3 to have three chapters. The stored session id is cleared after
 * every test.
 */
package com.dravara.gudong.ui.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravara.common.AppPreferences;
import com.dravara.common.event.BusEvent;
import com.dravara.gudong.ui.reader.XReaderProxyActivity;
import com.general.router.Router;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;
import com.selrelio.reader.data.model.Chapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class BookDetailActivityTest extends AppTestBase {

    /**
     * Filled by recordBusEvents in the shelf test, which is the only test that reads it.
     */
    private List<BusEvent> events;

    @After
    public void tearDown() {
        AppPreferences.getInstance().updateSessionId("");
    }

    /** Opens the detail page the way the app's lists do, through the router, and waits for it. */
    private static BookDetailActivity open(int bookId) {
        Application app = RuntimeEnvironment.getApplication();
        // The router must accept the URI; the intent it started is then taken back from the
        // application and used to build the page.
        assertTrue(Router.with(app).uri("mango://book.detail.page?bookId=" + bookId).go());
        Intent intent = shadowOf(app).getNextStartedActivity();
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // A book without video fills mBookName and a book with one fills mVideoName, so either one
        // counts as loaded.
        idleUntil(() -> activity.mBookName.getText().length() > 0 || activity.mVideoName.getText().length() > 0);
        return activity;
    }

    /** Selects the catalog tab and returns its list once the book's three chapters are in it. */
    private static ListView catalogOf(BookDetailActivity activity) {
        // Tab 1 is the catalog, matching mFragments.get(1).
        activity.mTabLayout.getTabAt(1).select();
        CatalogFragment catalog = (CatalogFragment) activity.mFragments.get(1);
        // The fragment's view and its chapters arrive after the tab is selected, so both are
        // polled for.
        idleUntil(() -> catalog.getView() != null
                && ((ListView) catalog.getView().findViewById(R.id.list_detail_catalog)).getCount() == 3);
        return catalog.getView().findViewById(R.id.list_detail_catalog);
    }

    @Test
    public void showsTheBookAndAddsItToTheShelf() {
        String sessionId = login();
        // Recording starts before the page opens, so the event posted by the shelf tap is caught.
        events = recordBusEvents();
        BookDetailActivity activity = open(3);

        assertEquals(View.VISIBLE, activity.mHeader.getVisibility());
        assertEquals("梧桐树下的夏天", activity.mBookName.getText().toString());
        // Only the end of this text is fixed, as "| 已完结 | 12万字"; its start is not checked.
        assertTrue(activity.mBookASD.getText().toString().endsWith("| 已完结 | 12万字"));
        assertEquals("青春校园", activity.mCategoryTv.getText().toString());
        assertTrue(activity.mBookRanking.getText().toString().startsWith("9.0"));
        // The leaderboard text arrives after the rest of the header, hence the wait.
        idleUntil(() -> activity.mLeaderboardTop.getText().toString().equals("好评榜第4名"));

        activity.findViewById(R.id.tv_add_bookshelf).performClick();
        // The add button disables itself once the add goes through, and its text then reads
        // already_in_shelf.
        idleUntil(() -> !activity.mAddBookshelfAc.isEnabled());
        assertEquals(activity.getString(R.string.already_in_shelf), activity.mAddBookshelfAc.getText().toString());
        // The server's shelf for the session holds book 3 and nothing else.
        assertEquals(List.of(3), server.store.shelfOfSession(sessionId));
        assertTrue(types(events).contains(1));
    }

    @Test
    public void aBookWithAVideoShowsTheVideoHeader() {
        BookDetailActivity activity = open(1);
        // Book 1 has a video, so the plain header is hidden and the video header is shown in its
        // place.
        assertEquals(View.GONE, activity.mHeader.getVisibility());
        assertEquals(View.VISIBLE, activity.mVideoHeader.getVisibility());
        assertEquals("春日来信", activity.mVideoName.getText().toString());
    }

    @Test
    public void beginReadingStartsTheReaderAndBackCloses() {
        BookDetailActivity activity = open(3);
        activity.findViewById(R.id.tv_detail_begin_read).performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(XReaderProxyActivity.class.getName(), reader.getComponent().getClassName());
        // The extra must be present and equal to -1; the default of 0 given here would show if it
        // were missing.
        assertEquals(-1, reader.getIntExtra("extra_supply_chapter_pos", 0));
        idle(50);
        activity.findViewById(R.id.iv_detail_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoggedInShareOpensThePanelAndEarnsPoints() {
        String sessionId = login();
        BookDetailActivity activity = open(3);
        int before = server.store.points(sessionId);
        activity.findViewById(R.id.iv_detail_share).performClick();
        // The share panel is the latest dialog, and its tv_wechat view comes from the common
        // module's R.
        ShadowDialog.getLatestDialog().findViewById(com.dravara.common.R.id.tv_wechat).performClick();
        // Points are awarded asynchronously, so the test waits for them to rise above the count
        // taken before sharing.
        idleUntil(() -> server.store.points(sessionId) > before);
    }

    @Test
    public void aBadBookIdSaysSoAndCloses() {
        // bookId is put as the string "abc", so the page has no usable int id; it must toast and
        // finish during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookId", "abc");
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        assertEquals("无效的书籍ID", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void introductionShowsTheBookAndLeadsToOthers() {
        BookDetailActivity activity = open(3);
        IntroductionFragment intro = (IntroductionFragment) activity.mFragments.get(0);
        // Waits until the fragment's view exists and the readers' other-books list has items.
        idleUntil(() -> intro.getView() != null && readerBooks(intro).getAdapter().getItemCount() > 0);
        View view = intro.getView();
        // The first child of tv_first_chapter_expand holds the first chapter's title.
        TextView chapterTitle = (TextView) ((android.view.ViewGroup) view.findViewById(R.id.tv_first_chapter_expand)).getChildAt(0);
        assertEquals("第一章 天台", chapterTitle.getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.tv_detail_disclaimer)).getText().toString().contains("咕咚"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.rv_author_other_books).getVisibility());

        // "read more" first shows the whole chapter, then opens the reader at the next one.
        view.findViewById(R.id.tv_read_more).performClick();
        // The first tap starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        view.findViewById(R.id.tv_read_more).performClick();
        // The second tap opens the reader at chapter position 1, the one after the previewed
        // chapter at 0.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("extra_supply_chapter_pos", 0));

        // Tapping the first of the readers' other books opens another detail page, here for book
        // 1.
        readerBooks(intro).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(1, other.getIntExtra("bookId", 0));

        BaseQuickAdapter adapter = (BaseQuickAdapter) readerBooks(intro).getAdapter();
        // The list is emptied by hand so the refresh can be seen filling it again.
        adapter.setNewData(new ArrayList<>());
        view.findViewById(R.id.tv_refresh_other_books).performClick();
        idleUntil(() -> adapter.getData().size() > 0);
    }

    private static RecyclerView readerBooks(IntroductionFragment intro) {
        return intro.getView().findViewById(R.id.rv_reader_other_books);
    }

    @Test
    public void catalogOpensTheTappedChapterInEitherOrder() {
        BookDetailActivity activity = open(3);
        ListView list = catalogOf(activity);
        CatalogFragment catalog = (CatalogFragment) activity.mFragments.get(1);
        // Book 3 is finished, so the catalog status reads finished_already.
        assertEquals(activity.getString(R.string.finished_already), catalog.statusView.getText().toString());

        // In the default order, list position 1 is the second chapter, opened at chapter position
        // 1.
        list.performItemClick(null, 1, 1);
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("extra_supply_chapter_pos", -1));

        // Toggling the order reverses the list, which puts the third chapter at position 0.
        catalog.chapterOrderView.performClick();
        assertEquals("第三章 散场", ((Chapter) list.getItemAtPosition(0)).getChapterName());
        list.performItemClick(null, 0, 0);
        // The tapped row sits at list position 0 yet opens chapter position 2: with 3 chapters,
        // reversed position 0 maps back to 3 - 1 - 0 = 2.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("extra_supply_chapter_pos", -1));
    }

    @Test
    public void aBookTheReaderAddedToTheShelfIsReadAsOnTheShelf() {
        BookDetailActivity activity = open(3);
        Bundle added = new Bundle();
        added.putBoolean("addShelfResult", true);
        // The bundle's addShelfResult flag is set to true before the event is posted on the
        // default bus.
        EventBus.getDefault().post(new BusEvent(20, added));
        // 50 ms of looper time let the event reach the page before begin-read is tapped.
        idle(50);
        activity.findViewById(R.id.tv_detail_begin_read).performClick();
        // Both begin-read and a catalog row must pass book_in_shelf as true to the reader after
        // the event.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("book_in_shelf", false));

        catalogOf(activity).performItemClick(null, 1, 1);
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("book_in_shelf", false));
    }
}
