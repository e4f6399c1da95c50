package com.pelderia.pay.pa.Utile;

import android.util.Log;

/**
 * Logcat helpers: statistics events, verbose traces and errors.
 */
public class LogUtil_ {

    private static final String TAG_STATIS = "PelderiaStatis";
    private static final String TAG_VERBOSE = "PelderiaSDK";

    private LogUtil_() {
    }

    /**
     * One line per statistics event: "tag: msg".
     */
    public static void logStatis(String tag, String msg) {
        Log.i(TAG_STATIS, tag + ": " + msg);
    }

    public static void logVerbos(String msg) {
        Log.v(TAG_VERBOSE, "" + msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, "" + msg);
    }
}
