package com.pelderia.pay.core;

import android.util.Log;

/**
 * Logcat helper of the SDK. The parts of a message are joined with spaces.
 */
public class Logger {

    private static final String TAG = "PelderiaSDK";

    private Logger() {
    }

    /**
     * Info-level log of the joined parts.
     */
    public static void log(String... m) {
        Log.i(TAG, join(m));
    }

    /**
     * Debug-level log of the joined parts.
     */
    public static void d(String... m) {
        Log.d(TAG, join(m));
    }

    private static String join(String... m) {
        if (m == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < m.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(m[i]);
        }
        return sb.toString();
    }
}
