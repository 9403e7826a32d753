/*
 * Checks that the points detail screen loads its records from the server in pages of eight and
 * appends the next page when scrolled to the end. Nine accounts bind the user's invite code to
 * create nine records: eight after the first page and nine after the second, with pages reaching
 * 2. The KEY_SCORES extra is 7, yet the header must end up showing the store's points, so the
 * header is refreshed from the server rather than left at the extra's value.
 */
package com.dravara.gudong.ui.pointcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravara.common.AppPreferences;
import com.dravara.gudong.ui.login.AccountTestSupport;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class PointsDetailActivityTest extends AppTestBase {

    @Test
    public void theRecordsComeEightAPageUpToTheLastPage() {
        String sessionId = newAccount(AccountTestSupport.newPhone());
        String code = server.store.account(sessionId).get("inviteCode").getAsString();
        // Nine friends bind the code: nine records, two pages of eight.
        for (int i = 0; i < 9; i++) {
            String friend = newAccount(AccountTestSupport.newPhone());
            AccountTestSupport.post(server, "account/bandingCode", "inviteCode", code, "sessionId", friend);
        }
        // The inviter's session is stored after the friends bind, so the screen loads this user's
        // records.
        AppPreferences.getInstance().updateSessionId(sessionId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointsDetailActivity.class)
                .putExtra(PointsDetailActivity.KEY_SCORES, 7);
        PointsDetailActivity activity = Robolectric.buildActivity(PointsDetailActivity.class, intent).setup().get();
        idleUntil(() -> activity.pointsList.size() == 8);
        idleUntil(() -> String.valueOf(server.store.points(sessionId)).equals(activity.mPointsTv.getText().toString()));

        // Each round idles, scrolls 2000 pixels to the list's end to request the next page, idles
        // and waits 300 ms. The later rounds show that nothing past the ninth record is loaded.
        for (int round = 0; round < 3; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.mPointsDetailRv.scrollBy(0, 2000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            idle(300);
        }
        assertEquals(9, activity.pointsList.size());
        assertEquals(2, activity.pages);
        // Position 8 is the ninth and last record; its score is shown with a leading plus sign.
        TextView lastScore = activity.mPointsDetailRv.getLayoutManager().findViewByPosition(8).findViewById(R.id.tv_score_num);
        assertEquals("+" + activity.pointsList.get(8).getPoints(), lastScore.getText().toString());
    }
}
