/*
 * Starts DownloadService with a URL and a target path and waits for the broadcast it sends when
 * done. It then checks the path in that broadcast, compares the saved bytes with a fresh fetch of
 * the same URL, and confirms the service stopped itself. The receiver is registered before the
 * service starts so the completion broadcast cannot be missed.
 */
package com.dravara.gudong.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qb.gudong.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class DownloadServiceTest extends AppTestBase {

    @Test
    public void downloadsTheFileAndBroadcastsItsPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> paths = new ArrayList<>();
        // Registered on the application context for the service's completion action; the PATH
        // extra of each broadcast is collected.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                paths.add(intent.getStringExtra("PATH"));
            }
        }, new IntentFilter("action_receiver_download"));
        File target = new File(app.getCacheDir(), "download.apk");
        String url = server.url() + "media/gudong-1.7.0.apk";
        Intent start = new Intent(app, DownloadService.class).putExtra("URL", url).putExtra("PATH", target.getAbsolutePath());

        // Runs what a startService call would: onCreate, then onStartCommand with flags 0 and
        // start id 1.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        // The broadcast is the test's only completion signal, so it idles until a path has been
        // collected.
        idleUntil(() -> !paths.isEmpty());
        assertEquals(target.getAbsolutePath(), paths.get(0));
        // The file is fetched again straight from the URL and compared byte for byte with what the
        // service wrote.
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(target.toPath()));
        }
        // The service must have called stopSelf once the work was done.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
