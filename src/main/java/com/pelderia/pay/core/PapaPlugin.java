package com.pelderia.pay.core;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.pelderia.pay.pa.Utile.ApkUtil;

/**
 * The companion app ("papa"), whose exclusive gifts need it installed. A game may bundle it as
 * the asset {@link #ASSET_DATA}, a zip holding the APK.
 */
public class PapaPlugin {

    /** Package name of the companion app. */
    public static final String PACKAGE_NAME = "com.pelderia.papa";
    /** The bundled companion app: a zip with one .apk entry. */
    public static final String ASSET_DATA = "papa/papa.zip";

    private PapaPlugin() {
    }

    public static boolean isIntallPapa(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the app bundles the companion app's data.
     */
    public static boolean existPapaData(Context context) {
        if (context == null) {
            return false;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(ASSET_DATA);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
        }
    }

    /**
     * Unpacks the bundled APK into the cache folder (worker thread) and opens the system
     * installer for it.
     */
    public static void unzipDataAndInstallPapa(Context context) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = unzipApk(app);
                if (apk != null) {
                    ApkUtil.installApk(app, apk);
                } else {
                    ToastUtils.getInstance(app).showToastSystem("安装包不存在");
                }
            }
        }, "papa-unzip").start();
    }

    private static File unzipApk(Context app) {
        ZipInputStream zip = null;
        try {
            zip = new ZipInputStream(app.getAssets().open(ASSET_DATA));
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory() || !entry.getName().toLowerCase().endsWith(".apk")) {
                    continue;
                }
                File dir = new File(app.getCacheDir(), "papa");
                if (!dir.exists() && !dir.mkdirs()) {
                    return null;
                }
                File out = new File(dir, StringUtils.getFileName(entry.getName()));
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buf = new byte[64 * 1024];
                    int n;
                    while ((n = zip.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                }
                return out;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(zip);
        }
        return null;
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
