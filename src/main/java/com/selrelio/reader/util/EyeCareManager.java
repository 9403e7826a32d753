package com.selrelio.reader.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Eye protection: a warm translucent filter laid over the whole screen as an overlay window,
 * which needs the permission to draw over other apps.
 */
public class EyeCareManager {

    private static View filterView;

    /**
     * Opens the system page where the user grants the overlay permission.
     */
    public static void openManager(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }


    /**
     * Shows the filter; does nothing when it is already shown or the permission is missing.
     */
    public static void open(Context context) {
        if (filterView != null || !canDrawOverlays(context)) {
            return;
        }
        Context appContext = context.getApplicationContext();
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        filterView = new View(appContext);
        filterView.setBackgroundColor(Color.argb(0x40, 0xFF, 0xA0, 0x00));
        ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).addView(filterView, lp);
    }

    public static void close(Context context) {
        if (filterView == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).removeView(filterView);
        filterView = null;
    }
}
