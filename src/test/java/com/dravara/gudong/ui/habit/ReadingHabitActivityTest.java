/*
 * Checks the reading habit picker. Preferences saved for this device through the repository are
 * loaded into the two grids, and a sixth pick is refused. Confirming saves the picks, which are
 * then read back through the repository.
 */
package com.dravara.gudong.ui.habit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.GridView;

import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.gudong.model2.DeviceInfo;
import com.dravara.gudong.repository.AppRepository;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

public class ReadingHabitActivityTest extends AppTestBase {

    private static void tap(GridView grid, int position) {
        // GridView creates children only after layout, so the position must exist before it is
        // clicked.
        idleUntil(() -> grid.getChildCount() > position);
        grid.getChildAt(position).performClick();
    }

    @Test
    public void loadsTheSavedPicksAllowsFiveAndSavesThem() {
        Application app = RuntimeEnvironment.getApplication();
        AppRepository repository = AppRepository.getInstance(app);
        String imei = DeviceIdUtils.getIMEI(app);
        // Saves "3,22" for this device before the screen opens; blockingFirst waits for the
        // server's reply.
        repository.requestSetUserPrefs(new DeviceInfo(DeviceIdUtils.getSerialNo(), imei, "3,22")).blockingFirst();

        ReadingHabitActivity activity = Robolectric.buildActivity(ReadingHabitActivity.class).setup().get();
        // The two saved ids check boy item 1 and girl item 2.
        idleUntil(() -> activity.selectedPrefs.size() == 2);
        assertTrue(activity.boyAdapter.getItem(1).isChecked());
        assertTrue(activity.girlAdapter.getItem(2).isChecked());

        tap(activity.boyGridView, 0);
        tap(activity.boyGridView, 2);
        tap(activity.girlGridView, 0);
        // Two saved picks plus three taps make five.
        assertEquals(5, activity.selectedPrefs.size());
        tap(activity.boyGridView, 3);
        // The sixth pick shows a toast and leaves the item unchecked and the count at five.
        assertEquals("最多可选5个", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.boyAdapter.getItem(3).isChecked());
        assertEquals(5, activity.selectedPrefs.size());

        activity.findViewById(R.id.chosen_confirm).performClick();
        idleUntil(activity::isFinishing);
        String saved = repository.requestGetUserPrefs(imei).blockingFirst().getData().get(0).getPreference();
        // The stored string is compared as a set, so order does not matter; the three tapped ids
        // must join the saved 3 and 22.
        assertEquals(new HashSet<>(Arrays.asList("1", "3", "21", "22", "23")), new HashSet<>(Arrays.asList(saved.split(","))));
    }
}
