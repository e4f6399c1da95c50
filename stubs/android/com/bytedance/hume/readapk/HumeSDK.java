/*
 * Stand-in for ByteDance's channel reader (com.bytedance.hume.readapk.HumeSDK), an outside library no registry serves.
 * The real one reads a channel block written into the signed APK; this build writes none, so there is no channel.
 * Each call is logged.
 */
package com.bytedance.hume.readapk;

import android.content.Context;
import android.util.Log;

/**
 * Answers the APK's channel ("" here: no channel block) and the reader's version.
 */
public class HumeSDK {

    private static final String TAG = "HumeSDK";

    /** The version this stand-in reports. */
    public static final String VERSION = "stand-in";

    public static String getChannel(Context context) {
        record("getChannel()");
        return "";
    }

    public static String getVersion() {
        record("getVersion()");
        return VERSION;
    }

    private static void record(String call) {
        Log.i(TAG, call);
    }
}
