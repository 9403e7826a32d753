/*
 * Drives the nickname editor against the test server. Each test creates an account, opens the
 * editor with an old nickname and saves through the toolbar menu. One test follows a valid name to
 * the server and back as the activity result. The other checks the input filter, the length
 * counter and the refused saves, which leave the server and the result untouched.
 */
package com.dravara.gudong.ui.profile.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dravara.common.AppPreferences;
import com.dravara.gudong.model2.UserInfo;
import com.dravara.gudong.ui.login.AccountTestSupport;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class EditNameActivityTest extends AppTestBase {

    private String sessionId;

    /**
     * The new session goes both into preferences and into the UserInfo extra, so the save is made
     * for the account that the assertions later read through server.store.
     */
    private EditNameActivity open() {
        sessionId = newAccount(AccountTestSupport.newPhone());
        AppPreferences.getInstance().updateSessionId(sessionId);
        UserInfo userInfo = new UserInfo();
        userInfo.setSessionId(sessionId);
        userInfo.setNickname("旧昵称abc");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNameActivity.class)
                .putExtra("extra_nick_name", userInfo);
        return Robolectric.buildActivity(EditNameActivity.class, intent).setup().get();
    }

    private static void save(EditNameActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Runs the action the save button would run, then drains the main looper so its toast and
        // request have started before the caller asserts.
        toolbar.getMenu().performIdentifierAction(R.id.menu_save_nickname, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSavedNicknameReachesTheServerAndGoesBack() {
        EditNameActivity activity = open();
        assertEquals("旧昵称abc", activity.mNameEt.getText().toString());
        activity.mNameEt.setText("新的昵称");
        save(activity);
        // The server write and the toast arrive asynchronously, so both are awaited rather than
        // asserted at once.
        idleUntil(() -> "新的昵称".equals(server.store.account(sessionId).get("nickName").getAsString()));
        idleUntil(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));

        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("新的昵称", shadowOf(activity).getResultIntent().getStringExtra("NICKNAME"));
    }

    @Test
    public void aNicknameHasThreeToTwelveLettersOrDigitsAndACounter() {
        EditNameActivity activity = open();
        String serverNickname = server.store.account(sessionId).get("nickName").getAsString();
        TextView counter = activity.mSizeTv;

        activity.mNameEt.setText("a!b");
        // The '!' is dropped as it is typed, which leaves two characters: the counter reads 2/12,
        // and saving is refused because the name has fewer than three.
        assertEquals("ab", activity.mNameEt.getText().toString());
        assertEquals("2/12", counter.getText().toString());
        save(activity);
        assertEquals("昵称不能少于3个字符", ShadowToast.getTextOfLatestToast());

        activity.mNameEt.setText("");
        save(activity);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Gives any request 200 ms to land, so an unchanged server nickname shows that neither
        // refused save was sent.
        idle(200);
        assertEquals(serverNickname, server.store.account(sessionId).get("nickName").getAsString());

        activity.mNameEt.setText("1234567890abcdef");
        // Sixteen characters are cut to the first twelve, which fills the counter to 12/12.
        assertEquals("1234567890ab", activity.mNameEt.getText().toString());
        assertEquals("12/12", counter.getText().toString());

        // Nothing was saved, so nothing goes back.
        activity.finish();
        assertFalse(shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        assertNull(shadowOf(activity).getResultIntent());
    }
}
