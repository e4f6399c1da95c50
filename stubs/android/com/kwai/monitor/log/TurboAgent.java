/*
 * Stand-in for Kuaishou's attribution SDK (com.kwai.monitor.log.TurboAgent), an outside library no registry serves.
 * Nothing is sent anywhere: each call is recorded in CALLS (and logged) so that a run can see it.
 */
package com.kwai.monitor.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records init and the reported events. {@link #currentOaid()} asks the config's {@link OAIDProxy}, as the SDK does
 * when it tags an event.
 */
public class TurboAgent {

    private static final String TAG = "TurboAgent";

    /** Every call, oldest first, as {@code name(args)}. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    /** The config of the last {@link #init}, or null. */
    public static volatile TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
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

    /** Forgets what was recorded. */
    public static void reset() {
        CALLS.clear();
        config = null;
    }

    /** What the config's OAID proxy answers now, or null without init or proxy. */
    public static String currentOaid() {
        TurboConfig c = config;
        return c == null || c.getOAIDProxy() == null ? null : c.getOAIDProxy().getOAID();
    }

    private static void record(String call) {
        CALLS.add(call);
        Log.i(TAG, call);
    }
}
