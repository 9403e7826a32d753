/*
 * Tests the library tab of MainActivity, whose ViewPager holds ChosenBooksFragment pages: index 0
 * is the default, 1 the girls' page and 2 the boys'. The helpers find a page through the pager
 * adapter and wait for its modules. They scroll a module's row into view by title and count what
 * the first list or grid inside a view shows. Each test can then tap banners, rows and buttons and
 * read the intent MainActivity started next. @Before logs out and zeroes the last read time, so
 * tests start without a session or a recent read.
 */
package com.dravara.gudong.ui.main.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dravara.common.AppPreferences;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.common.adapter.CommonBookAdapter;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.DeviceInfo;
import com.dravara.gudong.model2.Module;
import com.dravara.gudong.repository.AppRepository;
import com.dravara.gudong.ui.bookdetail.BookDetailActivity;
import com.dravara.gudong.ui.display.ModuleBookDisplayActivity;
import com.dravara.gudong.ui.finished.FinishedActivity;
import com.dravara.gudong.ui.login.LoginActivity;
import com.dravara.gudong.ui.main.MainActivity;
import com.dravara.gudong.ui.main.library.adapter.ViewPagerFragmentAdapter;
import com.dravara.gudong.ui.main.library.viewholder.ConvergenceViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.HighScoreSelectedLinearLayoutViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.HighScoreSelectedViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.LeaderBoardMultiViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.ReadPrefViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.RecommendedViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.TodayMustReadViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.UserLikesViewHolder;
import com.dravara.gudong.ui.main.library.viewholder.VideoViewHolder;
import com.dravara.gudong.ui.popular.PopularBooksActivity;
import com.dravara.gudong.ui.ranking.RankingInfoActivity;
import com.dravara.gudong.ui.reader.XReaderProxyActivity;
import com.dravara.gudong.ui.search.SearchActivity;
import com.dravara.gudong.web.CommonWebPage;
import com.qb.gudong.AppTestBase;
import com.qb.mango.ijkplayer.custom.XVideoPlayer;
import com.qb.gudong.R;
import com.selrelio.reader.data.model.CollBook;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LibraryFragmentTest extends AppTestBase {

    /**
     * Set by startOnPage, and both page and nextStarted read it, so startOnPage must run first.
     */
    private MainActivity activity;

    @Before
    public void logOut() {
        AppPreferences.getInstance().updateSessionId("");
        AppPreferences.getInstance().putLastReadTime(0);
    }

    private ChosenBooksFragment page(int index) {
        // Takes the first fragment in the manager to be the library tab, which holds while no
        // other tab has been opened.
        LibraryFragment library = (LibraryFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // getFragment can return null before the pager has made that page, which is why the waits
        // for pages 1 and 2 check for null first.
        return (ChosenBooksFragment) ((ViewPagerFragmentAdapter) library.mViewPager.getAdapter()).getFragment(index);
    }

    private ChosenBooksFragment startOnPage() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChosenBooksFragment page = page(0);
        // A page counts as ready once its adapter exists and holds at least one module.
        idleUntil(() -> page.chosenAdapter != null && page.chosenAdapter.getSourceItemCount() > 0);
        return page;
    }

    /**
     * Scrolls the page's list down to the module with this title and returns its row once it
     * shows.
     */
    private static RecyclerView.ViewHolder row(ChosenBooksFragment page, String title) {
        // A title that is not in the list runs the index past the end and throws
        // IndexOutOfBoundsException.
        List<Module> modules = page.chosenAdapter.getList();
        int index = 0;
        while (!title.equals(modules.get(index).getTitle())) {
            index++;
        }
        // Adds one because adapter position 0 holds a row above the modules, so the third module,
        // at index 2, sits at position 3.
        int position = index + 1;
        RecyclerView list = page.pullLoadRecyclerView.getRecyclerView();
        // One row at a time, asking again while rows grow as their books arrive.
        for (int p = 1; p <= position; p++) {
            int next = p;
            idleUntil(() -> {
                if (list.findViewHolderForAdapterPosition(next) != null) {
                    return true;
                }
                list.scrollToPosition(next);
                return false;
            });
        }
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The number of items the first list or grid in the view shows, -1 when it holds none. */
    private static int shownItems(View view) {
        // Lists and adapter views report their adapter's count, or 0 while no adapter is set, so a
        // wait for a count above 0 keeps polling.
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        if (view instanceof AdapterView) {
            return ((AdapterView<?>) view).getAdapter() == null ? 0 : ((AdapterView<?>) view).getAdapter().getCount();
        }
        // Searches children depth first and returns the first count that is not negative. A group
        // whose first list is empty therefore reports 0 instead of looking further, and -1 comes
        // only when no list or grid exists below.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int n = shownItems(((ViewGroup) view).getChildAt(i));
                if (n >= 0) return n;
            }
        }
        return -1;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // Idles so that work posted by the click runs first. getNextStartedActivity then takes the
        // intent off the queue, so each call sees the next one.
        idle(100);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void everyModuleOfTheChosenPageShowsTheStandInsBooks() {
        ChosenBooksFragment page = startOnPage();
        idleUntil(() -> page.banner.getBannerBeans().size() == 3);
        Set<Class<?>> kinds = new HashSet<>();
        // Iterates over a copy, so changes to the adapter's list while rows are scrolled in cannot
        // disturb the loop.
        for (Module module : new ArrayList<>(page.chosenAdapter.getList())) {
            RecyclerView.ViewHolder holder = row(page, module.getTitle());
            kinds.add(holder.getClass());
            // Video rows wait for their book name text instead of a list count, and ReadPref rows
            // are only recorded.
            if (holder instanceof VideoViewHolder) {
                idleUntil(() -> !text(holder.itemView, R.id.book_name).isEmpty());
            } else if (!(holder instanceof ReadPrefViewHolder)) {
                idleUntil(() -> shownItems(holder.itemView) > 0);
            }
        }
        // The set of holder classes must match exactly, so both a missing module type and an extra
        // one fail.
        assertEquals(new HashSet<>(Arrays.asList(RecommendedViewHolder.class, TodayMustReadViewHolder.class,
                LeaderBoardMultiViewHolder.class, VideoViewHolder.class, HighScoreSelectedLinearLayoutViewHolder.class,
                ReadPrefViewHolder.class, HighScoreSelectedViewHolder.class, ConvergenceViewHolder.class,
                UserLikesViewHolder.class)), kinds);
    }

    @Test
    public void girlAndBoyTabsLoadTheirOwnPages() {
        startOnPage();
        activity.findViewById(R.id.table_girl).performClick();
        // The girl tab's click may return before the pager has created page 1, hence the null
        // checks.
        idleUntil(() -> page(1) != null && page(1).chosenAdapter != null && page(1).chosenAdapter.getSourceItemCount() > 0);
        assertEquals("女生力荐", page(1).chosenAdapter.getList().get(0).getTitle());
        activity.findViewById(R.id.table_boy).performClick();
        idleUntil(() -> page(2) != null && page(2).chosenAdapter != null && page(2).chosenAdapter.getSourceItemCount() > 0);
        assertEquals("男生力荐", page(2).chosenAdapter.getList().get(0).getTitle());
        // The boy tab is pager item 2.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void bannersOpenWhatTheirTypeSays() {
        ChosenBooksFragment page = startOnPage();
        idleUntil(() -> page.banner.getBannerBeans().size() == 3);
        // The banner's first child holds the banner views, and at least three must be laid out
        // before the taps.
        ViewGroup pages = (ViewGroup) page.banner.getChildAt(0);
        idleUntil(() -> pages.getChildCount() >= 3);
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            Intent intent = nextStarted();
            String target = intent.getComponent().getClassName();
            if (target.equals(BookDetailActivity.class.getName())) {
                // Detail targets carry their book id, so banners that open different books count
                // separately.
                target += ":" + intent.getIntExtra("bookId", -1);
            }
            opened.add(target);
        }
        // Type 0 is the book with id 1, type 1 a web page, type 2 a routed page that needs login.
        assertTrue(opened.toString(), opened.containsAll(Arrays.asList(BookDetailActivity.class.getName() + ":1",
                CommonWebPage.class.getName(), LoginActivity.class.getName())));
    }

    /**
     * Turns the page's banner to each of its banners and taps them; returns what they opened,
     * by class name and the gender or type it was given.
     */
    private Map<String, Intent> bannerTargets(int index) {
        // Needs more than one banner, because the loop below turns the pager one item at a time.
        idleUntil(() -> page(index) != null && page(index).banner != null && page(index).banner.getBannerBeans().size() > 1);
        ViewPager pages = (ViewPager) page(index).banner.getChildAt(0);
        Map<String, Intent> opened = new HashMap<>();
        // Item numbers run from 1 up to the banner count. After each turn every laid-out child is
        // tapped, so one banner may be tapped more than once; the map keeps one intent per key.
        for (int item = 1; item <= page(index).banner.getBannerBeans().size(); item++) {
            pages.setCurrentItem(item, false);
            idle(50);
            for (int i = 0; i < pages.getChildCount(); i++) {
                pages.getChildAt(i).performClick();
                Intent intent = nextStarted();
                // The key is the class name plus the gender extra, the type extra when there is no
                // gender, or -1 when there is neither. PopularBooksActivity:5 is one example.
                opened.put(intent.getComponent().getClassName() + ":" + intent.getIntExtra("gender", intent.getIntExtra("type", -1)), intent);
            }
        }
        return opened;
    }

    @Test
    public void girlAndBoyBannersOpenTheFinishedAndChosenLists() {
        // Logged in, unlike the other tests.
        login();
        startOnPage();
        activity.findViewById(R.id.table_girl).performClick();
        Map<String, Intent> girls = bannerTargets(1);
        activity.findViewById(R.id.table_boy).performClick();
        Map<String, Intent> boys = bannerTargets(2);
        assertTrue(boys.keySet().toString(), boys.keySet().containsAll(Arrays.asList(
                FinishedActivity.class.getName() + ":1", PopularBooksActivity.class.getName() + ":5")));

        PopularBooksActivity chosen = Robolectric.buildActivity(PopularBooksActivity.class,
                girls.get(PopularBooksActivity.class.getName() + ":4")).setup().get();
        assertEquals(chosen.getString(R.string.girl_chosen), chosen.titleView.getText().toString());
        CommonBookAdapter books = (CommonBookAdapter) ((PullLoadRecyclerView) chosen.findViewById(R.id.rv_popular_books))
                .getRecyclerView().getAdapter();
        // The girls' books, best score first.
        idleUntil(() -> books.getDataCount() == 10);
        // Ten books load, and the first has id 6.
        assertEquals(6, books.getDatas().get(0).getId());

        FinishedActivity finished = Robolectric.buildActivity(FinishedActivity.class,
                girls.get(FinishedActivity.class.getName() + ":2")).setup().get();
        assertEquals(finished.getString(R.string.title_female_finished), finished.titleView.getText().toString());
        RecyclerView list = finished.findViewById(R.id.activity_finished_rv);
        // The girls' five finished books, then the footer row.
        idleUntil(() -> list.getAdapter().getItemCount() == 6);
    }

    @Test
    public void searchSignAndBookTapsOpenTheirPages() {
        ChosenBooksFragment page = startOnPage();
        activity.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.sign).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logged out, the sign button opens LoginActivity with enter_points_center set to true.
        assertTrue(login.getBooleanExtra("enter_points_center", false));

        RecyclerView.ViewHolder holder = row(page, "主编力荐");
        GridView grid = holder.itemView.findViewById(R.id.grid_view);
        idleUntil(() -> grid.getChildCount() > 0);
        // Tapping the grid's first child opens its book's detail page with a positive id.
        grid.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getIntExtra("bookId", -1) > 0);
    }

    @Test
    public void moreOpensTheModuleListAndSwapLoadsAnotherSet() {
        ChosenBooksFragment page = startOnPage();
        RecyclerView.ViewHolder holder = row(page, "主编力荐");
        GridView grid = holder.itemView.findViewById(R.id.grid_view);
        idleUntil(() -> shownItems(grid) > 0);
        // Remembered so that the swap can be proved by the first book name changing.
        String first = text(grid.getChildAt(0), R.id.book_name);
        TextView swap = holder.itemView.findViewById(R.id.component_operation);
        assertEquals("换一换", swap.getText().toString());
        swap.performClick();
        idleUntil(() -> grid.getChildCount() > 0 && !first.equals(text(grid.getChildAt(0), R.id.book_name)));

        RecyclerView.ViewHolder mustRead = row(page, "今日必读");
        TextView more = mustRead.itemView.findViewById(R.id.component_layout_1_operation);
        assertEquals("更多", more.getText().toString());
        more.performClick();
        Intent display = nextStarted();
        assertEquals(ModuleBookDisplayActivity.class.getName(), display.getComponent().getClassName());
        assertEquals("今日必读", display.getStringExtra("title"));
        // The display page gets the module's title and a URL naming module id 102 as a relative
        // path.
        assertTrue(display.getStringExtra("url").startsWith("book/getModuleBooks?id=102"));
    }

    /**
     * Drags a finger down the view from its top, as a pull to refresh.
     */
    private static void pullDown(View view) {
        // Starts at y 20 and moves down to 420 in steps of 20, each move's time offset equal to
        // its y, then lifts at 500 ms: a 400-pixel drag downward.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 420; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, 100, 420, 0));
    }

    @Test
    public void pullToRefreshBringsBackTheFirstSet() {
        ChosenBooksFragment page = startOnPage();
        RecyclerView.ViewHolder holder = row(page, "主编力荐");
        GridView grid = holder.itemView.findViewById(R.id.grid_view);
        idleUntil(() -> shownItems(grid) > 0);
        String first = text(grid.getChildAt(0), R.id.book_name);
        // The swap changes the first set, so the refresh can be seen bringing it back.
        holder.itemView.findViewById(R.id.component_operation).performClick();
        idleUntil(() -> grid.getChildCount() > 0 && !first.equals(text(grid.getChildAt(0), R.id.book_name)));

        // The list is scrolled to its top and idled, so the drag starts with the first row
        // showing.
        page.pullLoadRecyclerView.getRecyclerView().scrollToPosition(0);
        idle(200);
        pullDown(page.pullLoadRecyclerView.getPullRefreshLayout());
        RecyclerView list = page.pullLoadRecyclerView.getRecyclerView();
        idleUntil(() -> {
            // Position 1 is the first module, whose grid must again start with the book shown
            // before the swap.
            RecyclerView.ViewHolder again = list.findViewHolderForAdapterPosition(1);
            if (again == null) return false;
            GridView books = again.itemView.findViewById(R.id.grid_view);
            return books.getChildCount() > 0 && first.equals(text(books.getChildAt(0), R.id.book_name));
        });
    }

    @Test
    public void leaderboardSwitchesBoardsAndOpensAllRankings() {
        ChosenBooksFragment page = startOnPage();
        RecyclerView.ViewHolder holder = row(page, "排行榜");
        ViewGroup container = holder.itemView.findViewById(R.id.leader_board_container);
        idleUntil(() -> shownItems(container) > 0);
        // Kept to tell when the first child has been replaced by the second board's view.
        View firstBoard = container.getChildAt(0);
        ViewGroup tabs = holder.itemView.findViewById(R.id.leader_board_tab);
        assertEquals(3, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        idleUntil(() -> container.getChildAt(0) != firstBoard && shownItems(container) > 0);
        // Off to a board not loaded yet and straight back: its books, arriving late, stay out of
        // the board shown.
        Object secondTop = ((GridView) container.getChildAt(0)).getAdapter().getItem(0);
        tabs.getChildAt(2).performClick();
        tabs.getChildAt(1).performClick();
        // Idles 500 ms before the check, giving the third board's late results time to arrive. The
        // first item must be the very same object, not just an equal one.
        idle(500);
        assertSame(secondTop, ((GridView) container.getChildAt(0)).getAdapter().getItem(0));

        TextView all = holder.itemView.findViewById(R.id.operation_tv);
        assertEquals("全部榜单", all.getText().toString());
        all.performClick();
        assertEquals(RankingInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void videoModuleStartsItsFirstVideoOnceTheListSettles() {
        ChosenBooksFragment page = startOnPage();
        RecyclerView.ViewHolder holder = row(page, "精彩视频");
        // Waits for the book data, seen as a non-empty name, before placing the row.
        idleUntil(() -> !text(holder.itemView, R.id.book_name).isEmpty());
        XVideoPlayer player = holder.itemView.findViewById(R.id.x_video_player);
        // The row at the list's top, where the rows above can't push it as their books arrive.
        RecyclerView list = page.pullLoadRecyclerView.getRecyclerView();
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(holder.getAdapterPosition(), 0);
        idle(200);
        // Placing the row by a jump leaves the player idle.
        assertTrue(player.isIdle());
        // A short scroll by the user, which settles with the video in view.
        list.smoothScrollBy(0, 2);
        // idleFor runs the clock on, so the smooth scroll finishes and the list reaches
        // SCROLL_STATE_IDLE, after which the player must no longer be idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
        assertFalse(player.isIdle());
    }

    @Test
    public void guessYouLikeFeedLoadsEveryPage() {
        ChosenBooksFragment page = startOnPage();
        RecyclerView.ViewHolder holder = row(page, "猜你喜欢");
        RecyclerView feed = holder.itemView.findViewById(R.id.recycler_view);
        // The first page of the feed shows 6 books.
        idleUntil(() -> shownItems(feed) == 6);
        // 32 books in pages of 6: the sixth and last page holds 2.
        for (int expected : new int[]{12, 18, 24, 30, 32}) {
            page.pullLoadRecyclerView.getPullRefreshLayout().autoLoading();
            idleUntil(() -> shownItems(feed) == expected);
        }
        // After the fifth load all 32 books are shown, and the adapter reports no more data.
        assertFalse(page.chosenAdapter.hasMoreData());
    }

    @Test
    public void guessYouLikePutsTheSavedPreferencesFirst() {
        Application app = RuntimeEnvironment.getApplication();
        // Saves preference 7 for this device through the repository and blocks until the call
        // returns, so it is stored before the page loads.
        AppRepository.getInstance(app).requestSetUserPrefs(
                new DeviceInfo(DeviceIdUtils.getSerialNo(), DeviceIdUtils.getIMEI(app), "7")).blockingFirst();
        ChosenBooksFragment page = startOnPage();
        RecyclerView feed = row(page, "猜你喜欢").itemView.findViewById(R.id.recycler_view);
        idleUntil(() -> shownItems(feed) == 6);
        List<Integer> ids = new ArrayList<>();
        // Reads the adapter's data rather than its views, so books that have not been laid out
        // still count.
        for (Object book : ((MultiItemTypeAdapter<?>) feed.getAdapter()).getDatas()) {
            ids.add(((Book) book).getId());
        }
        // The four 种田发家 (7) books, most read first, then the most read of the rest.
        assertEquals(Arrays.asList(7, 21, 27, 28, 11, 13), ids);
    }

    @Test
    public void continueReadingCardOpensTheLastBook() {
        AppPreferences prefs = AppPreferences.getInstance();
        // Stored before startOnPage, together with a current last read time, so the new activity
        // finds a recent book to offer.
        prefs.putInt("last_read_bookId", 7);
        prefs.putBoolean("last_read_in_bookshelf", true);
        prefs.putInt("last_read_chapterPos", 2);
        prefs.putString("last_read_bookName", "最后读的书");
        prefs.putLastReadTime(SystemClock.elapsedRealtime());
        startOnPage();
        View card = activity.findViewById(R.id.last_read_layout);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("最后读的书", text(card, R.id.tv_last_read_book_name));
        // The stored chapter position 2 counts from zero and is shown as chapter 3.
        assertEquals("读到第3章", text(card, R.id.tv_last_read_pos));
        card.findViewById(R.id.ll_last_read_content).performClick();
        Intent reader = nextStarted();
        assertEquals(XReaderProxyActivity.class.getName(), reader.getComponent().getClassName());
        // The CollBook extra is read with its own class's loader set on the intent's extras.
        reader.setExtrasClassLoader(CollBook.class.getClassLoader());
        assertEquals("7", ((CollBook) reader.getParcelableExtra("extra_coll_book")).get_id());
        assertEquals(2, reader.getIntExtra("extra_supply_chapter_pos", -1));
        // Once tapped, the card is no longer visible.
        assertNotEquals(View.VISIBLE, card.getVisibility());
    }
}
