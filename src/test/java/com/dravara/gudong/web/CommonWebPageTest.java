/*
 * Opens CommonWebPage through intents built by open() and reads the URL its WebView was asked to
 * load from Robolectric's ShadowWebView. Known titles map to fixed pages whatever URL is handed
 * in, and any other title loads the URL given as EXTRA_ORIGINATING_URI. The other tests take the
 * JsBridge registered under the name "Android" and call it as page script would: toScoreCenter
 * goes to login or to the points centre depending on the stored session, getLoginInfo returns
 * JSON, and the report calls are checked on the backend through StatsReporterTest.reported. The
 * session lives in the AppPreferences singleton, which outlasts each activity, so clearSession
 * empties it after every test.
 */
package com.dravara.gudong.web;

import static com.dravara.gudong.report.StatsReporterTest.reported;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.dravara.common.AppPreferences;
import com.dravara.gudong.ui.login.LoginActivity;
import com.dravara.gudong.ui.pointcenter.PointsCenterActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class CommonWebPageTest extends AppTestBase {

    @After
    public void clearSession() {
        AppPreferences.getInstance().updateSessionId("");
    }

    @Test
    public void loadsThePageItsTitleNamesOrTheUrlHandedIn() {
        Context app = RuntimeEnvironment.getApplication();
        // A null URL leaves the title alone to choose the page.
        CommonWebPage agreement = open(app.getString(R.string.agreement_title), null);
        assertEquals("https://privacy.example/app/Agreement.html", loadedUrl(agreement));
        assertEquals(app.getString(R.string.agreement_title), agreement.titleView.getText().toString());

        assertEquals("https://privacy.example/app/Privacy.html", loadedUrl(open(app.getString(R.string.privacy_title), null)));
        assertEquals("file:///android_asset/daily_rules.html", loadedUrl(open(app.getString(R.string.daily_task_rule), null)));
        // The invite-rules title wins over the handed-in http URL: the asset page loads and that
        // URL is ignored.
        CommonWebPage invite = open(app.getString(R.string.invite_task_rule), "http://ignored.example/");
        assertEquals("file:///android_asset/invite_rules.html", loadedUrl(invite));

        // server.url() points at the loopback backend, so a handed-in page is served locally.
        String banner = server.url() + "h5/banner-1.html";
        CommonWebPage handedIn = open("活动", banner);
        assertEquals(banner, loadedUrl(handedIn));

        // The toolbar id comes from the common module's R, not the app's.
        Toolbar toolbar = handedIn.findViewById(com.dravara.common.R.id.toolbar);
        // The back button has no id to look it up by, so every ImageButton child of the toolbar is
        // clicked; the page should then be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(handedIn.isFinishing());
    }

    @Test
    public void bridgeGivesTheSessionAndOpensThePointsCentreOrLogin() {
        CommonWebPage page = open("活动", server.url() + "h5/banner-1.html");
        // The cast assumes the object added under "Android" is a JsBridge; the null check below
        // catches a page that registered nothing.
        JsBridge bridge = (JsBridge) shadowOf(webView(page)).getJavascriptInterface("Android");
        assertNotNull(bridge);

        // An empty session id stands for logged out, which sends toScoreCenter to the login page.
        AppPreferences.getInstance().updateSessionId("");
        bridge.toScoreCenter();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The same start is also recorded with its request code, showing login was started for a
        // result under RC_TO_LOGIN.
        assertEquals(JsBridge.RC_TO_LOGIN, shadowOf(page).getNextStartedActivityForResult().requestCode);

        AppPreferences.getInstance().updateSessionId("session-of-the-bridge");
        // getLoginInfo returns JSON text built from the session stored now, so the value set just
        // above should come back.
        JsonObject info = JsonParser.parseString(bridge.getLoginInfo()).getAsJsonObject();
        assertEquals("session-of-the-bridge", info.get("sessionId").getAsString());
        // Only the key's presence is checked, since the value depends on the device.
        assertTrue(info.has("imei"));
        bridge.toScoreCenter();
        assertEquals(PointsCenterActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Sharing and rule pages belong to the lottery; this page ignores them.
        bridge.toShare();
        bridge.jsCallAndroidAndArgs("rules", "规则");
        idle(50);
    }

    @Test
    public void bridgeReportsThePagesClicksAndViewingTimes() {
        CommonWebPage page = open("活动", server.url() + "h5/banner-1.html");
        JsBridge bridge = (JsBridge) shadowOf(webView(page)).getJavascriptInterface("Android");
        bridge.getOnclicButton("活动页", "立即参与", "join");
        // The viewing time 4200 should be reported as it was passed in.
        bridge.getpagesLookTime("活动页", "2026-12-16 10:00:00", "page-1", 4200L);
        // This page's time should be reported as 3000, the end 4000 less the start 1000.
        bridge.getpagesLookTimeend("规则页", 1000L, 4000L);
        // 4: a click; 3: a page's viewing time.
        idleUntil(() -> reported(4, "buttonName", "立即参与") && reported(3, "time", "4200")
                && reported(3, "time", "3000"));
    }

    /**
     * The URL extra is added only when one is given, so a null url leaves the page with no such
     * extra at all.
     */
    private CommonWebPage open(String title, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebPage.class)
                .putExtra(Intent.EXTRA_TITLE, title);
        if (url != null) {
            intent.putExtra(Intent.EXTRA_ORIGINATING_URI, url);
        }
        // setup runs create, start and resume, so by the time it returns the page has asked its
        // WebView to load.
        return Robolectric.buildActivity(CommonWebPage.class, intent).setup().get();
    }

    private static WebView webView(CommonWebPage page) {
        // The WebView sits somewhere inside layout_web_container, so the container's tree is
        // searched for it.
        FrameLayout container = page.findViewById(R.id.layout_web_container);
        return findWebView(container);
    }

    /**
     * Depth-first search that returns the first WebView met, or null when the tree holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String loadedUrl(CommonWebPage page) {
        // getLastLoadedUrl holds only the most recent load, so a later redirect or load would
        // replace it.
        ShadowWebView shadow = shadowOf(webView(page));
        return shadow.getLastLoadedUrl();
    }
}
