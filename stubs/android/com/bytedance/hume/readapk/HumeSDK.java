/*
 * Stand-in for ByteDance's channel reader (com.bytedance.hume.readapk.HumeSDK), an outside library no registry serves.
 * The real one reads a channel block written into the signed APK; this build writes none, so there is no channel.
 * Each call is recorded in CALLS (and logged).
 */
package com.bytedance.hume.readapk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers the APK's channel ("" here: no channel block) and the reader's version.
 */
public class HumeSDK {

    private static final String TAG = "HumeSDK";

    /** The version this stand-in reports. */
    public static final String VERSION = "stand-in";

    /** Every call, oldest first, as {@code name(args)}. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static String getChannel(Context context) {
        record("getChannel()");
        return "";
    }

    public static String getVersion() {
        record("getVersion()");
        return VERSION;
    }

    /** Forgets what was recorded. */
    public static void reset() {
        CALLS.clear();
    }

    private static void record(String call) {
        CALLS.add(call);
        Log.i(TAG, call);
    }
}
