/*
 * Checks the settings page: the cache size it reports and clears, the version label, and the
 * agreement and privacy links. It also checks logout, which shows only when there is a session and
 * needs a confirm before it clears the stored login and posts a logged-out event.
 */
package com.dravara.gudong.ui.settings;

import static com.dravara.gudong.ui.login.AccountTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dravara.common.AppPreferences;
import com.dravara.common.event.BusEvent;
import com.dravara.gudong.web.CommonWebPage;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class SettingsActivityTest extends AppTestBase {

    @Test
    public void cacheVersionAndTheAgreementAndPrivacyPages() throws IOException {
        // An empty session id hides the logout item.
        AppPreferences.getInstance().updateSessionId("");
        // Writes 4096 zero bytes into the cache directory; 4096 / 1024 gives the "4.00K" read back
        // once the page opens.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin"))) {
            out.write(new byte[4096]);
        }
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("4.00K", activity.mCacheHintTv.getText().toString());
        assertEquals("v1.0.0", activity.mCurrentVersionHintTv.getText().toString());
        assertEquals(View.GONE, activity.mLogoutTv.getVisibility());

        tap(activity.findViewById(R.id.item_clear_cache));
        // After clearing, the size reads 0M.
        assertEquals("0M", activity.mCacheHintTv.getText().toString());
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());

        tap(activity.findViewById(R.id.item_user_agreement));
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebPage.class.getName(), agreement.getComponent().getClassName());
        // Both pages open in CommonWebPage and are told apart only by the EXTRA_TITLE string.
        assertEquals(activity.getString(R.string.agreement_title), agreement.getStringExtra(Intent.EXTRA_TITLE));
        tap(activity.findViewById(R.id.item_privacy));
        assertEquals(activity.getString(R.string.privacy_title),
                shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void logoutAfterConfirmingClearsTheSessionAndTellsTheTabs() {
        AppPreferences.getInstance().updateSessionId("some-session");
        // Set here so the test can show that logout also resets the bound-phone flag.
        AppPreferences.getInstance().setUserBindPhone(true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.mLogoutTv.getVisibility());

        tap(activity.mLogoutTv);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_logout));
        // Cancelling changes nothing: the session stays and the page stays open.
        assertEquals("some-session", AppPreferences.getInstance().getSessionId());
        assertFalse(activity.isFinishing());

        // Recording starts after the cancel, so only events from the confirmed logout are checked.
        List<BusEvent> events = recordBusEvents();
        tap(activity.mLogoutTv);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_logout));
        assertEquals("", AppPreferences.getInstance().getSessionId());
        assertFalse(AppPreferences.getInstance().isUserBindPhone());
        // The default of true makes this check fail unless the last type-3 event carries isLogin
        // set to false.
        assertFalse(lastData(events, 3).getBoolean("isLogin", true));
        assertEquals(View.GONE, activity.mLogoutTv.getVisibility());
        assertTrue(activity.isFinishing());
    }
}
