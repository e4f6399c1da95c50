/*
 * Stand-in for Tencent's ad conversion SDK (com.qq.gdt.action.GDTAction), an outside library no registry serves.
 * Nothing is sent anywhere: each call is recorded in CALLS (and logged) so that a run can see it.
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records init and the logged actions.
 */
public class GDTAction {

    private static final String TAG = "GDTAction";

    /** Every call, oldest first, as {@code name(args)}. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
        record("init(" + userActionSetId + ", " + appSecretKey + ", " + channel + ")");
    }

    public static void logAction(String actionType) {
        record("logAction(" + actionType + ")");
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
