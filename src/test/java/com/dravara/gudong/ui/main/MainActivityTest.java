/*
 * Checks how MainActivity manages its four tab fragments. Each fragment is created when its radio
 * button is first clicked, kept in the fragment manager and then shown or hidden rather than
 * replaced. The tests also check that the tabs come back after recreation and that EventBus posts
 * reach them. The tabs helper filters the fragment manager's list down to BaseFragment instances,
 * so its order follows the order of adding and other fragments are left out. Tests idle the main
 * looper after clicks before reading the fragments.
 */
package com.dravara.gudong.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.dravara.common.event.BusEvent;
import com.dravara.common.mvp.BaseFragment;
import com.dravara.gudong.ui.main.category.CategoryFragment;
import com.dravara.gudong.ui.main.library.LibraryFragment;
import com.dravara.gudong.ui.main.mine.MineFragment;
import com.dravara.gudong.ui.main.shelf.BookshelfFragment;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTestBase {

    /**
     * The tab fragments the activity holds, in the order they were added.
     */
    static List<Fragment> tabs(MainActivity activity) {
        // Only BaseFragment instances count. After clicks on shelf, category and profile, indexes
        // 0 to 3 are library, shelf, category and mine.
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                tabs.add(fragment);
            }
        }
        return tabs;
    }

    @Test
    public void tabsCreateTheirFragmentOnFirstUseAndKeepIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After setup only the default library tab exists; the other three appear on their first
        // click.
        idle(300);
        List<Fragment> tabs = tabs(activity);
        assertEquals(1, tabs.size());
        assertTrue(tabs.get(0) instanceof LibraryFragment);
        Fragment library = tabs.get(0);

        activity.findViewById(R.id.rb_shelf).performClick();
        activity.findViewById(R.id.rb_category).performClick();
        activity.findViewById(R.id.rb_profile).performClick();
        idle(300);
        tabs = tabs(activity);
        assertEquals(4, tabs.size());
        assertTrue(tabs.get(1) instanceof BookshelfFragment);
        assertTrue(tabs.get(2) instanceof CategoryFragment);
        assertTrue(tabs.get(3) instanceof MineFragment);
        // Switching hides the earlier fragments instead of removing them, so all four stay and
        // only the current one is visible.
        assertTrue(library.isHidden() && tabs.get(1).isHidden() && tabs.get(2).isHidden());
        assertFalse(tabs.get(3).isHidden());

        activity.findViewById(R.id.rb_library).performClick();
        idle(300);
        assertEquals(4, tabs(activity).size());
        // The same library instance returns, not a new one, so that tab keeps its state across
        // switches.
        assertSame(library, tabs(activity).get(0));
        assertFalse(library.isHidden());
        assertTrue(tabs.get(3).isHidden());
    }

    @Test
    public void busEventsReachEveryCreatedTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rb_shelf).performClick();
        idle(100);
        activity.findViewById(R.id.rb_library).performClick();
        // Waits until the library tab's sign icon has its click listener before posting. The test
        // treats this as the point at which the tab is set up.
        idleUntil(() -> activity.findViewById(R.id.sign).hasOnClickListeners());
        // 9: signed in today, so both sign icons go.
        EventBus.getDefault().post(new BusEvent(9));
        assertEquals(View.GONE, activity.findViewById(R.id.sign).getVisibility());
        // fl_shelf_sign is checked after the earlier shelf click, so the one event changes views
        // in two tabs.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_shelf_sign).getVisibility());
    }

    @Test
    public void eventEighteenBringsBackTheLibraryTabOnNextStart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.rb_shelf).performClick();
        controller.pause().stop();
        controller.restart().start().resume();
        // Without event 18, a stop and restart keeps the shelf tab selected.
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_shelf)).isChecked());

        controller.pause().stop();
        // Posted while the activity is stopped; the switch back to the library tab shows up only
        // after the next start.
        EventBus.getDefault().post(new BusEvent(18));
        controller.restart().start().resume();
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_library)).isChecked());
        assertFalse(tabs(activity).get(0).isHidden());
        assertTrue(tabs(activity).get(1).isHidden());
    }

    @Test
    public void recreatedActivityBuildsItsTabsAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_shelf).performClick();
        idle(300);
        // recreate saves and restores state. The two tabs that existed come back, with the shelf
        // still showing and checked.
        controller.recreate();
        idle(300);
        MainActivity activity = controller.get();
        List<Fragment> tabs = tabs(activity);
        assertEquals(2, tabs.size());
        assertTrue(tabs.get(0) instanceof LibraryFragment && tabs.get(0).isHidden());
        assertTrue(tabs.get(1) instanceof BookshelfFragment && !tabs.get(1).isHidden());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_shelf)).isChecked());
    }
}
