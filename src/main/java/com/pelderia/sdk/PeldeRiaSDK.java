package com.pelderia.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.u8.sdk.PeldeRiaApplication;

/**
 * The app's Application (named in the manifest). It forwards its lifecycle to
 * com.u8.sdk.PeldeRiaApplication, whose onProxyCreate runs PPayCenter.initConfig.
 */
public class PeldeRiaSDK extends Application {

    private static PeldeRiaSDK instance;

    private final IApplicationListener listener = new PeldeRiaApplication();

    /**
     * The running Application; null before it is attached.
     */
    public static PeldeRiaSDK getInstance() {
        return instance;
    }

    public Application getApplication() {
        return this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        listener.onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        listener.onProxyCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        listener.onProxyConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        listener.onProxyTerminate();
    }
}
