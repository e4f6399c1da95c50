/*
 * Stand-in for Tencent's ad conversion SDK (com.qq.gdt.action.GDTAction), an outside library no registry serves.
 * Nothing is sent anywhere: each call is logged so that a run can see it.
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

/**
 * Records init and the logged actions.
 */
public class GDTAction {

    private static final String TAG = "GDTAction";

    public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
        record("init(" + userActionSetId + ", " + appSecretKey + ", " + channel + ")");
    }

    public static void logAction(String actionType) {
        record("logAction(" + actionType + ")");
    }

    private static void record(String call) {
        Log.i(TAG, call);
    }
}
