/*
 * Stand-in for an emulator detector (com.snail.antifake.jni.EmulatorDetectUtil), an outside native library no
 * registry serves. It answers "not an emulator" and logs each call.
 */
package com.snail.antifake.jni;

import android.content.Context;
import android.util.Log;

/**
 * Always answers false.
 */
public class EmulatorDetectUtil {

    public static boolean isEmulator(Context context) {
        Log.i("EmulatorDetectUtil", "isEmulator() -> false");
        return false;
    }
}
