/*
 * Stand-in for ByteDance's attribution SDK (com.bytedance.applog.AppLog), an outside library no registry serves.
 * Nothing is sent anywhere: each call is recorded in CALLS (and logged) so that a run can see it.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records {@code init} and {@code onEventV3}.
 */
public class AppLog {

    private static final String TAG = "AppLog";

    /** Every call, oldest first, as {@code name(args)}. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    /** The config of the last {@link #init}, or null. */
    public static volatile InitConfig config;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        record("init(" + initConfig + ")");
    }

    public static void onEventV3(String event, JSONObject params) {
        record("onEventV3(" + event + ", " + params + ")");
    }

    /** Forgets what was recorded. */
    public static void reset() {
        CALLS.clear();
        config = null;
    }

    private static void record(String call) {
        CALLS.add(call);
        Log.i(TAG, call);
        InitConfig c = config;
        if (c != null && c.getLogger() != null) {
            c.getLogger().log(call, null);
        }
    }
}
