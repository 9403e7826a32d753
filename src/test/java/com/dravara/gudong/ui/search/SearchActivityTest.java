/*
 * Drives the search page against the test server. It covers the default hint and popular list, the
 * saved search history, live suggestions while typing, submitted results with the keyword marked,
 * and the empty state. Each test starts with no saved history. A search is submitted either as an
 * Enter key or as the keyboard's search action, and suggestions count as shown once the searching
 * layout becomes visible.
 */
package com.dravara.gudong.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dravara.common.AppPreferences;
import com.dravara.gudong.model2.SearchHistory;
import com.dravara.gudong.ui.bookdetail.BookDetailActivity;
import com.dravara.gudong.ui.search.adapter.HistoryRvAdapter;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityTest extends AppTestBase {

    @Before
    public void setUp() {
        // History is kept in preferences, which outlive a test, so it is emptied before each one.
        AppPreferences.getInstance().putHistorySearchNames(new ArrayList<>());
    }

    private static SearchActivity open() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The hint is filled in after setup, so the page is returned only once the hint is
        // non-empty.
        idleUntil(() -> activity.mSearchEdt.getHint() != null && activity.mSearchEdt.getHint().length() > 0);
        return activity;
    }

    private static List<String> history(SearchActivity activity) {
        List<String> names = new ArrayList<>();
        for (SearchHistory item : ((HistoryRvAdapter) activity.mHistoryRv.getAdapter()).getDatas()) {
            names.add(item.getHistoryName());
        }
        return names;
    }

    private static void typeAndWaitForSuggestions(SearchActivity activity, String text) {
        activity.mSearchEdt.setText(text);
        idleUntil(() -> activity.mSearchingLayout.getVisibility() == View.VISIBLE);
    }

    private static void submit(SearchActivity activity) {
        // Sends only ACTION_DOWN for Enter; the page is expected to search on that alone.
        activity.mSearchEdt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void opensWithPopularBooksAndTheTopOneAsHint() {
        SearchActivity activity = open();
        assertEquals("城市猎手", activity.mSearchEdt.getHint().toString());
        assertEquals(10, activity.mPopularRv.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.historyBox.getVisibility());
    }

    @Test
    public void historyIsNewestFirstAtMostTwentyKeptAndDeleted() {
        SearchActivity activity = open();
        // Twenty-one names overflow the limit of twenty, so 书1, the oldest, is dropped; adding 书5
        // again moves it to the front instead of repeating it.
        for (int i = 1; i <= 21; i++) {
            activity.addSearchHistory("书" + i);
        }
        activity.addSearchHistory("书5");
        List<String> names = history(activity);
        assertEquals(20, names.size());
        // Trace: 书21 down to 书2 fills twenty places; 书5 leaves its place and goes first, giving
        // 书5, 书21, 书20 … 书2, with 书2 still last and the count still 20.
        assertEquals(List.of("书5", "书21", "书20"), names.subList(0, 3));
        assertEquals("书2", names.get(19));
        assertFalse(names.contains("书1"));

        // A second page reads the same list, which shows the history is stored and not only held
        // by the first page.
        SearchActivity again = open();
        assertEquals(names, history(again));
        assertEquals(View.VISIBLE, again.historyBox.getVisibility());
        again.findViewById(R.id.search_history_del).performClick();
        assertTrue(history(again).isEmpty());
        assertEquals(View.GONE, again.historyBox.getVisibility());
        // A fresh page still finds nothing, so the delete also cleared the stored list.
        assertTrue(history(open()).isEmpty());
    }

    @Test
    public void aSuggestionThatIsABookOpensIt() {
        SearchActivity activity = open();
        typeAndWaitForSuggestions(activity, "梧桐");
        idleUntil(() -> activity.mSearchingRv.findViewHolderForAdapterPosition(0) != null);
        // The first suggestion for 梧桐 is book 3; tapping it opens the detail page and records the
        // full title, not the typed text, as the newest history entry.
        activity.mSearchingRv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("bookId", 0));
        assertEquals("梧桐树下的夏天", history(activity).get(0));
    }

    @Test
    public void submitShowsTheResultsWithTheKeywordMarkedAndCancelGoesBack() {
        SearchActivity activity = open();
        typeAndWaitForSuggestions(activity, "林晚照");
        submit(activity);
        // Two books match this author name.
        idleUntil(() -> activity.searchResultAdapter.getDataCount() == 2);
        assertEquals(View.VISIBLE, activity.mSearchResultRv.getVisibility());
        idleUntil(() -> activity.mSearchResultRv.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        View row = activity.mSearchResultRv.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        Spanned author = (Spanned) ((TextView) row.findViewById(R.id.book_author)).getText();
        ForegroundColorSpan[] marks = author.getSpans(0, author.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        // The single span covers characters 0 to 3, which is exactly the three-character keyword
        // at the start of the author text.
        assertEquals(0, author.getSpanStart(marks[0]));
        assertEquals(3, author.getSpanEnd(marks[0]));
        assertEquals("林晚照", history(activity).get(0));

        // The first cancel leaves the results for the search hints and empties the field without
        // closing the page; a second cancel, 50 ms later, closes it.
        activity.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.VISIBLE, activity.mSearchHintLayout.getVisibility());
        assertEquals("", activity.mSearchEdt.getText().toString());
        assertFalse(activity.isFinishing());
        idle(50);
        activity.findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theKeyboardsSearchKeySearchesTheText() {
        SearchActivity activity = open();
        typeAndWaitForSuggestions(activity, "江");
        // A soft keyboard sends its search key with no KeyEvent.
        activity.mSearchEdt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> activity.searchResultAdapter.getDataCount() > 0);
        assertEquals("江", history(activity).get(0));
    }

    @Test
    public void aRecycledResultRowShowsOnlyItsOwnBooksTags() {
        SearchActivity activity = open();
        // Two one-result searches in a row let the second result land in a row already bound for
        // the first.
        typeAndWaitForSuggestions(activity, "一剑横江");
        submit(activity);
        idleUntil(() -> activity.searchResultAdapter.getDataCount() == 1);
        typeAndWaitForSuggestions(activity, "第七个证人");
        submit(activity);
        idleUntil(() -> activity.searchResultAdapter.getDataCount() == 1
                && "第七个证人".equals(activity.searchResultAdapter.getDatas().get(0).getBookName()));
        idleUntil(() -> activity.mSearchResultRv.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        View row = activity.mSearchResultRv.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        // Only one category shows; the second tag slot is hidden rather than keeping the earlier
        // book's tag.
        assertEquals("悬疑推理", ((TextView) row.findViewById(R.id.book_category_one)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.book_category_two).getVisibility());
    }

    @Test
    public void noResultShowsHotRecommendations() {
        SearchActivity activity = open();
        typeAndWaitForSuggestions(activity, "zzqx无此书");
        // With no match, the empty hint shows while typing; submitting then loads hot
        // recommendations into the empty view.
        assertEquals(View.VISIBLE, activity.mEmptyHintTv.getVisibility());
        submit(activity);
        idleUntil(() -> activity.recommendAdapter != null && activity.recommendAdapter.getData().size() > 0);
        assertTrue(activity.emptyRecyclerView.isShown());
    }

    @Test
    public void theClearIconBringsTheDefaultKeywordBack() {
        SearchActivity activity = open();
        typeAndWaitForSuggestions(activity, "江");
        // The touch falls on the field's last pixel column at its right edge, where the clear icon
        // is hit; both a down and an up event are sent to make a tap.
        int x = activity.mSearchEdt.getWidth() - 1;
        activity.mSearchEdt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        activity.mSearchEdt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals("", activity.mSearchEdt.getText().toString());
        // Clearing restores the same popular hint the page showed on opening.
        assertEquals("城市猎手", activity.mSearchEdt.getHint().toString());
    }
}
