/*
 * Exercises the reader end to end. Each test opens a book through the start intent of
 * XReaderProxyActivity and drives the page view with taps or menu clicks. It then checks the page
 * loader, the chapter cache, the server's per-device store or the saved preferences. setUp resets
 * the app-wide settings before every test, and open stores the activity's controller so a test can
 * drive its lifecycle. The helpers chapter and plain let a test compare page text with the book
 * data the server serves.
 */
package com.selrelio.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.dravara.common.AppPreferences;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.gudong.ui.reader.XReaderProxyActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qb.gudong.AppTestBase;
import com.selrelio.x.reader.data.cache.ChapterCache;
import com.selrelio.x.reader.data.settings.AppSettings;
import com.selrelio.x.reader.widget.page.PageListenerHolder;
import com.selrelio.x.reader.widget.page.PageMode;
import com.selrelio.x.reader.widget.page.PageStyle;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The reader's features, started through XReaderProxyActivity against the backend stand-in. Each test
 * reads its own book, as the stand-in keeps reading state per device.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XReaderActivityTest extends AppTestBase {

    /**
     * Set by open; each call replaces it, so lifecycle calls reach only the most recently opened
     * reader.
     */
    private ActivityController<XReaderProxyActivity> controller;

    @Before
    public void setUp() {
        AppPreferences.getInstance().updateSessionId("");
        // AppSettings is a singleton shared by all tests, so text size 20, interval 1, cover mode
        // and style BG_1 are fixed here; the page counts compared below depend on them.
        AppSettings settings = AppSettings.getInstance();
        settings.setTextSize(20);
        settings.setTextInterval(1);
        settings.setPageMode(PageMode.COVER);
        settings.setPageStyle(PageStyle.BG_1);
    }

    /**
     * Starts the proxy from a plain host activity only to capture the intent that
     * XReaderProxyActivity.startActivity fills in, then builds the activity from that intent.
     * Returns once idleUntil sees page status STATUS_FINISH, so the first page is laid out when
     * the test starts.
     */
    private XReaderActivity open(int bookId, boolean inShelf, int chapterPos) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XReaderProxyActivity.startActivity(host, bookId, inShelf, chapterPos);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(XReaderProxyActivity.class, intent).setup();
        XReaderActivity reader = controller.get();
        idleUntil(() -> reader.pageLoader.getPageStatus() == PageListenerHolder.STATUS_FINISH);
        return reader;
    }

    /**
     * Parses the server's data.json resource afresh on each call and returns the chapter at the
     * zero-based index in the book with that id, so chapter(1, 1) is book 1's second chapter. No
     * matching book ends in AssertionError; an index out of range fails inside JsonArray.get.
     */
    private static JsonObject chapter(int bookId, int index) {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                XReaderActivityTest.class.getResourceAsStream("/com/qb/gudong/server/data.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (JsonElement book : data.getAsJsonArray("books")) {
            if (book.getAsJsonObject().get("id").getAsInt() == bookId) {
                JsonArray chapters = book.getAsJsonObject().getAsJsonArray("chapters");
                return chapters.get(index).getAsJsonObject();
            }
        }
        throw new AssertionError("no book " + bookId);
    }

    /**
     * The characters alone, without indents, spaces and line breaks.
     */
    private static String plain(String text) {
        // In Java regex \s matches only ASCII whitespace, so the ideographic space U+3000 is
        // listed on its own.
        return text.replaceAll("[\\s\u3000]", "");
    }

    /**
     * Sends a down and, 50 ms later, an up at a point given as fractions of the view's size; on a
     * 320-wide view, 0.9 gives x = 288. The tests use 0.9 for next page, 0.1 for previous and 0.5
     * for the centre.
     */
    private static void tap(View view, float xFraction, float yFraction) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() * xFraction;
        float y = view.getHeight() * yFraction;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The reader's menus open as PopupWindows, found here through the application's shadow.
     */
    private static PopupWindow latestPopup() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void opensChapterTextFromServerAndAgainWithoutNetwork() {
        // Book 1, not in the shelf, with chapter position -1.
        XReaderActivity reader = open(1, false, -1);
        String pageText = plain(reader.pageLoader.getCurPageText());
        assertFalse(pageText.isEmpty());
        // The first page must be a prefix of chapter 0's text once whitespace is removed, so
        // paging starts at the chapter's beginning.
        assertTrue(plain(chapter(1, 0).get("text").getAsString()).startsWith(pageText));
        // The next chapter is loaded ahead and kept.
        String secondTitle = chapter(1, 1).get("name").getAsString();
        idleUntil(() -> ChapterCache.getInstance().getChapterInfo("1", secondTitle) != null);
        // The first reader is destroyed before the offline open, which replaces controller.
        controller.pause().stop().destroy();

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device reads as offline, so the second open needs
        // chapter 1 as cached above.
        shadowOf(manager).setActiveNetworkInfo(null);
        // Chapter position 1 opens book 1's second chapter directly.
        XReaderActivity offline = open(1, false, 1);
        idle(300);
        assertTrue(offline.findViewById(R.id.pv_read_page).isShown());
        assertEquals(1, offline.pageLoader.getChapterPos());
        assertTrue(plain(chapter(1, 1).get("text").getAsString())
                .startsWith(plain(offline.pageLoader.getCurPageText())));
    }

    @Test
    public void tapsTurnPagesAcrossChapterEndCentreTogglesMenusAndContentsJump() {
        XReaderActivity reader = open(2, true, -1);
        View page = reader.findViewById(R.id.pv_read_page);
        // A right tap turns to page 1 and a left tap back to page 0.
        tap(page, 0.9F, 0.5F);
        assertEquals(1, reader.pageLoader.getPagePos());
        tap(page, 0.1F, 0.5F);
        assertEquals(0, reader.pageLoader.getPagePos());

        String secondTitle = chapter(2, 1).get("name").getAsString();
        // Chapter 1 is cached first, so a turn past chapter 0's last page lands on chapter 1, page
        // 0.
        idleUntil(() -> ChapterCache.getInstance().getChapterInfo("2", secondTitle) != null);
        reader.pageLoader.skipToPage(reader.pageLoader.getPageCount() - 1);
        tap(page, 0.9F, 0.5F);
        assertEquals(1, reader.pageLoader.getChapterPos());
        assertEquals(0, reader.pageLoader.getPagePos());

        // A centre tap shows topMenu; the next right tap hides it and leaves the page at 0, as
        // asserted below.
        tap(page, 0.5F, 0.5F);
        assertEquals(View.VISIBLE, reader.topMenu.getVisibility());
        tap(page, 0.9F, 0.5F);
        assertEquals(View.GONE, reader.topMenu.getVisibility());
        assertEquals(0, reader.pageLoader.getPagePos());

        // Opens the contents list; item position 2 jumps to chapter position 2, and the test waits
        // until that chapter is laid out.
        reader.findViewById(R.id.tv_read_category).performClick();
        reader.categoryList.performItemClick(null, 2, 2);
        idleUntil(() -> reader.pageLoader.getPageStatus() == PageListenerHolder.STATUS_FINISH);
        assertEquals(2, reader.pageLoader.getChapterPos());
    }

    @Test
    public void largerFontSizeGivesMorePagesAndIsKept() {
        XReaderActivity reader = open(3, true, -1);
        int pagesBefore = reader.pageLoader.getPageCount();
        reader.findViewById(R.id.tv_read_setting).performClick();
        // The large size option sets text size 26, the upper limit checked in
        // PageListenerHolderTest, and it is kept in AppSettings.
        latestPopup().getContentView().findViewById(R.id.rb_large_fontsize).performClick();
        assertTrue(reader.pageLoader.getPageCount() > pagesBefore);
        assertEquals(26, AppSettings.getInstance().getTextSize());
    }

    @Test
    public void bookmarkIsSavedOnServerShownAndDeleted() {
        XReaderActivity reader = open(4, true, -1);
        // The server keeps bookmarks per device, keyed by this IMEI.
        String imei = DeviceIdUtils.getIMEI(reader);
        // Page 1 of chapter 0, matching chapterPos 0 and pagePos 1 asserted below.
        reader.pageLoader.skipToPage(1);
        reader.findViewById(R.id.iv_read_more).performClick();
        // The same menu item adds a bookmark here and, on the second click on the same page,
        // removes it.
        latestPopup().getContentView().findViewById(R.id.tv_pop_add_bookmark).performClick();
        idleUntil(() -> reader.bookmarkIcon.getVisibility() == View.VISIBLE);
        List<JsonObject> marks = server.store.bookmarksOfDevice(imei);
        assertEquals(1, marks.size());
        assertEquals(4, marks.get(0).get("bookId").getAsInt());
        assertEquals(0, marks.get(0).get("chapterPos").getAsInt());
        assertEquals(1, marks.get(0).get("pagePos").getAsInt());

        // The second click is made only once isBookmarkedAt(1) holds, so the test expects it to
        // delete the bookmark.
        idleUntil(() -> reader.isBookmarkedAt(1));
        reader.findViewById(R.id.iv_read_more).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_pop_add_bookmark).performClick();
        idleUntil(() -> reader.bookmarkIcon.getVisibility() == View.GONE);
        assertTrue(server.store.bookmarksOfDevice(imei).isEmpty());
    }

    @Test
    public void leavingAddsToShelfOnConfirmAndWritesLastRead() {
        // Book 5, not in the shelf, opened at chapter position 1.
        XReaderActivity reader = open(5, false, 1);
        TextView title = reader.findViewById(R.id.tv_read_book_title);
        // The title is awaited so that the book name is known before leaving; the saved last-read
        // name is checked below.
        idleUntil(() -> title.length() > 0);
        // Leaving a book outside the shelf shows a dialog; confirming it is expected to add the
        // book to the shelf and finish the activity.
        reader.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        idleUntil(reader::isFinishing);
        // onPause runs before the last-read preferences are checked.
        controller.pause();

        String imei = DeviceIdUtils.getIMEI(reader);
        assertTrue(server.store.shelfOfDevice(imei).contains(5));
        AppPreferences prefs = AppPreferences.getInstance();
        assertEquals(5, prefs.getInt(AppPreferences.KEY_LAST_READ_BOOKID, -1));
        assertEquals(1, prefs.getInt(AppPreferences.KEY_LAST_READ_CHAPTER_POS, -1));
        // The name of book 5 in the book data.
        assertEquals("重回十八岁", prefs.getString(AppPreferences.KEY_LAST_READ_BOOK_NAME, ""));
        assertTrue(prefs.getBoolean(AppPreferences.KEY_LAST_READ_IN_BOOKSHELF, false));
        assertTrue(prefs.getLastReadTime() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void batteryLevelOnThePageFollowsItsBroadcast() {
        // The Canvas shadow's text history used below is a legacy graphics feature, so this test
        // overrides the class's NATIVE mode.
        XReaderActivity reader = open(6, true, 0);
        // A battery broadcast with level 42, which the page is expected to show as "42%".
        reader.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        idle(50);
        View page = reader.findViewById(R.id.pv_read_page);
        // Draws the page into an off-screen bitmap of the view's size, then scans each text the
        // canvas drew for one starting with "42%".
        Canvas canvas = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
        page.draw(canvas);
        boolean shown = false;
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            shown |= shadowOf(canvas).getDrawnTextEvent(i).text.startsWith("42%");
        }
        assertTrue(shown);
    }
}
