/*
 * Stand-in for the MSA device-id library's loader (com.bun.miitmdid.core.JLibrary), an outside library no registry
 * serves. The real one loads native code; there is none here, so InitEntry does nothing but record the call.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * No-op loader that records each {@link #InitEntry}.
 */
public class JLibrary {

    /** Every call, oldest first. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static void InitEntry(Context context) {
        CALLS.add("InitEntry()");
        Log.i("JLibrary", "InitEntry()");
    }
}
