/*
 * Stand-in for a Baidu ad-tracking reporter (com.baidulogcc.BaiduLog), an outside library no registry serves.
 * Nothing is sent anywhere: each report is logged so that a run can see it.
 */
package com.baidulogcc;

import android.content.Context;
import android.util.Log;

/**
 * A reporter for one tracking id; {@link #sendLog} reports an event type.
 */
public class BaiduLog {

    private static final String TAG = "BaiduLog";

    /** Event type: the app was activated. */
    public static final int BaiduMobAdTrackActEventTypeActive = 1;

    private final String countId;

    public BaiduLog(String countId) {
        this.countId = countId;
    }

    public void sendLog(Context context, int eventType) {
        Log.i(TAG, "sendLog(" + countId + ", " + eventType + ")");
    }
}
