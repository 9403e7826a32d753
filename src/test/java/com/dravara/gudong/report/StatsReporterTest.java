/*
 * Checks that the main screen's page-visit and click statistics reach the test server, by scanning
 * the reports the server has stored. reported() is public and static, so other tests can poll it
 * the same way through idleUntil.
 */
package com.dravara.gudong.report;

import com.dravara.common.AppPreferences;
import com.dravara.gudong.ui.main.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StatsReporterTest extends AppTestBase {

    /** Whether the stand-in got a report of the type whose content has this field value. */
    public static boolean reported(int type, String field, String value) {
        // Every stored report is scanned. The content field is itself a JSON string, so it is
        // parsed a second time before the field is read.
        for (JsonObject report : server.store.reports()) {
            if (report.get("type").getAsInt() == type) {
                JsonObject content = JsonParser.parseString(report.get("content").getAsString()).getAsJsonObject();
                // has() skips reports of the right type that lack the field; get() would return
                // null for them and the getAsString call would fail.
                if (content.has(field) && value.equals(content.get(field).getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void pageVisitsAndClicksReachTheServer() {
        // Clears the stored session id before the main screen is built.
        AppPreferences.getInstance().updateSessionId("");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 3: a page visit, here of the library's first page.
        idleUntil(() -> reported(3, "pageName", "精选页面"));
        // The sign button gets its listener asynchronously, and performClick on a view with no
        // listener does nothing, so the click waits until one is attached.
        idleUntil(() -> activity.findViewById(R.id.sign).hasOnClickListeners());
        activity.findViewById(R.id.sign).performClick();
        // 4: a click.
        idleUntil(() -> reported(4, "buttonName", "点击签到按钮"));
    }
}
