/*
 * Reports the device's connectivity from the active network that the ConnectivityManager gives for
 * the application context, and finds the device's own IP address by walking its network
 * interfaces. Each status method asks the system afresh, so nothing is cached between calls. A
 * missing manager or no active network reads as not connected, not available, or NETWORK_NO.
 */
package com.dravara.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import base.app.App;

/**
 * The state of the device's network connection.
 */
public class NetworkUtils {

    public enum NetworkType {
        NETWORK_WIFI, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    /**
     * Null when the system service is missing or no network is active; each caller checks for
     * that.
     */
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        // A network that is available but not yet connected still passes here, so it gets a type
        // rather than NETWORK_NO.
        if (info == null || !info.isAvailable()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // Mobile subtypes map to generations, with NR grouped with LTE as NETWORK_4G; any subtype
        // not listed gives NETWORK_UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.NETWORK_3G;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * The first non-loopback address of the device (IPv4 or IPv6), or "" when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // Interfaces that are down or loopback are skipped, then loopback addresses; the first
            // address of the wanted family wins, in the order the interfaces are listed.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 == isIPv4) {
                        String host = address.getHostAddress();
                        // An IPv6 address may carry a scope suffix after '%', so fe80::1%wlan0 is
                        // cut to fe80::1; IPv4 text is returned as is.
                        int zone = host.indexOf('%');
                        return useIPv4 || zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            LogUtils.e("getIPAddress: " + e);
        }
        return "";
    }
}
