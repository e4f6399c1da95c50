package com.pelderia.pay.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Manifest meta-data of the app and the device ids the SDK sends.
 *
 * Meta-data keys: PA_APP_KEY, PA_APP_PRIVATE_KEY, PA_SERVER_ROOT, PA_GAME_ID, PA_QD_CODE,
 * PA_INSTALL_CODE, PA_BAIDU_COUNT_ID. A null context falls back to the last context seen here.
 *
 * Device id ("imei"): modern Android gives apps no IMEI, so the id is ANDROID_ID when the device
 * has a usable one, else a random UUID; either is kept in the SDK preferences, so it stays the
 * same for the life of the install.
 */
public class MetaUtils {

    private static final String KEY_DEVICE_ID = "meta_device_id";
    /** The ANDROID_ID that a batch of old devices all reported. */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private static Context lastContext;

    private MetaUtils() {
    }

    public static String getAppKey(Context context) {
        return getMetaString(context, "PA_APP_KEY");
    }

    public static String getAppPrivateKey(Context context) {
        return getMetaString(context, "PA_APP_PRIVATE_KEY");
    }

    /**
     * The first server root (PA_SERVER_ROOT) without a trailing slash, "" when unset.
     */
    public static String getServerRoot(Context context) {
        String root = getMetaString(context, "PA_SERVER_ROOT").trim();
        while (root.endsWith("/")) {
            root = root.substring(0, root.length() - 1);
        }
        return root;
    }

    /**
     * PA_GAME_ID as a number, 0 when missing or not numeric.
     */
    public static int getGameId(Context context) {
        return parseInt(getMetaString(context, "PA_GAME_ID"));
    }

    /**
     * The channel (ad) id PA_QD_CODE: digits, or "" when missing or not numeric.
     */
    public static String getQdCode(Context context) {
        String code = getMetaString(context, "PA_QD_CODE").trim();
        return code.matches("\\d+") ? code : "";
    }

    /**
     * PA_INSTALL_CODE: 1 starts the first-install flow, anything else does not.
     */
    public static int getInstallCode(Context context) {
        return parseInt(getMetaString(context, "PA_INSTALL_CODE"));
    }

    public static String getBaiduCountID(Context context) {
        return getMetaString(context, "PA_BAIDU_COUNT_ID");
    }

    /**
     * The app's label, or its package name when it has none.
     */
    public static String getAppName(Context context) {
        Context ctx = remember(context);
        if (ctx == null) {
            return "";
        }
        try {
            ApplicationInfo info = ctx.getApplicationInfo();
            CharSequence label = ctx.getPackageManager().getApplicationLabel(info);
            if (label != null && label.length() > 0) {
                return label.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ctx.getPackageName();
    }

    public static String getAndroidId(Context context) {
        Context ctx = remember(context);
        if (ctx == null) {
            return "";
        }
        try {
            String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The stable device id (see the class comment); "" only when no context was ever given.
     */
    public static String getIMEI(Context context) {
        Context ctx = remember(context);
        if (ctx == null) {
            return "";
        }
        PrefUtil pref = PrefUtil.getInstance(ctx);
        String id = pref.getString(KEY_DEVICE_ID, "");
        if (StringUtils.isEmpty(id)) {
            String androidId = getAndroidId(ctx);
            if (StringUtils.isNotEmpty(androidId) && !BROKEN_ANDROID_ID.equals(androidId)
                    && !androidId.matches("0+")) {
                id = androidId;
            } else {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            pref.putString(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /**
     * The "new_imei": an id derived from the build properties (board, brand, device, hardware,
     * maker, model, product). It needs no context or permission and is the same on every run.
     */
    public static String getIDFinal() {
        String src = Build.BOARD + "|" + Build.BRAND + "|" + Build.DEVICE + "|" + Build.HARDWARE + "|"
                + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(src.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    /**
     * A meta-data value as text ("" when missing). aapt stores numeric values as numbers, so
     * 1001 comes back as "1001".
     */
    private static String getMetaString(Context context, String key) {
        Context ctx = remember(context);
        if (ctx == null) {
            return "";
        }
        try {
            ApplicationInfo info = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null) {
                return "";
            }
            Object value = meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Keeps the application context of the given one, and returns it; a null context gives the
     * last one kept.
     */
    private static synchronized Context remember(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            lastContext = app != null ? app : context;
        }
        return lastContext;
    }
}
