package com.sh.data;

import android.content.Context;

import com.pelderia.pay.core.HttpUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * The shell's configuration: the base config bundled with the app (asset
 * {@link #ASSET_CONFIG}, a JSON object; empty when absent) and the current config. Nothing
 * receives a newer config yet, so the current config is the base one.
 *
 * Keys read: "baseVersion" (an int; a current one above the base one means a newer client must
 * be downloaded) and "debug" (shows MessageDialog.Log toasts).
 */
public class APPConfig {

    public static final APPConfig ins = new APPConfig();

    /** The bundled base config. */
    public static final String ASSET_CONFIG = "app_config.json";

    private Context context;
    private JSONObject base = new JSONObject();

    /**
     * Loads the config; MainActivity calls it first.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        base = readAsset(this.context);
    }

    /**
     * True when the current config's baseVersion is above the bundled one.
     */
    public boolean getIsNeedLoadNewAPP() {
        return getInt("baseVersion") > getIntByBase("baseVersion");
    }

    /**
     * An int of the bundled config, 0 when missing.
     */
    public int getIntByBase(String key) {
        return base.optInt(key, 0);
    }

    /**
     * An int of the current config (the bundled one), 0 when missing.
     */
    public int getInt(String key) {
        return base.optInt(key, 0);
    }

    /**
     * A boolean of the current config (the bundled one), false when missing.
     */
    public boolean getBoolean(String key) {
        return base.optBoolean(key, false);
    }

    /**
     * The log folder, absolute and ending in "/": the app's external files "logs" folder, else
     * its internal one; before init, the temp folder.
     */
    public String getAPP_logPath() {
        File dir = null;
        if (context != null) {
            dir = context.getExternalFilesDir("logs");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "logs");
            }
        } else {
            dir = new File(System.getProperty("java.io.tmpdir"), "logs");
        }
        return dir.getAbsolutePath() + "/";
    }

    private static JSONObject readAsset(Context context) {
        try {
            return new JSONObject(HttpUtils.read(context.getAssets().open(ASSET_CONFIG)));
        } catch (Exception e) {
            // no bundled config
            return new JSONObject();
        }
    }
}
