/*
 * Stand-in for Tencent's ad conversion helper (com.qq.gdt.action.ActionUtils), an outside library no registry serves.
 * Nothing is sent anywhere: each call is logged so that a run can see it.
 */
package com.qq.gdt.action;

import android.util.Log;

/**
 * Records the game events: login, role creation, registration, purchase.
 */
public class ActionUtils {

    private static final String TAG = "ActionUtils";

    public static void onLogin(String method, boolean success) {
        record("onLogin(" + method + ", " + success + ")");
    }

    public static void onCreateRole(String roleId) {
        record("onCreateRole(" + roleId + ")");
    }

    public static void onRegister(String method, boolean success) {
        record("onRegister(" + method + ", " + success + ")");
    }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency,
                                  int value, boolean success) {
        record("onPurchase(" + type + ", " + name + ", " + id + ", " + num + ", " + channel + ", " + currency
                + ", " + value + ", " + success + ")");
    }

    private static void record(String call) {
        Log.i(TAG, call);
    }
}
