package com.qb.gudong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.dravara.common.AppPreferences;
import com.dravara.common.event.BusEvent;
import com.dravara.gudong.model3.DeviceInfo;
import com.dravara.gudong.repository.AppRepository;
import com.qb.gudong.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: the backend stand-in runs on a loopback port (one per JVM) and the app is
 * pointed at it through the "app.api.url" setting before any client is built.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer server;
    private static int phones;
    private BusEventRecorder busEventRecorder;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("app.api.url", server.url());
        }
    }

    /**
     * Robolectric leaves the activities a test started standing. Their windows are taken down
     * here, as destroy does, so their views detach, and unregister what they registered, while
     * this test's state is in place and not later under the next test's.
     */
    @After
    public void takeDownWindows() {
        for (Stage stage : new Stage[]{Stage.CREATED, Stage.STARTED, Stage.RESUMED, Stage.PAUSED, Stage.STOPPED}) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                View decor = activity.getWindow().getDecorView();
                if (decor.isAttachedToWindow()) {
                    activity.getWindowManager().removeViewImmediate(decor);
                }
            }
        }
    }

    /**
     * ButterKnife's click listeners ignore clicks until a post to the main looper re-arms them;
     * Robolectric drops that post when a test ends before it runs, so it is re-armed here.
     */
    @Before
    public void rearmButterKnifeClicks() throws ReflectiveOperationException {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Runs the main looper until the condition holds; replies arrive from background threads.
     * Fails after 10 s.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            idle(20);
        }
    }

    /**
     * Runs the main looper for about the given time.
     */
    protected static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * A new account, logged in the way the app does it and kept as the app keeps it. Returns the
     * session id.
     */
    protected static String login() {
        String sessionId = newAccount(String.format("136%08d", ++phones));
        AppPreferences.getInstance().updateSessionId(sessionId);
        return sessionId;
    }

    /**
     * Logs the phone in the way the app does it (the SMS code the stand-in issued, then the phone
     * login), making its account on first use. Returns the session id; the app doesn't keep it.
     */
    protected static String newAccount(String mobile) {
        AppRepository repository = AppRepository.getInstance(RuntimeEnvironment.getApplication());
        repository.requestSmsCode(mobile).blockingFirst();
        DeviceInfo request = new DeviceInfo();
        request.setMobile(mobile);
        request.setAuthCode(server.store.lastSmsCode(mobile));
        return repository.requestLogin(request).blockingFirst().getData().getSessionId();
    }

    /**
     * From now until the test ends, records every BusEvent posted; returns the list they go into.
     */
    protected List<BusEvent> recordBusEvents() {
        busEventRecorder = new BusEventRecorder();
        EventBus.getDefault().register(busEventRecorder);
        return busEventRecorder.events;
    }

    @After
    public void stopRecordingBusEvents() {
        if (busEventRecorder != null) {
            EventBus.getDefault().unregister(busEventRecorder);
            busEventRecorder = null;
        }
    }

    /**
     * The types of the events, in order.
     */
    protected static List<Integer> types(List<BusEvent> events) {
        List<Integer> types = new ArrayList<>();
        for (BusEvent event : events) {
            types.add(event.getEventType());
        }
        return types;
    }

    /**
     * The data of the last event of the type, or null when none was posted.
     */
    protected static Bundle lastData(List<BusEvent> events, int type) {
        Bundle data = null;
        for (BusEvent event : events) {
            if (event.getEventType() == type) {
                data = event.getData();
            }
        }
        return data;
    }

    public static class BusEventRecorder {
        final List<BusEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(BusEvent event) {
            events.add(event);
        }
    }
}
