/*
 * Answers device questions from static Build fields and host-app questions from the
 * PackageManager, through one shared instance. getInstance keeps replacing that instance's context
 * with the newest non-null application context. getVersionName and getVersionCode both go through
 * packageInfo, which returns null when no context is known or the lookup throws, so they fall back
 * to "" and 0.
 */
package com.pelderia.pay.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.pelderia.pay.utils.IphoneUtils;

/**
 * Device and host-app facts for the web pages and statistics.
 */
public class SystemInfoUtils {

    private static SystemInfoUtils instance;
    private Context context;

    private SystemInfoUtils(Context context) {
        this.context = context;
    }

    public static synchronized SystemInfoUtils getInstance(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        // The first call creates the instance even with a null context. Later calls that pass a
        // context swap it in, and a null context keeps the earlier one.
        if (instance == null) {
            instance = new SystemInfoUtils(app);
        } else if (app != null) {
            instance.context = app;
        }
        return instance;
    }

    /**
     * The device model (Build.MODEL).
     */
    public static String getMobileMODEL() {
        return Build.MODEL;
    }

    /**
     * The Android release, e.g. "14".
     */
    public String getMobileSystenmVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The host app's versionName, "" when unknown.
     */
    public String getVersionName() {
        PackageInfo pi = packageInfo();
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    /**
     * The host app's versionCode, 0 when unknown.
     */
    @SuppressWarnings("deprecation")
    public int getVersionCode() {
        PackageInfo pi = packageInfo();
        return pi == null ? 0 : pi.versionCode;
    }

    /**
     * The brand (Build.BRAND), as PPayCenter.getVendor.
     */
    public String getVendor() {
        return Build.BRAND;
    }

    public String getMacAddress() {
        return IphoneUtils.getMac(context);
    }

    private PackageInfo packageInfo() {
        if (context == null) {
            return null;
        }
        // Flags 0 fetch only the basic PackageInfo of the app's own package, and any exception
        // there counts as unknown.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
