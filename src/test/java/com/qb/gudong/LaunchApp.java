package com.qb.gudong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.qb.gudong.server.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as a user would (not a test: surefire skips this name): the backend stand-in
 * on a loopback port, the app pointed at it, the launcher activity from the manifest with the
 * real Application. Permission prompts are answered as a user who allows them, a first-run
 * agreement is agreed to, and each activity that opens is started in turn. A PNG of every screen
 * and dialog shown goes to target/screenshots/.
 * Run: mvn -q test-compile exec:exec@run-app (-Dapp.millis=... sets how long each screen runs).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    private int shots;
    private final java.util.Set<Dialog> seen = new java.util.HashSet<>();

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("app.api.url", server.url());
        // the host's media player plays any source as a one-minute video
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        for (int hop = 0; hop < 4 && intent != null; hop++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("Shown: " + cls.getName());
            run(activity);
            answerPermissions(activity);
            run(activity);
            screenshot(activity.getWindow().getDecorView(), cls.getSimpleName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && seen.add(dialog)) {
                screenshot(dialog.getWindow().getDecorView(), cls.getSimpleName() + "-dialog");
                agree(dialog);
                run(activity);
            }
            intent = shadowOf(activity).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null || intent.getComponent().getClassName().equals(cls.getName()))) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        server.stop();
    }

    private static void run(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("app.millis", 3000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Grants what the activity asked for, as the platform's prompt would after "allow".
     */
    private static void answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        System.out.println("Allowed: " + String.join(", ", request.requestedPermissions));
    }

    /**
     * Taps "agree" on a first-run agreement dialog, if one shows.
     */
    private static void agree(Dialog dialog) {
        Context context = dialog.getContext();
        int id = context.getResources().getIdentifier("tv_agree", "id", context.getPackageName());
        View agree = id == 0 ? null : dialog.findViewById(id);
        if (agree != null) {
            System.out.println("Agreed to the user agreement");
            agree.performClick();
        }
    }

    private void screenshot(View root, String name) throws IOException {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File png = new File(dir, (++shots) + "-" + name + ".png");
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
