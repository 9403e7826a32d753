/*
 * Opens the popular books list the way the app does, by resolving a URI through the router, and
 * checks its paging against the backend server. The type=5 screen shows the boy_chosen title and
 * eleven books at ten a page, so a first load-more adds one book and a second adds none. Coming
 * back to the screen reloads from the first page. When the server is stopped for one load-more,
 * the screen shows the network error toast, and the same page is fetched once the server is back.
 */
package com.dravara.gudong.ui.popular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dravara.gudong.ui.bookdetail.BookDetailActivity;
import com.general.router.Router;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;
import com.qb.gudong.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

public class PopularBooksActivityTest extends AppTestBase {

    /** Opens the boys' chosen books as the router does. */
    private static ActivityController<PopularBooksActivity> openBoysChosen() {
        Application app = RuntimeEnvironment.getApplication();
        // go() must report that the router handled the URI; the intent it started is taken from
        // the application's shadow, so the activity is built with the extras the router set.
        assertTrue(Router.with(app).uri("mango://book.hot.page?type=5").go());
        return Robolectric.buildActivity(PopularBooksActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void boysChosenPagesToTheEndReloadsOnReturnAndOpensABook() {
        ActivityController<PopularBooksActivity> controller = openBoysChosen();
        PopularBooksActivity activity = controller.get();
        assertEquals(activity.getString(R.string.boy_chosen), activity.titleView.getText().toString());
        idleUntil(() -> activity.adapter.getDataCount() == 10);
        // The eleven boys' books, best score first.
        assertEquals(15, activity.adapter.getDatas().get(0).getId());

        // Calling onLoading directly requests the next page without scrolling.
        activity.mPopularBooksRv.onLoading();
        idleUntil(() -> activity.adapter.getDataCount() == 11);
        // A request past the eleventh book adds nothing; idle(200) gives it time before the count
        // is checked again.
        activity.mPopularBooksRv.onLoading();
        idle(200);
        assertEquals(11, activity.adapter.getDataCount());

        // Leaving and returning through the lifecycle reloads the list, which drops back to the
        // first page's ten books.
        controller.pause().stop().restart().start().resume();
        idle(300);
        assertEquals(10, activity.adapter.getDataCount());

        idleUntil(() -> activity.mPopularBooksRv.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        activity.mPopularBooksRv.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(15, detail.getIntExtra("bookId", 0));
    }

    @Test
    public void aPageLostToTheNetworkIsAskedForAgain() {
        PopularBooksActivity activity = openBoysChosen().get();
        idleUntil(() -> activity.adapter.getDataCount() == 10);

        // The network is gone for one load more: the server stops, then comes back at its address.
        int port = URI.create(server.url()).getPort();
        server.stop();
        try {
            activity.mPopularBooksRv.onLoading();
            idleUntil(() -> activity.getString(R.string.network_error_toast).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server = BackendServer.start(port);
        }
        // Retrying yields eleven books, so the page lost to the network was asked for again rather
        // than skipped.
        activity.mPopularBooksRv.onLoading();
        idleUntil(() -> activity.adapter.getDataCount() == 11);
    }
}
