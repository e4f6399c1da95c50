/*
 * Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk.OneKeyLoginManager), an outside sign-in
 * service that can't be had here. It never signs anyone in: every call answers that one-key login is not available
 * (code UNAVAILABLE, never the service's success code 1022), so the login screens go on without it.
 * Each call is logged.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;

/**
 * One-key login manager that answers "not available" at once, on the caller's thread.
 */
public class OneKeyLoginManager {

    private static final String TAG = "OneKeyLoginManager";

    /** The code this stand-in answers: one-key login is not available. */
    public static final int UNAVAILABLE = 1023;
    /** The text this stand-in answers. */
    public static final String UNAVAILABLE_TEXT = "one-key login is not available (no operator service)";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        record("init(" + appId + ") -> " + UNAVAILABLE);
        if (listener != null) {
            listener.getInitStatus(UNAVAILABLE, UNAVAILABLE_TEXT);
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        record("getPhoneInfo() -> " + UNAVAILABLE);
        if (listener != null) {
            listener.getPhoneInfoStatus(UNAVAILABLE, UNAVAILABLE_TEXT);
        }
    }

    private static void record(String call) {
        Log.i(TAG, call);
    }
}
