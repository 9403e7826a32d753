package com.dravara.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

import base.app.App;

/**
 * Identifiers of the device. Where the platform withholds one (newer Android versions keep
 * IMEI and serial from ordinary apps), a random id kept in the app's private preferences
 * stands for it, so the same device keeps the same id.
 */
public class DeviceIdUtils {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = manager == null ? null : manager.getDeviceId();
        } catch (RuntimeException e) {
            LogUtils.d("imei not readable: " + e);
        }
        return TextUtils.isEmpty(imei) ? getInstallId(context) : imei;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = manager == null ? null : manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNo() {
        String serial = null;
        try {
            serial = Build.getSerial();
        } catch (RuntimeException e) {
            LogUtils.d("serial not readable: " + e);
        }
        return TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial) ? getInstallId(App.getContext()) : serial;
    }

    @SuppressLint("HardwareIds")
    private static String getInstallId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
