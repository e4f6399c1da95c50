package com.pelderia.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The application lifecycle that PeldeRiaSDK (the app's Application) forwards to the SDK.
 */
public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
