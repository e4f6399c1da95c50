/*
 * Reads the state of the ConnectivityManager's active network: whether it is connected, and a
 * label for its kind. Both public methods go through activeNetwork, which turns a null context, a
 * missing service or a failed read into null, so callers see "not connected" rather than an
 * exception.
 */
package com.pelderia.pay.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state.
 */
public class NetWorkUtils {

    private NetWorkUtils() {
    }

    /**
     * True when an active network is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An active network that is still connecting or suspended counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * The network type sent as "network_type": "wifi", "4g", "3g", "2g", "mobile" or "none";
     * fallback (when not null) replaces "none", e.g. when the state cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static String isWifiConnected(Context context, String fallback) {
        // The fallback replaces only the no-network result; a connected network is always labelled
        // by its type.
        String none = fallback == null ? "none" : fallback;
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return none;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any other connected type, such as ethernet or a VPN, is also reported as "mobile".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // The radio subtype picks the generation; e.g. HSPAP gives "3g", and any subtype not
        // listed here, such as 5G NR, falls to "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2g";
            default:
                return "mobile";
        }
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            // no ACCESS_NETWORK_STATE
            return null;
        }
    }
}
