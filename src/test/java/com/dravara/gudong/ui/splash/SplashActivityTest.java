/*
 * Drives the splash page's first-run and later-run paths. On a first run the page requests three
 * storage and phone permissions. If they are allowed, it shows the user agreement dialog, whose
 * agree button stores agreement_flag and opens the main page. If they are refused, a permission
 * dialog either sends the user to the app's settings or asks again. With the flag already stored,
 * the page skips both steps and opens the main page after about a second, once only, even across a
 * pause and resume. Leftover upgrade files are deleted at start.
 */
package com.dravara.gudong.ui.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dravara.common.AppPreferences;
import com.dravara.common.utils.FileUtils;
import com.dravara.gudong.ui.main.MainActivity;
import com.dravara.gudong.ui.splash.privacy.UserAgreementDialog;
import com.dravara.gudong.web.CommonWebPage;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class SplashActivityTest extends AppTestBase {

    /**
     * The exact permissions, in order, that the page must request; answer checks them before
     * replying.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The flag is kept in preferences between tests, so each test begins as a first run unless it
     * sets the flag itself.
     */
    @Before
    public void firstRun() {
        AppPreferences.getInstance().putBoolean("agreement_flag", false);
    }

    /** Answers the activity's permission prompt as a user would. */
    private void answer(SplashActivity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // A new int array is all zeros and PERMISSION_GRANTED is 0, so an allowed answer needs no
        // fill; only a refusal writes PERMISSION_DENIED.
        int[] results = new int[PERMISSIONS.length];
        if (allow) {
            // Granting on the application as well lets the page's later permission checks see the
            // grant.
            shadowOf(app).grantPermissions(PERMISSIONS);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // The result is delivered by hand, and the 100 ms idle lets the page show its next dialog
        // before the caller looks for it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle(100);
    }

    private SplashActivity allowAndShowAgreement() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answer(activity, true);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserAgreementDialog);
        return activity;
    }

    @Test
    public void agreeingOnFirstRunStoresTheFlagAndOpensTheMainPage() {
        SplashActivity activity = allowAndShowAgreement();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // Agreeing stores the flag as true, which is the value later starts check.
        assertTrue(AppPreferences.getInstance().getBoolean("agreement_flag", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back from the main page leaves the app, not the splash page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notUsingClosesTheApp() {
        SplashActivity activity = allowAndShowAgreement();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_use).performClick();
        assertTrue(activity.isFinishing());
        // Refusing leaves the flag false, so the next start is a first run again.
        assertFalse(AppPreferences.getInstance().getBoolean("agreement_flag", false));
    }

    @Test
    public void agreementAndPrivacyPhrasesOpenTheirPages() {
        SplashActivity activity = allowAndShowAgreement();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_privacy_content);
        Spanned text = (Spanned) content.getText();
        List<String> titles = new ArrayList<>();
        // Each clickable phrase is clicked and must start a CommonWebPage; exactly two exist, one
        // for each page title.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            span.onClick(content);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(CommonWebPage.class.getName(), page.getComponent().getClassName());
            titles.add(page.getStringExtra(Intent.EXTRA_TITLE));
        }
        assertEquals(2, titles.size());
        assertTrue(titles.contains(app.getString(R.string.agreement_title)));
        assertTrue(titles.contains(app.getString(R.string.privacy_title)));
    }

    @Test
    public void refusedPermissionsShowThePermissionDialog() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answer(activity, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog instanceof UserAgreementDialog);
        assertTrue(dialog.isShowing());
        // This request is kept from before the button tap, to show that the first tap asks for
        // nothing new.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The system no longer asks, so only the app's settings page can grant them.
        dialog.findViewById(R.id.positive).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        // Where the system still asks, the permissions are asked for again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        dialog.findViewById(R.id.positive).performClick();
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void cancellingThePermissionDialogClosesTheApp() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answer(activity, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterStartsOpenTheMainPageAfterOneSecond() {
        AppPreferences.getInstance().putBoolean("agreement_flag", true);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the flag stored, no permission is requested at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // 900 ms is too early and a further 200 ms is past the delay, which brackets the
        // one-second wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // No dialog is shown on this path.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leftoverUpgradeFilesAreDeleted() throws IOException {
        // Both files sit in the download path; the test waits for both to be gone rather than
        // checking right after setup.
        File apk = new File(FileUtils.getDownloadPath(), "mango_new_release.apk");
        File patch = new File(FileUtils.getDownloadPath(), "upgrade.patch");
        assertTrue(apk.createNewFile() && patch.createNewFile());
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(() -> !apk.exists() && !patch.exists());
    }

    @Test
    public void comingBackWithinTheSecondOpensTheMainPageOnce() {
        AppPreferences.getInstance().putBoolean("agreement_flag", true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Leaving and returning halfway through the wait must not schedule a second start.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A null second intent shows the main page was started once, not once per resume.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
