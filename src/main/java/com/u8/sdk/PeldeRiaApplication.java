/*
 * Implements the IApplicationListener callbacks: onProxyCreate initialises PPayCenter's
 * configuration with the application held by the PeldeRiaSDK singleton. The attach, configuration
 * and terminate hooks only write error-level log lines under the PaPaApplication tag.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.sdk.PeldeRiaSDK;
import com.pelderia.sdk.IApplicationListener;

/**
 * Receives lifecycle callbacks forwarded by PeldeRiaSDK; only creation does real work, the others
 * just log.
 */
public class PeldeRiaApplication implements IApplicationListener {
    @Override
    public void onProxyCreate() {
        PPayCenter.initConfig(PeldeRiaSDK.getInstance().getApplication());
        Log.e("PaPaApplication", "=====onProxyCreate end");
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        // Building this message calls base.getPackageManager(), so a null base throws a
        // NullPointerException here.
        Log.e("PaPaApplication", "=====onProxyAttachBaseContext start" + base.getPackageManager());
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        Log.e("PaPaApplication", "=====onProxyConfigurationChanged start");
    }

    @Override
    public void onProxyTerminate() {
        Log.e("PaPaApplication", "=====onProxyTerminate start");
    }
}
