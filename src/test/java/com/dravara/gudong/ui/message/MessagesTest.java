/*
 * Tests the message screens against the backend server, acting as a user whose reward messages
 * come from other accounts binding that user's invite code. loginWithRewards sets up that user and
 * stores the session. Each test then builds an activity with Robolectric, waits for its
 * asynchronous load, and checks the views. The notification screen is checked for its latest
 * system and reward entries, for row taps that start the list screen with a title extra, and for
 * its empty state. The list screen is scrolled until its second page arrives, and its last row's
 * text and avatar are checked.
 */
package com.dravara.gudong.ui.message;

import static com.dravara.gudong.ui.login.AccountTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravara.common.AppPreferences;
import com.dravara.gudong.model2.Notifications;
import com.dravara.gudong.ui.login.AccountTestSupport;
import com.google.gson.JsonObject;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class MessagesTest extends AppTestBase {

    /** A user with the given number of reward messages (one per friend binding the invite code). */
    private String loginWithRewards(int rewards) {
        // Creates the inviting account and reads its invite code back from the server's store, so
        // the friends below bind a code the server actually issued.
        String sessionId = newAccount(AccountTestSupport.newPhone());
        String code = server.store.account(sessionId).get("inviteCode").getAsString();
        // Each pass makes a fresh account and binds the code as that account. With rewards = 3
        // there are three bind requests; with rewards = 0 the loop is skipped and the user has no
        // reward messages.
        for (int i = 0; i < rewards; i++) {
            String friend = newAccount(AccountTestSupport.newPhone());
            AccountTestSupport.post(server, "account/bandingCode", "inviteCode", code, "sessionId", friend);
        }
        // Stores the inviter's session after the friends exist, so the activities built afterwards
        // request data as this user.
        AppPreferences.getInstance().updateSessionId(sessionId);
        return sessionId;
    }

    /**
     * Depth-first search over the view tree that returns true at the first match. A match is a
     * TextView that is shown (itself and all its ancestors visible, per View.isShown) and whose
     * text equals the argument exactly. A view that is neither a match nor a group with a matching
     * child yields false.
     */
    private static boolean showsText(View view, String text) {
        // The isShown check means a matching text in a hidden view does not count, which is what
        // lets the empty-state assertion fail before the empty state is shown.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theNotificationsShowTheLatestOfEachKindAndARowOpensItsList() {
        String sessionId = loginWithRewards(1);
        // The expected system entry is read from the server's count endpoint, so the assertions
        // compare against the server's current data rather than fixed text.
        JsonObject latestSystem = AccountTestSupport.post(server, "account/v1.5/message/findMessageCountAll", "sessionId", sessionId)
                .getAsJsonObject("data").getAsJsonObject("sys");
        MsgNotificationActivity activity = Robolectric.buildActivity(MsgNotificationActivity.class).setup().get();
        // Waits on the reward description because it is filled from the asynchronous response; the
        // system fields are asserted only after this wait.
        idleUntil(() -> activity.rewardMsgDesc.getText().length() > 0);

        assertEquals(latestSystem.get("content").getAsString(), activity.systemMsgDesc.getText().toString());
        assertEquals(latestSystem.get("time").getAsString(), activity.systemMsgTime.getText().toString());
        assertEquals(View.VISIBLE, activity.systemMsgPrompt.getVisibility());
        assertTrue(activity.rewardMsgDesc.getText().toString().startsWith("邀请好友"));
        assertEquals(View.VISIBLE, activity.rewardMsgPrompt.getVisibility());

        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so the
        // intent read after the second tap belongs to that tap alone.
        tap(activity.systemMsgLayout);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(activity.getString(R.string.system_message), list.getStringExtra(MessageDetailActivity.INTENT_TITLE));
        tap(activity.rewardMsgLayout);
        assertEquals(activity.getString(R.string.reward_message),
                shadowOf(activity).getNextStartedActivity().getStringExtra(MessageDetailActivity.INTENT_TITLE));
    }

    @Test
    public void withNoMessagesTheEmptyLayoutShows() {
        loginWithRewards(0);
        MsgNotificationActivity activity = Robolectric.buildActivity(MsgNotificationActivity.class).setup().get();
        // With no rewards, the test waits on the system description instead, since the reward row
        // is expected to end up GONE.
        idleUntil(() -> activity.systemMsgDesc.getText().length() > 0);
        String empty = activity.getString(R.string.no_message);
        // Before an empty result is delivered, the no-message text must not be visible anywhere in
        // the window.
        assertFalse(showsText(activity.getWindow().getDecorView(), empty));
        assertEquals(View.GONE, activity.rewardMsgLayout.getVisibility());

        // Handing the callback a freshly constructed Notifications, without going through the
        // server, drives the screen into its empty state.
        activity.onRequestMsgNotifications(new Notifications());
        assertTrue(showsText(activity.getWindow().getDecorView(), empty));
    }

    @Test
    public void theRewardListComesFourAPageUpToTheLastPageWithItsAvatar() {
        // Six rewards at four a page give two pages: four rows, then two.
        loginWithRewards(6);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra(MessageDetailActivity.INTENT_TITLE, RuntimeEnvironment.getApplication().getString(R.string.reward_message));
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        idleUntil(() -> activity.messages.size() == 4);
        // Each round idles, scrolls 2000 pixels down to reach the list's end so the next page is
        // requested, idles again, then waits 300 ms for the reply. Three rounds give the second
        // page time to arrive, and the extra scrolls show that no third page is loaded, since the
        // count stays at 6.
        for (int round = 0; round < 3; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.mMessageRv.scrollBy(0, 2000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            idle(300);
        }
        assertEquals(6, activity.messages.size());
        assertEquals(2, activity.totalPages);
        assertTrue(activity.messages.get(0).getContent().startsWith("邀请好友"));
        // findViewByPosition returns only rows that are laid out; after the scrolling, position 5,
        // the last row, is on screen.
        View row = activity.mMessageRv.getLayoutManager().findViewByPosition(5);
        assertEquals(activity.messages.get(5).getContent(), ((TextView) row.findViewById(R.id.message_content)).getText().toString());
        // The avatar loads asynchronously, so the test waits for its drawable before asserting.
        idleUntil(() -> ((ImageView) row.findViewById(R.id.message_avatar)).getDrawable() != null);
        assertNotNull(((ImageView) row.findViewById(R.id.message_avatar)).getDrawable());
    }
}
