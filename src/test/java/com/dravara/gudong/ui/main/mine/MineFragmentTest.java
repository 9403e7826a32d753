/*
 * Robolectric tests of the profile tab of MainActivity, run against the server that AppTestBase
 * supplies. Each test starts logged out, may then set a session, and calls openMine, which builds
 * MainActivity, clicks the profile tab button and finds the MineFragment among the attached
 * fragments. The tests check the visibility and text of views. The open helper taps a view and
 * reads the activity shadow's next started intent to learn which screen the tap launched. The
 * update tests also run the download service by hand and compare the saved apk byte for byte with
 * the file the server serves.
 */
package com.dravara.gudong.ui.main.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravara.common.AppPreferences;
import com.dravara.common.utils.FileUtils;
import com.dravara.gudong.ui.bindphone.BindPhoneActivity;
import com.dravara.gudong.ui.feedback.FeedbackActivity;
import com.dravara.gudong.ui.habit.ReadingHabitActivity;
import com.dravara.gudong.ui.login.AccountTestSupport;
import com.dravara.gudong.ui.login.LoginActivity;
import com.dravara.gudong.ui.lottery.LotteryActivity;
import com.dravara.gudong.ui.main.MainActivity;
import com.dravara.gudong.ui.message.MsgNotificationActivity;
import com.dravara.gudong.ui.pointcenter.PointsCenterActivity;
import com.dravara.gudong.ui.profile.ProfileActivity;
import com.dravara.gudong.ui.readrecord.WeeklyReadActivity;
import com.dravara.gudong.ui.settings.SettingsActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class MineFragmentTest extends AppTestBase {

    /**
     * Kept so a test can drive lifecycle steps after openMine, as theNewestVersionNeedsNoUpgrade
     * does to make the tab start again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void logOut() {
        // An empty session id is the logged-out state. Tests that need an account set a session
        // before calling openMine.
        AppPreferences.getInstance().updateSessionId("");
    }

    private MineFragment openMine() {
        // setup() creates, starts and resumes the activity, so its views exist before the tab
        // button is clicked.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.rb_profile).performClick();
        // Gives the fragment transaction started by the click time to run before the fragment list
        // is scanned.
        idle(100);
        // Returns the first attached MineFragment; no lookup by tag is used.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return (MineFragment) fragment;
            }
        }
        // Reached only if the tab click attached no MineFragment, which fails the test at once.
        throw new AssertionError("no mine tab");
    }

    /** Taps the view and returns the class name of the screen it opened. */
    private String open(int id) {
        activity.findViewById(id).performClick();
        idle(100);
        // getNextStartedActivity removes the intent it returns, so each call sees only what came
        // after earlier calls. Null means the tap started no activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutShowsLoginPromptsAndGatesEntries() {
        openMine();
        // Extra idle time lets the tab finish its logged-out setup before any visibility is
        // checked.
        idle(300);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_unlogin_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_nickname).getVisibility());
        // Logged out, the login text, avatar, feedback and notifications entries all lead to
        // LoginActivity. Reading habit, recent reading and settings open their screens directly.
        assertEquals(LoginActivity.class.getName(), open(R.id.tv_login_register));
        assertEquals(LoginActivity.class.getName(), open(R.id.iv_avatar));
        assertEquals(LoginActivity.class.getName(), open(R.id.ll_feedback));
        assertEquals(LoginActivity.class.getName(), open(R.id.ll_notifications));
        assertEquals(ReadingHabitActivity.class.getName(), open(R.id.ll_read_habit));
        assertEquals(WeeklyReadActivity.class.getName(), open(R.id.ll_recently_read));
        assertEquals(SettingsActivity.class.getName(), open(R.id.ll_settings));
    }

    @Test
    public void loggedInShowsTheAccountFromTheServer() {
        // login() returns the session id, which is then used to read the expected nickname and
        // points from the server's store.
        String sessionId = login();
        openMine();
        // The nickname view becomes visible only once the account has arrived, so reading its text
        // earlier could see stale content.
        idleUntil(() -> activity.findViewById(R.id.tv_nickname).getVisibility() == View.VISIBLE);
        assertEquals(server.store.account(sessionId).get("nickName").getAsString(), text(R.id.tv_nickname));
        // The test polls until the points text equals the store's value instead of asserting once,
        // since the value can arrive after the nickname.
        idleUntil(() -> text(R.id.tv_points).equals(String.valueOf(server.store.points(sessionId))));
        // The stand-in's system messages are unread for a new account.
        idleUntil(() -> activity.findViewById(R.id.tv_notification_prompt).getVisibility() == View.VISIBLE);
        // The prompt holds the unread count as a number; parseInt fails the test if the text is
        // not numeric.
        assertTrue(Integer.parseInt(text(R.id.tv_notification_prompt)) > 0);

        // Logged in, the entries that led to login now open their own screens.
        assertEquals(ProfileActivity.class.getName(), open(R.id.iv_avatar));
        assertEquals(FeedbackActivity.class.getName(), open(R.id.ll_feedback));
        assertEquals(MsgNotificationActivity.class.getName(), open(R.id.ll_notifications));
        assertEquals(PointsCenterActivity.class.getName(), open(R.id.tv_get_points));
        assertEquals(LotteryActivity.class.getName(), open(R.id.tv_go_lottery));
    }

    @Test
    public void lotteryWithoutAPhoneAsksToBindOne() {
        // The helper's wechatLogin creates an account for a new open id, and its session id is
        // stored directly instead of calling login(). The test relies on that account having no
        // phone.
        AppPreferences.getInstance().updateSessionId(AccountTestSupport.wechatLogin(server, AccountTestSupport.newOpenId()));
        openMine();
        idleUntil(() -> activity.findViewById(R.id.tv_nickname).getVisibility() == View.VISIBLE);
        // Null here means the tap started no activity, because a bind-phone dialog is shown
        // instead.
        assertNull(open(R.id.tv_go_lottery));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The dialog's forward button is what leads on to BindPhoneActivity.
        popup.findViewById(R.id.tv_bind_phone_forward).performClick();
        idle(100);
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkForUpdatesDownloadsTheNewVersionOnWifi() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // On Wi-Fi, with the network permission granted at install as a normal permission.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type, subtype 0, availability true and state,
        // which together describe a connected Wi-Fi network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Lets the app's network check read the Wi-Fi state set above.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // The apk is handed to the installer through the FileProvider.
        AccountTestSupport.forgetFileProviderRoots();
        openMine();
        // The dot appears once the server reports a version newer than the installed one. Clicking
        // before then would find no upgrade.
        idleUntil(() -> activity.findViewById(R.id.iv_check_upgrade_dot).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.ll_check_upgrade).performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming makes the app ask for the downloader's service, which Robolectric records but
        // does not run.
        dialog.findViewById(R.id.tv_confirm_upgrade).performClick();
        idle(100);
        // The platform starts the downloader's service the app asked for.
        Intent service = shadowOf(app).getNextStartedService();
        // Builds the service from the recorded intent and calls startCommand with flags 0 and
        // start id 1, so the download runs inside the test. Without this no apk is written and no
        // install intent follows.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);

        // peekNextStartedActivity does not consume the intent, so polling leaves it for
        // getNextStartedActivity below.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The intent carries the apk MIME type, so it is handled as a package install.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The test compares the bytes of this file in the download folder with what the server
        // serves at its media path.
        File apk = new File(FileUtils.getDownloadPath(), "mango_new_release.apk");
        try (InputStream served = new URL(server.url() + "media/gudong-1.7.0.apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void theNewestVersionNeedsNoUpgrade() {
        Application app = RuntimeEnvironment.getApplication();
        openMine();
        View dot = activity.findViewById(R.id.iv_check_upgrade_dot);
        idleUntil(() -> dot.getVisibility() == View.VISIBLE);
        // Updated to the stand-in's newest version; the tab asks again each time it starts.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.7.0";
        // Stopping and restarting the activity makes the tab start again, which triggers a new
        // version check.
        controller.pause().stop().restart().start().resume();
        // INVISIBLE, not GONE, is the state the dot takes when no upgrade is offered.
        idleUntil(() -> dot.getVisibility() == View.INVISIBLE);
        activity.findViewById(R.id.ll_check_upgrade).performClick();
        idle(100);
        assertEquals(app.getString(R.string.newest_version_already), ShadowToast.getTextOfLatestToast());
        // Only a toast reports the result; no upgrade dialog may appear.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
