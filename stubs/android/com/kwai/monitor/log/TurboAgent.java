/*
 * Stand-in for Kuaishou's attribution SDK (com.kwai.monitor.log.TurboAgent), an outside library no registry serves.
 * Nothing is sent anywhere: each call is logged so that a run can see it.
 */
package com.kwai.monitor.log;

import android.util.Log;

/**
 * Logs init and the reported events.
 */
public class TurboAgent {

    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig turboConfig) {
        record("init(" + turboConfig + ")");
    }

    public static void onAppActive() {
        record("onAppActive()");
    }

    public static void onGameCreateRole(String roleId) {
        record("onGameCreateRole(" + roleId + ")");
    }

    public static void onPageResume() {
        record("onPageResume()");
    }

    public static void onRegister() {
        record("onRegister()");
    }

    public static void onOrderPayed(double amount) {
        record("onOrderPayed(" + amount + ")");
    }

    public static void onPay(double amount) {
        record("onPay(" + amount + ")");
    }

    private static void record(String call) {
        Log.i(TAG, call);
    }
}
