/*
 * Stand-in for an emulator detector (com.snail.antifake.jni.EmulatorDetectUtil), an outside native library no
 * registry serves. It answers "not an emulator" and records each call.
 */
package com.snail.antifake.jni;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Always answers false.
 */
public class EmulatorDetectUtil {

    /** Every call, oldest first. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static boolean isEmulator(Context context) {
        CALLS.add("isEmulator() -> false");
        Log.i("EmulatorDetectUtil", "isEmulator() -> false");
        return false;
    }

    /** Forgets what was recorded. */
    public static void reset() {
        CALLS.clear();
    }
}
