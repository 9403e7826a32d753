/*
 * Drives the category screens against the test backend through real routing and Robolectric
 * activities: the router turns a URI into an Intent, the activity is built from that Intent, and
 * the assertions read the adapters and the next started activity. The helpers share no state. Each
 * one waits on the main looper with idleUntil before touching views, because rows and data arrive
 * asynchronously from the server.
 */
package com.dravara.gudong.ui.booksort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.ui.bookdetail.BookDetailActivity;
import com.dravara.gudong.ui.booksort.model.BookSortItem;
import com.general.router.Router;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class SortActivityTest extends AppTestBase {

    /**
     * Goes through the app router as a link would, so the Intent carries whatever extras the route
     * parses from the query. go() must report success, and the started Intent is taken from the
     * application's shadow rather than from an activity.
     */
    private static Intent route(String uri) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.with(app).uri(uri).go());
        return shadowOf(app).getNextStartedActivity();
    }

    private static void clickRow(RecyclerView list, int position) {
        // RecyclerView binds holders only after layout passes run on the looper, so the row may
        // not exist yet; waiting first avoids a null holder.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static List<Integer> ids(SortDetailActivity activity) {
        List<Integer> ids = new ArrayList<>();
        // Order is kept, so the list comparisons below check the server's sort order as well as
        // which books are present.
        for (Book book : activity.adapter.getDatas()) {
            ids.add(book.getId());
        }
        return ids;
    }

    private static SortDetailActivity openDetail(Intent intent) {
        SortDetailActivity activity = Robolectric.buildActivity(SortDetailActivity.class, intent).setup().get();
        // setup() only starts the request and the list fills when the response is delivered, so
        // callers get an activity with at least one row.
        idleUntil(() -> activity.adapter.getDataCount() > 0);
        return activity;
    }

    @Test
    public void girlAndBoyTabsLeadToTheCategoryList() {
        SortActivity activity = Robolectric.buildActivity(SortActivity.class, route("mango://book.sort")).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) activity.mSortRv.getAdapter();
        // Each tab holds ten categories, and the girls' tab is shown first, which the first row's
        // name confirms before switching.
        assertEquals(10, adapter.getItemCount());
        assertEquals("现代言情", ((BookSortItem) adapter.getData().get(0)).getMainSortName());

        activity.findViewById(R.id.tv_sort_boy).performClick();
        assertEquals(10, adapter.getItemCount());
        assertEquals("现代都市", ((BookSortItem) adapter.getData().get(0)).getMainSortName());
        // Tapping the first boys' row passes its category name and gender 1 under the same extra
        // keys the detail route reads.
        clickRow(activity.mSortRv, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SortDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("现代都市", detail.getStringExtra("sort"));
        assertEquals(1, detail.getIntExtra("gender", 0));
    }

    @Test
    public void categoryListFiltersByWordCountAndStateAndOpensABook() {
        // The query values arrive as strings through the router, and gender=1 selects the boys'
        // categories.
        SortDetailActivity activity = openDetail(route("mango://book.sort.detail?sort=现代都市&gender=1"));
        assertEquals("现代都市", activity.titleView.getText().toString());
        // Category 21 for boys, most read first.
        assertEquals(List.of(11, 19, 17), ids(activity));

        // Each filter narrows the server query and replaces the list: the finished state drops
        // book 11, the middle word band keeps only 17, and the below-20 band empties it.
        activity.findViewById(R.id.finished_already).performClick();
        idleUntil(() -> ids(activity).equals(List.of(19, 17)));
        activity.findViewById(R.id.counts_between_20_and_100).performClick();
        idleUntil(() -> ids(activity).equals(List.of(17)));
        activity.findViewById(R.id.counts_below_20).performClick();
        // With no rows, the empty text replaces the list view instead of an empty list being
        // shown.
        idleUntil(() -> activity.mEmptyTv.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.pullLoadRecyclerView.getVisibility());
        // Resetting the word band keeps the finished filter, so the list returns to 19 and 17, not
        // to all three books.
        activity.findViewById(R.id.counts_all).performClick();
        idleUntil(() -> ids(activity).equals(List.of(19, 17)));
        assertEquals(View.VISIBLE, activity.pullLoadRecyclerView.getVisibility());

        // After the filters, row 1 is book 17, which the bookId extra of the started detail Intent
        // confirms.
        clickRow(activity.pullLoadRecyclerView.getRecyclerView(), 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(17, detail.getIntExtra("bookId", 0));
    }

    @Test
    public void aGenderGivenAsTextIsUsed() {
        // Built directly rather than routed, with gender put as a String extra; the activity must
        // still read it as gender 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortDetailActivity.class)
                .putExtra("sort", "古代言情").putExtra("gender", "2");
        // Category 4 for girls.
        assertEquals(List.of(6, 4, 8), ids(openDetail(intent)));
    }
}
