/*
 * Stand-in for a Baidu ad-tracking reporter (com.baidulogcc.BaiduLog), an outside library no registry serves.
 * Nothing is sent anywhere: each report is recorded in CALLS (and logged) so that a run can see it.
 */
package com.baidulogcc;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A reporter for one tracking id; {@link #sendLog} reports an event type.
 */
public class BaiduLog {

    private static final String TAG = "BaiduLog";

    /** Event type: the app was activated. */
    public static final int BaiduMobAdTrackActEventTypeActive = 1;

    /** Every report, oldest first, as {@code sendLog(countId, type)}. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    private final String countId;

    public BaiduLog(String countId) {
        this.countId = countId;
    }

    public void sendLog(Context context, int eventType) {
        String call = "sendLog(" + countId + ", " + eventType + ")";
        CALLS.add(call);
        Log.i(TAG, call);
    }

    /** Forgets what was recorded. */
    public static void reset() {
        CALLS.clear();
    }
}
