/*
 * Checks paging in the module book list. The activity starts with a url that carries pageNo and
 * pageSize, loads page one and learns the page count. Each onLoading call then requests the next
 * page by rewriting pageNo in that url, and a refresh goes back to page one.
 */
package com.dravara.gudong.ui.display;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dravara.gudong.ui.bookdetail.BookDetailActivity;
import com.qb.gudong.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ModuleBookDisplayActivityTest extends AppTestBase {

    @Test
    public void pagesThroughTheModuleToItsLastPageAndOpensABook() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleBookDisplayActivity.class)
                .putExtra("url", "book/getModuleBooks?id=101&pageNo=1&pageSize=4").putExtra("title", "主编力荐");
        ModuleBookDisplayActivity activity = Robolectric.buildActivity(ModuleBookDisplayActivity.class, intent).setup().get();
        assertEquals("主编力荐", activity.titleView.getText().toString());
        idleUntil(() -> activity.adapter.getDataCount() == 4);
        // 32 books at 4 per page give 8 pages.
        assertEquals(8, activity.pageCount);

        for (int page = 2; page <= 8; page++) {
            // Each page adds four rows, so there are 8 after page 2 and 32 after page 8; min caps
            // the count at the total.
            int expected = Math.min(page * 4, 32);
            activity.recyclerView.onLoading();
            idleUntil(() -> activity.adapter.getDataCount() == expected);
        }
        // A pull past page 8 must request nothing. The short idle leaves time for any stray load,
        // and afterwards the count stays at 32 and pageNo at 8.
        activity.recyclerView.onLoading();
        idle(200);
        assertEquals(32, activity.adapter.getDataCount());
        assertEquals("pageNo=8", activity.url.substring(activity.url.indexOf("pageNo="), activity.url.indexOf("pageNo=") + 8));

        idleUntil(() -> activity.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        activity.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Book 15 is first in the module, so a tap on row 0 opens its detail.
        assertEquals(15, detail.getIntExtra("bookId", 0));

        // A refresh after the pull past the last page starts again from page one.
        activity.recyclerView.onRefresh();
        // The list is replaced rather than appended to: four rows again, starting with book 15.
        idleUntil(() -> activity.adapter.getDataCount() == 4);
        assertEquals(15, activity.adapter.getDatas().get(0).getId());
    }
}
