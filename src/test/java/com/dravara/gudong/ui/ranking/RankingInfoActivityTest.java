/*
 * Opens the ranking page through the router and waits for the first ranking to load. It then
 * switches tabs and checks the title, the first book and the metric that each ranking shows in its
 * rows. Last, the toolbar's search item must open the search page.
 */
package com.dravara.gudong.ui.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.ui.search.SearchActivity;
import com.general.router.Router;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RankingInfoActivityTest extends AppTestBase {

    /**
     * Reads the adapter's data directly, so it throws on an empty list; callers first wait for at
     * least one item.
     */
    private static Book first(RecyclerView list) {
        return (Book) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
    }

    private static String firstMetric(RecyclerView list) {
        // Rows bind after layout, so the first row's holder can still be null right after the data
        // arrives.
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_hotness)).getText().toString();
    }

    @Test
    public void showsEachRankingWithItsMetricAndSearchesFromTheMenu() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.with(app).uri("mango://book.ranking.detail").go());
        // Router.go only starts an intent on the application; that same intent is taken back and
        // used to build the activity.
        RankingInfoActivity activity = Robolectric.buildActivity(RankingInfoActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        RecyclerView list = activity.mBookRv.getRecyclerView();
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        ViewGroup tabs = (ViewGroup) activity.mTabLayout.getChildAt(0);
        assertEquals(5, tabs.getChildCount());
        assertEquals("人气榜", activity.titleView.getText().toString());
        assertEquals(11, first(list).getId());

        tabs.getChildAt(1).performClick();
        idleUntil(() -> first(list).getId() == 15);
        assertEquals("好评榜", activity.titleView.getText().toString());
        assertEquals("9.3分", firstMetric(list));

        tabs.getChildAt(3).performClick();
        // Tab 3 is recognised by its rank id rather than by its first book, and its metric ends
        // with 在读 instead of a score.
        idleUntil(() -> "9".equals(activity.rankId));
        assertTrue(firstMetric(list).endsWith("在读"));

        Toolbar toolbar = activity.findViewById(com.dravara.common.R.id.toolbar);
        // The search item can appear in the menu only after setup, so it is awaited before being
        // triggered.
        idleUntil(() -> toolbar.getMenu().findItem(R.id.ac_ranking_search) != null);
        toolbar.getMenu().performIdentifierAction(R.id.ac_ranking_search, 0);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
