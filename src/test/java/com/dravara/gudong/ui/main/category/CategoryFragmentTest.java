/*
 * Tests the category tab inside MainActivity. openCategories builds a fresh activity, clicks the
 * category button and takes the CategoryFragment out of the fragment manager. The tests then wait
 * on the list's item count, which includes one filter header row. The @Before method clears the
 * saved gender and both genders' saved filters, so each test starts on the boys' list with no
 * category picked. Paging is checked through totalPages and page and by pulling up at the end of
 * the list. One test checks that a filter and gender chosen in one activity are restored in the
 * next.
 */
package com.dravara.gudong.ui.main.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.AppPreferences;
import com.dravara.gudong.ui.bookdetail.BookDetailActivity;
import com.dravara.gudong.ui.main.MainActivity;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryFragmentTest extends AppTestBase {

    /**
     * Set by openCategories, so a row tap can be checked against the activity it started from.
     */
    private MainActivity activity;

    @Before
    public void noSavedFilter() {
        // Gender false is the boys' list. Both the false and the true filter entries are cleared,
        // so neither gender brings in a filter from another test.
        AppPreferences.getInstance().setCategoryGender(false);
        AppPreferences.getInstance().setCategoryPrefFilter(false, null);
        AppPreferences.getInstance().setCategoryPrefFilter(true, null);
    }

    private CategoryFragment openCategories() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rb_category).performClick();
        idle(100);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryFragment) {
                return (CategoryFragment) fragment;
            }
        }
        // Fails with a clear message when the click has not added the fragment within the idle.
        throw new AssertionError("no category tab");
    }

    /** The books the list shows, below its filter header. */
    private static int books(CategoryFragment category) {
        // Subtracts one for the filter header, so an adapter count of 12 means 11 books.
        return category.pullLoadRecyclerView.getRecyclerView().getAdapter().getItemCount() - 1;
    }

    @Test
    public void listShowsTheBooksAndItsLastPageEndsLoading() {
        CategoryFragment category = openCategories();
        // The stand-in holds 11 books for boys: one page of 20.
        idleUntil(() -> books(category) == 11);
        // 11 books fit in one page of 20. The autoLoading call below therefore adds nothing,
        // leaves page at 1 and turns load-more off.
        assertEquals(1, category.totalPages);
        category.pullLoadRecyclerView.getPullRefreshLayout().autoLoading();
        idle(300);
        assertEquals(11, books(category));
        assertEquals(1, category.page);
        assertFalse(category.pullLoadRecyclerView.getPullRefreshLayout().isLoadMoreEnable());
    }

    /**
     * Drags a finger up the view, as a pull up at the end of the list.
     */
    private static void pullUp(View view) {
        // All events share one down time. The down is at y 420, and moves step from y 400 to 20 by
        // 20 at 20 to 400 ms after it. The up comes at 500 ms, which makes a 400-pixel drag
        // upward.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 420, 0));
        for (int y = 400; y >= 20; y -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 420 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, 100, 20, 0));
    }

    @Test
    public void girlsListLoadsItsSecondPageWhenPulledUpAtTheEnd() {
        CategoryFragment category = openCategories();
        idleUntil(() -> books(category) == 11);
        // Switching to girls reloads the list from its first page.
        category.genderSwitch.performClick();
        // The stand-in holds 21 books for girls: a page of 20, then one.
        idleUntil(() -> books(category) == 20);
        // 21 books at 20 a page make 2 pages.
        assertEquals(2, category.totalPages);
        RecyclerView list = category.pullLoadRecyclerView.getRecyclerView();
        // Scrolls and checks again until nothing is left below, since the first scroll may run
        // before all the rows are laid out.
        idleUntil(() -> {
            list.scrollToPosition(20);
            return !list.canScrollVertically(1);
        });
        pullUp(category.pullLoadRecyclerView.getPullRefreshLayout());
        // The second page adds the last book, 20 + 1 = 21, and page moves to 2.
        idleUntil(() -> books(category) == 21);
        assertEquals(2, category.page);
    }

    @Test
    public void filterAndGenderAreKeptAcrossStarts() {
        CategoryFragment category = openCategories();
        idleUntil(() -> books(category) == 11);
        category.headerView.findViewById(R.id.category_tag_3).performClick();
        // Boys' tag 3 is category 23, which one book has.
        idleUntil(() -> books(category) == 1);
        assertEquals("仙侠武侠", category.categoryTitle.getText().toString());
        // The boys' filter is saved at once under gender false, as its category id string.
        assertEquals("23", AppPreferences.getInstance().getCategoryPrefFilter(false).getCategories());

        category.genderSwitch.performClick();
        // The girls' first page.
        idleUntil(() -> books(category) == 20);
        assertTrue(AppPreferences.getInstance().getCategoryGender());
        // Each gender keeps its own filter, so the girls' list shows the unfiltered title.
        assertEquals("全部分类", category.categoryTitle.getText().toString());

        // A new activity reads the saved gender and filters. It opens on the girls' list, and
        // switching back restores the boys' tag 3 with its one book.
        CategoryFragment again = openCategories();
        idleUntil(() -> books(again) == 20);
        assertTrue(again.genderSwitch.isChecked());
        again.genderSwitch.performClick();
        idleUntil(() -> books(again) == 1);
        assertEquals("仙侠武侠", again.categoryTitle.getText().toString());
        assertTrue(((RadioButton) again.headerView.findViewById(R.id.category_tag_3)).isChecked());
        assertFalse(AppPreferences.getInstance().getCategoryGender());
    }

    @Test
    public void titleTapScrollsUpAndARowOpensTheBook() {
        CategoryFragment category = openCategories();
        idleUntil(() -> books(category) == 11);
        RecyclerView list = category.pullLoadRecyclerView.getRecyclerView();
        // Scrolls to the last book, at position 11 because of the header; the title tap must then
        // bring the first visible position back to 0.
        list.scrollToPosition(11);
        idleUntil(() -> list.findViewHolderForAdapterPosition(11) != null);
        category.categoryTitle.performClick();
        idleUntil(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);

        // Position 1 is the first book, just below the header at 0.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getIntExtra("bookId", -1) > 0);
    }
}
