/*
 * Robolectric tests check that a connectivity broadcast leads to one sticky BusEvent that reaches
 * subscribers registered afterwards, and that an intent with another action posts nothing.
 */
package com.dravara.common.reveivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.dravara.common.event.BusEvent;
import com.qb.gudong.AppTestBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class NetworkConnectChangedReceiverTest extends AppTestBase {

    /** A screen that starts after the change, subscribing as BaseActivity does. */
    public static class LaterScreen {
        final List<BusEvent> events = new ArrayList<>();

        @Subscribe(sticky = true)
        public void onNetworkChangeEvent(BusEvent event) {
            events.add(event);
        }
    }

    @Test
    public void connectivityChangeReachesScreensStartedLater() {
        // Clears any sticky event left by earlier tests, so the count checked below comes only
        // from this broadcast.
        EventBus.getDefault().removeStickyEvent(BusEvent.class);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        LaterScreen screen = new LaterScreen();
        // The subscriber registers after the event was posted. It still receives the event because
        // EventBus hands the latest sticky event of a subscribed type to a sticky subscriber when
        // it registers.
        EventBus.getDefault().register(screen);
        try {
            assertEquals(1, screen.events.size());
            assertEquals(2, screen.events.get(0).getEventType());
            assertTrue(screen.events.get(0).getData().containsKey("netIsConnected"));
        } finally {
            // Unregistering in finally keeps this subscriber from leaking into later tests even
            // when an assertion fails.
            EventBus.getDefault().unregister(screen);
        }
    }

    @Test
    public void otherBroadcastsAreIgnored() {
        EventBus.getDefault().removeStickyEvent(BusEvent.class);
        // The receiver is called directly with an action other than CONNECTIVITY_ACTION, so no
        // sticky event may appear.
        new NetworkConnectChangedReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("noConnectivity"));
        assertEquals(null, EventBus.getDefault().getStickyEvent(BusEvent.class));
    }
}
