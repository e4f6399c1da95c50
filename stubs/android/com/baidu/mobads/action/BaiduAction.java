/*
 * Stand-in for Baidu's conversion-tracking SDK (com.baidu.mobads.action.BaiduAction), an outside library no registry
 * serves. Nothing is sent anywhere: each call is logged so that a run can see it.
 */
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Logs init, the settings, the permission result, the OAID and the logged actions.
 */
public class BaiduAction {

    private static final String TAG = "BaiduAction";

    public static void init(Context context, long userAppId, String userSecretKey) {
        record("init(" + userAppId + ", " + userSecretKey + ")");
    }

    public static void setActivateInterval(Context context, int days) {
        record("setActivateInterval(" + days + ")");
    }

    public static void setPrintLog(boolean print) {
        record("setPrintLog(" + print + ")");
    }

    public static void setPrivacyStatus(int status) {
        record("setPrivacyStatus(" + status + ")");
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        record("onRequestPermissionsResult(" + requestCode + ", " + Arrays.toString(permissions) + ", "
                + Arrays.toString(grantResults) + ")");
    }

    public static void setOaid(String value) {
        record("setOaid(" + value + ")");
    }

    public static void logAction(String action) {
        record("logAction(" + action + ")");
    }

    public static void logAction(String action, JSONObject params) {
        record("logAction(" + action + ", " + params + ")");
    }

    private static void record(String call) {
        Log.i(TAG, call);
    }
}
