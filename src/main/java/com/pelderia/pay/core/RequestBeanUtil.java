package com.pelderia.pay.core;

import android.content.Context;

import com.pelderia.pay.pa.business.PPayCenter;

/**
 * Device values for request beans. getImei is the same id as MetaUtils.getIMEI and
 * PPayCenter.getImei, and works before any getInstance (it then uses the SDK's context).
 */
public class RequestBeanUtil {

    private static RequestBeanUtil instance;
    private static Context appContext;

    private RequestBeanUtil() {
    }

    public static synchronized RequestBeanUtil getInstance(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
        if (instance == null) {
            instance = new RequestBeanUtil();
        }
        return instance;
    }

    /**
     * The device id; "" only when no context is known at all.
     */
    public static String getImei() {
        Context ctx = appContext != null ? appContext : PPayCenter.getmContext();
        return MetaUtils.getIMEI(ctx);
    }
}
