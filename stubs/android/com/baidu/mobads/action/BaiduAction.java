/*
 * Stand-in for Baidu's conversion-tracking SDK (com.baidu.mobads.action.BaiduAction), an outside library no registry
 * serves. Nothing is sent anywhere: each call is recorded in CALLS (and logged) so that a run can see it, and the
 * settings given are kept in the public fields.
 */
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Records init, the settings, the permission result, the OAID and the logged actions.
 */
public class BaiduAction {

    private static final String TAG = "BaiduAction";

    /** Every call, oldest first, as {@code name(args)}. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    /** What init and the setters were given (0, null or false until then). */
    public static volatile long appId;
    public static volatile String secretKey;
    public static volatile int activateIntervalDays;
    public static volatile boolean printLog;
    public static volatile int privacyStatus;
    public static volatile String oaid;

    public static void init(Context context, long userAppId, String userSecretKey) {
        appId = userAppId;
        secretKey = userSecretKey;
        record("init(" + userAppId + ", " + userSecretKey + ")");
    }

    public static void setActivateInterval(Context context, int days) {
        activateIntervalDays = days;
        record("setActivateInterval(" + days + ")");
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
        record("setPrintLog(" + print + ")");
    }

    public static void setPrivacyStatus(int status) {
        privacyStatus = status;
        record("setPrivacyStatus(" + status + ")");
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        record("onRequestPermissionsResult(" + requestCode + ", " + Arrays.toString(permissions) + ", "
                + Arrays.toString(grantResults) + ")");
    }

    public static void setOaid(String value) {
        oaid = value;
        record("setOaid(" + value + ")");
    }

    public static void logAction(String action) {
        record("logAction(" + action + ")");
    }

    public static void logAction(String action, JSONObject params) {
        record("logAction(" + action + ", " + params + ")");
    }

    /** Forgets what was recorded and given. */
    public static void reset() {
        CALLS.clear();
        appId = 0;
        secretKey = null;
        activateIntervalDays = 0;
        printLog = false;
        privacyStatus = 0;
        oaid = null;
    }

    private static void record(String call) {
        CALLS.add(call);
        Log.i(TAG, call);
    }
}
