/*
 * Stand-in for ByteDance's game event helper (com.bytedance.applog.GameReportHelper), an outside library no registry
 * serves. Nothing is sent anywhere: each call is recorded in CALLS (and logged) so that a run can see it.
 */
package com.bytedance.applog;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records the game events: login, role creation, registration, purchase.
 */
public class GameReportHelper {

    private static final String TAG = "GameReportHelper";

    /** Every call, oldest first, as {@code name(args)}. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static void onEventLogin(String method, boolean success) {
        record("onEventLogin(" + method + ", " + success + ")");
    }

    public static void onEventCreateGameRole(String roleId) {
        record("onEventCreateGameRole(" + roleId + ")");
    }

    public static void onEventRegister(String method, boolean success) {
        record("onEventRegister(" + method + ", " + success + ")");
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        record("onEventPurchase(" + type + ", " + name + ", " + id + ", " + num + ", " + channel + ", "
                + currency + ", " + success + ", " + amount + ")");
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
