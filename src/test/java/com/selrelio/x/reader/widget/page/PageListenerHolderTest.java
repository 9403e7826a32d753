/*
 * Tests PageListenerHolder directly, on a PageView laid out at 320x480. The cached book has a
 * 30-paragraph long chapter and a one-sentence short one. openBook turns titles into ChapterInfo
 * entries and hands them to setChapterList, which pages the current chapter. The callback only
 * records in requested the chapters the loader asks to fetch. Text size and interval are reset
 * before each test, because AppSettings is shared and setTextSize writes to it.
 */
package com.selrelio.x.reader.widget.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.qb.gudong.AppTestBase;
import com.selrelio.x.reader.data.cache.ChapterCache;
import com.selrelio.x.reader.data.settings.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The page loader's rules, on a 320x480 page: splitting chapters into pages, turning at the ends
 * of the book, the text size range and chapters that are not cached yet.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageListenerHolderTest extends AppTestBase {

    /**
     * The same key is used for saving chapters to ChapterCache and for creating loaders, so the
     * loaders find these chapters.
     */
    private static final String BOOK = "engine-test";
    private static final String SHORT = "风停了，院子里很安静。";

    private String longText;
    private PageListenerHolder loader;
    /**
     * Collects every chapter passed to requestChapters; JUnit 4 creates a fresh test instance per
     * test, so it starts empty each time.
     */
    private final List<ChapterInfo> requested = new ArrayList<>();

    @Before
    public void setUp() {
        AppSettings.getInstance().setTextSize(20);
        AppSettings.getInstance().setTextInterval(1);
        StringBuilder text = new StringBuilder();
        // Thirty numbered paragraphs, each ending in a line break, so at size 20 the chapter spans
        // more than two pages.
        for (int i = 1; i <= 30; i++) {
            text.append("这是第").append(i).append("段，雨后的操场上有人在慢慢地走，梧桐叶子绿得发亮。\n");
        }
        longText = text.toString();
        ChapterCache.getInstance().saveChapterInfo(BOOK, "第一章", longText);
        ChapterCache.getInstance().saveChapterInfo(BOOK, "第二章", SHORT);

        // This view is laid out before its loader is created; the last test covers the opposite
        // order.
        PageView view = new PageView(RuntimeEnvironment.getApplication());
        layOut(view);
        loader = new PageListenerHolder(view, BOOK);
        loader.setOnPageChangeListener(new PageListenerHolder.PageChangeCallback() {
            @Override
            public void onCategoryFinish(List<ChapterInfo> chapters) {
            }

            @Override
            public void requestChapters(List<ChapterInfo> requestChapters) {
                requested.addAll(requestChapters);
            }

            @Override
            public void onChapterChange(int pos) {
            }

            @Override
            public void onPageChange(int pos) {
            }

            @Override
            public void onPageCountChange(int count) {
            }
        });
    }

    /** Gives the page view its 320x480 size. */
    private static void layOut(PageView view) {
        // EXACTLY specs force the 320x480 size, whatever the view's own measuring would ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 480);
    }

    private void openBook(String... titles) {
        List<ChapterInfo> chapters = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Ids start at 1, and each title must match a cached chapter's title for its text to
            // be found.
            chapters.add(new ChapterInfo(i + 1, titles[i]));
        }
        loader.setChapterList(chapters);
    }

    private static String plain(String text) {
        return text.replaceAll("[\\s\u3000]", "");
    }

    @Test
    public void longChapterFillsSeveralPagesHoldingAllItsTextAndShortOneFitsOne() {
        openBook("第一章", "第二章");
        assertTrue(loader.getPageCount() > 2);
        StringBuilder pages = new StringBuilder();
        for (int i = 0; i < loader.getPageCount(); i++) {
            loader.skipToPage(i);
            assertFalse(loader.getCurPageText().isEmpty());
            pages.append(loader.getCurPageText());
        }
        // Joining every page's text must give back the chapter with only whitespace differing, so
        // no character is lost or repeated at a page break.
        assertEquals(plain(longText), plain(pages.toString()));

        loader.skipToChapter(1);
        // The short chapter fits on a single page.
        assertEquals(1, loader.getPageCount());
        assertEquals(plain(SHORT), plain(loader.getCurPageText()));
    }

    @Test
    public void turnsStopAtTheBookEndsAndGoBackToThePreviousChaptersLastPage() {
        openBook("第一章", "第二章");
        int longPages = loader.getPageCount();
        // On chapter 0, page 0, prev returns false and the position stays put.
        assertFalse(loader.prev());
        assertEquals(0, loader.getChapterPos());

        loader.skipToChapter(1);
        // next on the last chapter's only page returns false.
        assertFalse(loader.next());
        assertEquals(1, loader.getChapterPos());
        assertEquals(0, loader.getPagePos());

        // prev from chapter 1, page 0 goes to the long chapter's last page, longPages - 1.
        assertTrue(loader.prev());
        assertEquals(0, loader.getChapterPos());
        assertEquals(longPages - 1, loader.getPagePos());
    }

    @Test
    public void textSizeIsClampedTo14Through26AndLargerSizeGivesMorePages() {
        openBook("第一章");
        // The page count at size 14, the lower limit, is the baseline. Size 40 is stored as 26,
        // and size 8 as 14, which gives the baseline count again.
        loader.setTextSize(14);
        int smallPages = loader.getPageCount();
        loader.setTextSize(40);
        assertEquals(26, AppSettings.getInstance().getTextSize());
        assertTrue(loader.getPageCount() > smallPages);
        loader.setTextSize(8);
        assertEquals(14, AppSettings.getInstance().getTextSize());
        assertEquals(smallPages, loader.getPageCount());
    }

    @Test
    public void chapterNotCachedIsRequestedAndShownAsLoading() {
        openBook("未读的一章");
        // The title isn't cached, so the status is STATUS_LOADING, exactly one chapter is
        // requested and next cannot turn.
        assertEquals(PageListenerHolder.STATUS_LOADING, loader.getPageStatus());
        assertEquals(1, requested.size());
        assertEquals("未读的一章", requested.get(0).getTitle());
        assertFalse(loader.next());
    }

    @Test
    public void aPageSetBeforeThePageViewHasItsSizeIsKept() {
        List<ChapterInfo> chapters = new ArrayList<>();
        chapters.add(new ChapterInfo(1, "第一章"));
        // Saved progress can come before or after the chapter list, and both before the layout.
        for (boolean pageFirst : new boolean[]{true, false}) {
            // Each pass uses a new view that has no size yet. skipToPage(2) comes before or after
            // setChapterList, and page 2 must survive the paging once layOut gives the view its
            // size.
            PageView view = new PageView(RuntimeEnvironment.getApplication());
            PageListenerHolder early = new PageListenerHolder(view, BOOK);
            if (pageFirst) {
                early.skipToPage(2);
            }
            early.setChapterList(chapters);
            if (!pageFirst) {
                early.skipToPage(2);
            }
            layOut(view);
            assertEquals(2, early.getPagePos());
        }
    }
}
