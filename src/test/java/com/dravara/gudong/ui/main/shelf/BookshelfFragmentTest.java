/*
 * Robolectric tests of the bookshelf tab of MainActivity against the server that AppTestBase
 * supplies. Each test puts books on a shelf through AppRepository before the screen opens.
 * openShelf then builds MainActivity, clicks the shelf tab and returns the BookshelfFragment, and
 * shown reads the book ids from its adapter for comparison with the server store's shelf lists.
 * Real view animations are switched on before each test and off after it, and playAnimations draws
 * the window frame by frame so the book-opening and closing animations can finish. The manage-mode
 * tests go through the overflow popup into manage mode, then check selection counts, deletion on
 * the server and the state of the library tab.
 */
package com.dravara.gudong.ui.main.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.AppPreferences;
import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.gudong.model2.BookShelfItem;
import com.dravara.gudong.ui.main.MainActivity;
import com.dravara.gudong.ui.login.LoginActivity;
import com.dravara.gudong.repository.AppRepository;
import com.dravara.gudong.ui.reader.XReaderProxyActivity;
import com.dravara.gudong.ui.readrecord.WeeklyReadActivity;
import com.dravara.gudong.ui.search.SearchActivity;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;
import com.selrelio.reader.data.model.CollBook;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookshelfFragmentTest extends AppTestBase {

    /**
     * Kept so a test can drive lifecycle steps after openShelf, such as returning from the reader.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void realAnimations() {
        // With real view animations, an animation advances only when its view is drawn, which
        // playAnimations does. The @After below restores the default for later tests.
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void robolectricAnimations() {
        ShadowView.setUseRealViewAnimations(false);
    }

    @Before
    public void logOut() {
        // Logged out by default; the device-shelf test depends on this, and the other tests
        // replace the session with login().
        AppPreferences.getInstance().updateSessionId("");
    }

    /** Puts the book on the session's shelf, or on the device's when sessionId is null. */
    private static void addToShelf(String imei, String sessionId, int bookId) {
        // blockingFirst waits for the repository's first emission, so the book is on the server
        // before the screen asks for the shelf.
        AppRepository.getInstance(RuntimeEnvironment.getApplication()).requestAddToShelf(bookId, imei, sessionId).blockingFirst();
    }

    private BookshelfFragment openShelf() {
        // setup() creates, starts and resumes the activity, so the tab button exists before it is
        // clicked.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.rb_shelf).performClick();
        idle(100);
        // Returns the first attached BookshelfFragment; the AssertionError fires if the tab click
        // attached none.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BookshelfFragment) {
                return (BookshelfFragment) fragment;
            }
        }
        throw new AssertionError("no shelf tab");
    }

    /** Puts books 2, 4 and 6 on the session's shelf, opens the shelf and its manage mode. */
    private BookshelfFragment manageShelfOfThreeBooks(String sessionId) {
        for (int bookId : new int[]{2, 4, 6}) {
            // Because the books are added under a device id other than this one, they reach this
            // screen only through the session.
            addToShelf("another-device", sessionId, bookId);
        }
        BookshelfFragment shelf = openShelf();
        // Manage mode is entered only after all three items are in the adapter, so positions 0 to
        // 2 exist for selection.
        idleUntil(() -> shelf.shelfAdapter.getData().size() == 3);
        activity.findViewById(R.id.iv_shelf_more).performClick();
        idle(100);
        // The overflow menu is a PopupWindow, so it is found through the application shadow and
        // not the view tree.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_manage_shelf).performClick();
        idle(100);
        return shelf;
    }

    /**
     * Lets the given time pass, drawing the screen each frame as the platform does: a view
     * animation moves on when its view is drawn, at the frame's drawing time.
     */
    private void playAnimations(long millis) {
        View screen = activity.getWindow().getDecorView();
        // mAttachInfo is a hidden View field. Its mDrawingTime is set to the current uptime before
        // each frame, so every draw sees that frame's time.
        Object attachInfo = ReflectionHelpers.getField(screen, "mAttachInfo");
        // One bitmap the size of the window is reused as the canvas for every frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Frames are 16 ms apart. For 1000 ms this draws 63 frames, at passed = 0, 16, …, 992, and
        // moves the main looper on by 63 × 16 = 1008 ms.
        for (long passed = 0; passed <= millis; passed += 16) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            screen.draw(canvas);
            // idleFor advances the clock that SystemClock.uptimeMillis reads, so the next frame
            // gets a later drawing time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Collects the ids in adapter order so they can be compared directly with the store's lists.
     */
    private static List<Integer> shown(BookshelfFragment shelf) {
        List<Integer> ids = new ArrayList<>();
        for (BookShelfItem item : shelf.shelfAdapter.getData()) {
            ids.add(item.getBookId());
        }
        return ids;
    }

    @Test
    public void deviceShelfOpensABookInTheReader() {
        // No session is set, so the shelf belongs to the device, keyed by the id DeviceIdUtils
        // reports.
        String imei = DeviceIdUtils.getIMEI(RuntimeEnvironment.getApplication());
        addToShelf(imei, null, 3);
        addToShelf(imei, null, 5);
        BookshelfFragment shelf = openShelf();
        // The wait uses at least two rather than exactly two, so it still ends if the device shelf
        // held more; the equality below then checks the whole list.
        idleUntil(() -> shelf.shelfAdapter.getData().size() >= 2);
        assertEquals(server.store.shelfOfDevice(imei), shown(shelf));

        RecyclerView grid = shelf.mShelfRv.getRecyclerView();
        // A view holder exists only after layout, so the test waits for one before clicking.
        idleUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // mFirst becomes visible right on the click, before any animation frame is drawn.
        assertEquals(View.VISIBLE, activity.mFirst.getVisibility());
        // The reader is started only after the opening animation has run, which needs these drawn
        // frames.
        playAnimations(1000);
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(XReaderProxyActivity.class.getName(), reader.getComponent().getClassName());
        // Gives the intent the class loader it needs to unparcel the CollBook extra.
        reader.setExtrasClassLoader(CollBook.class.getClassLoader());
        // The reader receives the book shown second, with its id as a string in get_id.
        assertEquals(String.valueOf(shown(shelf).get(1)), ((CollBook) reader.getParcelableExtra("extra_coll_book")).get_id());

        // Back from the reader the book closes into its cell again.
        controller.pause().stop().restart().start().resume();
        // The closing animation also needs drawn frames; afterwards both overlay views are GONE.
        playAnimations(1000);
        assertEquals(View.GONE, activity.mFirst.getVisibility());
        assertEquals(View.GONE, activity.mContent.getVisibility());
    }

    @Test
    public void sessionShelfShowsTheSignState() {
        String sessionId = login();
        // Added from another device, so only the logged-in session puts book 8 on this shelf.
        addToShelf("another-device", sessionId, 8);
        BookshelfFragment shelf = openShelf();
        idleUntil(() -> shelf.shelfAdapter.getData().size() == 1);
        assertEquals(Arrays.asList(8), shown(shelf));
        // With a session, the sign-in entry in the toolbar is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_shelf_sign).getVisibility());
    }

    @Test
    public void emptyShelfShowsHotRecommendationsPageByPage() {
        login();
        BookshelfFragment shelf = openShelf();
        RecyclerView hot = shelf.getView().findViewById(R.id.rv_hot_recommend);
        // An empty shelf shows a first page of ten hot recommendations.
        idleUntil(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, shelf.getView().findViewById(R.id.ll_hot_recommend).getVisibility());
        NestedScrollView scroll = shelf.getView().findViewById(R.id.empty_shelf_scroll);
        // 32 books in pages of 10; each scroll to the bottom asks for the next page. Like a user
        // who waits, the test scrolls again only once that page is in and laid out.
        for (int expected : new int[]{20, 30, 32}) {
            // Waiting until no layout is pending makes the measured heights below include the page
            // just added.
            idleUntil(() -> !hot.isLayoutRequested());
            // Content height minus viewport height is the largest scroll offset, so this scrolls
            // to the very bottom.
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
            // The expected counts are 20 and 30 for the second and third full pages, then 32 once
            // the last two books arrive.
            idleUntil(() -> hot.getAdapter().getItemCount() == expected);
        }
        // Scrolls to the bottom again on every poll until the finished marker shows, since no
        // further page follows.
        idleUntil(() -> {
            scroll.fullScroll(View.FOCUS_DOWN);
            return shelf.getView().findViewById(R.id.tv_load_finished).getVisibility() == View.VISIBLE;
        });

        // Shown again while still empty, the recommendations start from the first page.
        EventBus.getDefault().post(new BusEvent(22));
        // After the event the adapter holds only the first page of ten again.
        idleUntil(() -> hot.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, shelf.getView().findViewById(R.id.ll_hot_recommend).getVisibility());
    }

    @Test
    public void manageDeletesTheSelectedBookOnTheServer() {
        String sessionId = login();
        BookshelfFragment shelf = manageShelfOfThreeBooks(sessionId);
        View deleteBar = activity.findViewById(R.id.shelf_manager_delete_container);
        assertEquals(View.VISIBLE, deleteBar.getVisibility());
        // Manage mode disables the library tab button; finishing manage mode at the end enables it
        // again.
        assertFalse(activity.findViewById(R.id.rb_library).isEnabled());

        RecyclerView grid = shelf.mShelfRv.getRecyclerView();
        // The id at position 2 is read before the deletion changes the list.
        int deleted = shown(shelf).get(2);
        // In manage mode a click selects the cell instead of opening the book.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(100);
        // The delete label carries the number of selected books in parentheses.
        assertEquals("删除(1)", ((TextView) activity.findViewById(R.id.shelf_manager_delete_tv)).getText().toString());
        deleteBar.performClick();
        idle(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm_del_books).performClick();
        // Waits for the shelf to reload with two books after the server has deleted one.
        idleUntil(() -> shelf.shelfAdapter.getData().size() == 2);
        assertFalse(server.store.shelfOfSession(sessionId).contains(deleted));
        // The remaining books match the server's shelf in content and in order.
        assertEquals(server.store.shelfOfSession(sessionId), shown(shelf));

        activity.findViewById(R.id.tv_manage_finished).performClick();
        assertEquals(View.GONE, deleteBar.getVisibility());
        assertTrue(activity.findViewById(R.id.rb_library).isEnabled());
    }

    @Test
    public void toolbarOpensSearchSignInAndReadRecords() {
        openShelf();
        // Extra idle time lets the shelf tab settle before the toolbar is used.
        idle(300);
        activity.findViewById(R.id.iv_shelf_search).performClick();
        idle(100);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.fl_shelf_sign).performClick();
        idle(100);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logged out, the sign-in entry leads to login with enter_points_center set to true.
        assertTrue(login.getBooleanExtra("enter_points_center", false));

        activity.findViewById(R.id.iv_shelf_more).performClick();
        idle(100);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_shelf_read_record).performClick();
        idle(100);
        assertEquals(WeeklyReadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectAllCountsEachBookOnce() {
        BookshelfFragment shelf = manageShelfOfThreeBooks(login());
        TextView selectAll = activity.findViewById(R.id.tv_select_all);
        // The label shows 3 right after the tap, before any idle. The second tap below turns
        // select-all off again.
        selectAll.performClick();
        assertEquals("删除(3)", ((TextView) activity.findViewById(R.id.shelf_manager_delete_tv)).getText().toString());
        idle(100);
        selectAll.performClick();
        idle(100);

        RecyclerView grid = shelf.mShelfRv.getRecyclerView();
        // The first cell is tapped through its cover view and the other two through the whole
        // cell. Selecting all three by hand switches the select-all label to the text asserted
        // below.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.first_book_cover).performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("取消全选", selectAll.getText().toString());
    }
}
