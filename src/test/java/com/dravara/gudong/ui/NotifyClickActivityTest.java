/*
 * Feeds push-notification bodies to NotifyClickActivity and checks which screens it starts, and in
 * what order. The click helper builds the activity with the body as an extra, gives it looper
 * time, requires it to be finishing, and drains the application's started intents into a list,
 * oldest first. The tests cover each after_open value, extras passed through, and bodies that are
 * missing, empty, not JSON, or without a body object.
 */
package com.dravara.gudong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravara.gudong.ui.main.MainActivity;
import com.dravara.gudong.ui.settings.SettingsActivity;
import com.dravara.gudong.ui.splash.SplashActivity;
import com.dravara.gudong.web.CommonWebPage;
import com.qb.gudong.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class NotifyClickActivityTest extends AppTestBase {

    /** Opens the push-click screen with the body and returns the screens it started, in order. */
    private static List<Intent> click(String body) {
        // A null body leaves the extra off entirely, which differs from passing an empty string.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NotifyClickActivity.class);
        if (body != null) {
            push.putExtra("body", body);
        }
        Activity activity = Robolectric.buildActivity(NotifyClickActivity.class, push).setup().get();
        // 100 ms of looper time let the activity dispatch before its result is read.
        idle(100);
        assertTrue(activity.isFinishing());
        // Robolectric hands the started screens back newest first.
        List<Intent> started = new ArrayList<>();
        // Draining from the application's shadow also empties the queue, so the next click starts
        // with no leftovers. Inserting each intent at index 0 turns the newest-first order into
        // oldest first.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(0, intent);
        }
        return started;
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void webPagePushOpensThePageOverTheMainPage() {
        // go_url puts the main page under the web page; the title and URL travel as EXTRA_TITLE
        // and EXTRA_ORIGINATING_URI.
        List<Intent> started = click("{\"body\":{\"after_open\":\"go_url\",\"title\":\"春日活动\",\"url\":\"http://h5.example/spring\"}}");
        assertEquals(2, started.size());
        assertEquals(MainActivity.class.getName(), screen(started.get(0)));
        assertEquals(CommonWebPage.class.getName(), screen(started.get(1)));
        assertEquals("春日活动", started.get(1).getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("http://h5.example/spring", started.get(1).getStringExtra(Intent.EXTRA_ORIGINATING_URI));
    }

    @Test
    public void eachAfterOpenGoesWhereItSays() {
        // go_activity names the class to open, and the entries of the top-level extra object
        // become string extras of that screen.
        List<Intent> activity = click("{\"body\":{\"after_open\":\"go_activity\",\"activity\":\"" + SettingsActivity.class.getName()
                + "\"},\"extra\":{\"from\":\"push\"}}");
        assertEquals(2, activity.size());
        assertEquals(MainActivity.class.getName(), screen(activity.get(0)));
        assertEquals(SettingsActivity.class.getName(), screen(activity.get(1)));
        assertEquals("push", activity.get(1).getStringExtra("from"));

        // When the named screen is the main page itself, it is started once, not twice.
        List<Intent> main = click("{\"body\":{\"after_open\":\"go_activity\",\"activity\":\"" + MainActivity.class.getName() + "\"}}");
        assertEquals(1, main.size());
        assertEquals(MainActivity.class.getName(), screen(main.get(0)));

        // go_app opens the splash screen alone, without the main page.
        List<Intent> app = click("{\"body\":{\"after_open\":\"go_app\"}}");
        assertEquals(1, app.size());
        assertEquals(SplashActivity.class.getName(), screen(app.get(0)));

        // An unknown after_open starts no screen, and click() still requires the activity to
        // finish.
        assertTrue(click("{\"body\":{\"after_open\":\"go_other\"}}").isEmpty());
    }

    @Test
    public void missingOrBadBodyOpensTheMainPage() {
        // null leaves the extra off; the others are an empty string, text that is not JSON, and
        // JSON with no body key.
        for (String body : new String[]{null, "", "not json", "{\"no\":\"body\"}"}) {
            List<Intent> started = click(body);
            // String.valueOf puts the failing body into the assertion message, as "null" for the
            // missing one.
            assertEquals(String.valueOf(body), 1, started.size());
            assertEquals(MainActivity.class.getName(), screen(started.get(0)));
        }
    }
}
