/*
 * Exercises LotteryActivity, a WebView page driven through the JsBridge object registered under
 * the name Android. The test finds the WebView inside the activity's container and calls bridge
 * methods from a separate thread, as the page's script would. It then checks the title, the share
 * icon, the share panel's outgoing link and the bus event seen on leaving. The session id and
 * phone are written both through AppPreferences and straight into the application's preferences
 * file, because the page reads that file. The @After method resets the session id to empty.
 */
package com.dravara.gudong.ui.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dravara.common.AppPreferences;
import com.dravara.common.PreferenceSource;
import com.dravara.common.event.BusEvent;
import com.dravara.common.widget.dialog.ShareDialog;
import com.dravara.gudong.web.JsBridge;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class LotteryActivityTest extends AppTestBase {

    @After
    public void clearSession() {
        // Resetting to empty keeps this test's logged-in state from reaching other tests that
        // share the AppPreferences singleton.
        AppPreferences.getInstance().updateSessionId("");
    }

    @Test
    public void drawPageWithRulePagesShareAndRefreshOnLeaving() throws InterruptedException {
        // Logged in with a bound phone. AppPreferences keeps the file of the first test's
        // application; the page reads the file of this one.
        AppPreferences.getInstance().updateSessionId("session-of-the-lottery");
        // commit writes synchronously, so both values are stored before the activity is built on
        // the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceSource.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppPreferences.KEY_SESSIONID, "session-of-the-lottery")
                .putString(AppPreferences.KEY_PHONE, "13800138000").commit();
        ActivityController<LotteryActivity> controller = Robolectric.buildActivity(LotteryActivity.class).setup();
        LotteryActivity activity = controller.get();
        WebView web = findWebView(activity.mWebContainer);
        assertEquals("https://lottery.example/#/draw", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.mShareIv.getVisibility());

        // The page opens a rule page: its title is pushed and sharing hidden; back pops it.
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("Android");
        // The rule page is opened with its URL and title from a background thread. The title and
        // the share icon change only after onBridgeThread has idled the main looper.
        onBridgeThread(() -> bridge.jsCallAndroidAndArgs("http://lottery.example/#/rule", "抽奖规则"));
        assertEquals("抽奖规则", activity.mTitleTv.getText().toString());
        assertEquals(View.GONE, activity.mShareIv.getVisibility());
        // This first back press pops the rule page instead of finishing, which restores the
        // lottery title and the share icon.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.points_lottery), activity.mTitleTv.getText().toString());
        assertEquals(View.VISIBLE, activity.mShareIv.getVisibility());

        // The page's share button opens the share panel; the link carries the stored phone.
        onBridgeThread(bridge::toShare);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof ShareDialog && panel.isShowing());
        panel.findViewById(R.id.tv_wechat).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share may come wrapped in a chooser, so EXTRA_INTENT is unwrapped and the check
        // works either way.
        Intent sent = Intent.ACTION_CHOOSER.equals(share.getAction()) ? share.getParcelableExtra(Intent.EXTRA_INTENT) : share;
        // The link is the draw URL with share=1 and mobile set to the phone stored above.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://lottery.example/#/draw?share=1&mobile=13800138000"));

        // Recording starts only now, so the check sees just the events sent while leaving.
        List<BusEvent> events = recordBusEvents();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // The check runs after destroy, so event 19 may come from any step between the back press
        // and destroy.
        assertTrue(types(events).contains(19));
    }

    /**
     * Runs the call as the web page does, on a thread of its own, then lets the UI catch up.
     */
    private static void onBridgeThread(Runnable call) throws InterruptedException {
        // join waits for the bridge method to return. idle(50) then runs whatever that method
        // posted to the main looper, so the assertions see updated views.
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        idle(50);
    }

    /**
     * Searches the view tree depth first and returns the first WebView, or null when there is
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
