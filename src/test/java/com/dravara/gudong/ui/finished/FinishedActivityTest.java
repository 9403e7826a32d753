/*
 * Checks the finished-books list: opening it through the router, paging by scrolling to the end,
 * and filtering through a popup. ids turns adapter rows into book ids, using -1 for the footer
 * row, so a whole list including its footer can be compared in one assertion.
 */
package com.dravara.gudong.ui.finished;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.gudong.common.adapter.CommonBookAdapter;
import com.dravara.gudong.model2.Book;
import com.general.router.Router;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class FinishedActivityTest extends AppTestBase {

    private static List<Integer> ids(List<Book> rows) {
        List<Integer> ids = new ArrayList<>();
        for (Book book : rows) {
            // Bean type 3 marks the footer row, which has no book id of its own.
            ids.add(book.getBeanType() == 3 ? -1 : book.getId());
        }
        return ids;
    }

    private static List<Book> rows(RecyclerView list) {
        return ((CommonBookAdapter) list.getAdapter()).getDatas();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last row is what makes the list load the next page. Two seconds of
        // looper time lets both the smooth scroll and the request finish.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void pagesToTheLastPageAndFiltersByTheChosenTypes() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.with(app).uri("mango://book.finished").go());
        FinishedActivity activity = Robolectric.buildActivity(FinishedActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        assertEquals(activity.getString(R.string.title_finished), activity.titleView.getText().toString());
        RecyclerView list = activity.findViewById(R.id.activity_finished_rv);
        // Eleven finished books: ten on page 1, then the footer row.
        idleUntil(() -> rows(list).size() == 11);
        // The footer sits after the ten books of page one.
        assertEquals(-1, (int) ids(rows(list)).get(10));

        scrollToEnd(list);
        // Page two holds the eleventh book, so the list grows to eleven books plus the footer,
        // which stays last.
        idleUntil(() -> rows(list).size() == 12);
        assertEquals(-1, (int) ids(rows(list)).get(11));
        scrollToEnd(list);
        // A further scroll past the last page loads nothing, leaving twelve rows.
        idle(200);
        assertEquals(12, rows(list).size());

        activity.filterText.performClick();
        // The popup builds its views after it shows, so the test waits for both the shown flag and
        // a view inside it.
        idleUntil(() -> activity.filterPopup.isShow() && activity.filterPopup.findViewById(R.id.filter_female_rv) != null);
        activity.filterPopup.findViewById(R.id.filter_option_2).performClick();
        RecyclerView female = activity.filterPopup.findViewById(R.id.filter_female_rv);
        RecyclerView male = activity.filterPopup.findViewById(R.id.filter_male_rv);
        idleUntil(() -> female.findViewHolderForAdapterPosition(0) != null && male.findViewHolderForAdapterPosition(0) != null);
        // Row 0 of each grid is the first category of that gender, and picking both selects either
        // category.
        female.findViewHolderForAdapterPosition(0).itemView.performClick();
        male.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.filterPopup.findViewById(R.id.filter_option_confirm).performClick();

        // 20万 to 100万 words, 现代言情 (1) or 现代都市 (21): books 2 and 17, then the footer.
        idleUntil(() -> ids(rows(list)).equals(List.of(2, 17, -1)));
        idle(100);
        // A confirmed filter colours the filter label orange.
        assertEquals(ContextCompat.getColor(activity, R.color.primaryOrange), activity.filterText.getCurrentTextColor());
    }
}
