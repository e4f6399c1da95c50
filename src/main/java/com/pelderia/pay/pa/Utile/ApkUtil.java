/*
 * Looks up and launches installed packages, and downloads files through the system
 * DownloadManager, installing finished APKs through a PackageInstaller session. downFileFromWeb
 * registers a one-shot receiver matched on its download id. When the file exists, that receiver
 * calls installApk, which streams the file on a worker thread into installStream. installStream
 * registers the status receiver once per process before it writes and commits the session, so the
 * receiver is in place when the installer's broadcast arrives. That receiver then opens the system
 * confirmation screen or toasts a failure.
 */
package com.pelderia.pay.pa.Utile;

import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.core.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installed apps (version lookup, launch) and APK downloads with install.
 */
public class ApkUtil {

    /**
     * Action of the status broadcast the installer sends back for a committed session. The intent
     * is limited to this app's package, and the receiver for it is not exported.
     */
    private static final String ACTION_INSTALL_STATUS = "com.pelderia.pay.action.INSTALL_STATUS";

    private static final ApkUtil INSTANCE = new ApkUtil();
    /**
     * Guards registerInstallReceiver so that only one status receiver is added per process. It is
     * read and set under the class lock.
     */
    private static boolean installReceiverRegistered;

    /**
     * Version of an installed package. Not installed: versionCode 0 and packageName "".
     * Gson turns it into {"packageName","versionCode","versionName"} for the web pages.
     */
    public static class APKInfo {
        private String packageName = "";
        private int versionCode;
        private String versionName = "";

        public String getPackageName() {
            return packageName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }

    private ApkUtil() {
    }

    public static ApkUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Never null: a package that is not installed (or a null name) gives an empty APKInfo.
     */
    @SuppressWarnings("deprecation")
    public APKInfo getInstallAPKInfo(Context context, String packageName) {
        APKInfo info = new APKInfo();
        // An unset APKInfo comes back both for a missing context or name and for a package that is
        // not found, so callers test for versionCode 0 or an empty packageName.
        if (context == null || StringUtils.isEmpty(packageName)) {
            return info;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            info.packageName = pi.packageName;
            info.versionCode = pi.versionCode;
            info.versionName = pi.versionName == null ? "" : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        return info;
    }

    /**
     * Starts the package's launcher activity; a toast tells when it is not installed.
     */
    public static void open(Context context, String packageName) {
        if (context == null || StringUtils.isEmpty(packageName)) {
            return;
        }
        // Returns null when the package is absent or has no launcher activity, and both cases give
        // the same toast.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            ToastUtils.getInstance(context).showToastSystem("应用未安装");
            return;
        }
        // NEW_TASK lets this start from any context, including the application context.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }

    /**
     * Downloads url with the system DownloadManager into the app's download folder under name,
     * with a progress notification. When an ".apk" download completes, the system install prompt
     * opens.
     */
    public static void downFileFromWeb(Context context, String url, String name) {
        if (context == null || StringUtils.isEmpty(url)) {
            return;
        }
        final Context app = context.getApplicationContext();
        String fileName = StringUtils.isEmpty(name) ? StringUtils.getFileName(url) : name;
        if (StringUtils.isEmpty(fileName)) {
            fileName = "download.apk";
        }
        try {
            DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Saving into the app's external files folder lets the receiver rebuild the same path
            // later from getExternalFilesDir and the file name.
            request.setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, fileName);
            final long id = dm.enqueue(request);
            // Only a name ending in .apk, in any letter case, gets a completion receiver; other
            // downloads just finish with the notification.
            if (fileName.toLowerCase().endsWith(".apk")) {
                final String apkName = fileName;
                BroadcastReceiver done = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        // The completion broadcast arrives for every download, so other ids are
                        // ignored, and the receiver unregisters itself only when its own id
                        // arrives.
                        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                            return;
                        }
                        app.unregisterReceiver(this);
                        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
                        // A failed or removed download leaves no file, so no install is attempted.
                        if (apk.isFile()) {
                            installApk(app, apk);
                        }
                    }
                };
                ContextCompat.registerReceiver(app, done, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                        ContextCompat.RECEIVER_EXPORTED);
            }
            ToastUtils.getInstance(app).showToastSystem("开始下载 " + fileName);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.getInstance(app).showToastSystem("下载失败");
        }
    }

    /**
     * Hands an APK file to the system installer (PackageInstaller session; the user confirms in
     * the system dialog). Runs the copy on a worker thread.
     */
    public static void installApk(final Context context, final File apk) {
        final Context app = context.getApplicationContext();
        // Reading the file and writing the session are disk I/O, so they run on a separate thread.
        // An exception from any step ends in a failure toast, which ToastUtils posts to the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    in = new FileInputStream(apk);
                    installStream(app, in, apk.length());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.getInstance(app).showToastSystem("安装失败");
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }, "apk-install").start();
    }

    private static void installStream(Context app, InputStream in, long size) throws IOException {
        registerInstallReceiver(app);
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params =
                new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        // The session id also serves as the PendingIntent request code, so concurrent installs get
        // separate PendingIntents.
        int sessionId = installer.createSession(params);
        PackageInstaller.Session session = installer.openSession(sessionId);
        try {
            // The APK is written as one split named base.apk, sized by the file length, and copied
            // in 64 KB chunks until end of stream.
            OutputStream out = session.openWrite("base.apk", 0, size);
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // fsync makes the written bytes durable before commit, and commit hands the session to
            // the installer, which reports back through the status broadcast.
            session.fsync(out);
            out.close();
            Intent status = new Intent(ACTION_INSTALL_STATUS).setPackage(app.getPackageName());
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            // From API 31 a PendingIntent must declare its mutability; it is made mutable here so
            // the installer can fill in the status extras.
            if (Build.VERSION.SDK_INT >= 31) {
                flags |= PendingIntent.FLAG_MUTABLE;
            }
            PendingIntent pi = PendingIntent.getBroadcast(app, sessionId, status, flags);
            session.commit(pi.getIntentSender());
        } finally {
            // The session handle is closed whether or not writing and commit succeeded.
            session.close();
        }
    }

    /**
     * Opens the installer's confirmation screen when a session asks for the user.
     */
    private static synchronized void registerInstallReceiver(Context app) {
        if (installReceiverRegistered) {
            return;
        }
        installReceiverRegistered = true;
        ContextCompat.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int code = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                // PENDING_USER_ACTION carries the system confirmation activity in EXTRA_INTENT,
                // and starting it from a receiver needs NEW_TASK. Any other status except success
                // gives a failure toast, and a missing status counts as failure.
                if (code == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (confirm != null) {
                        confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        c.startActivity(confirm);
                    }
                } else if (code != PackageInstaller.STATUS_SUCCESS) {
                    ToastUtils.getInstance(c).showToastSystem("安装失败");
                }
            }
        }, new IntentFilter(ACTION_INSTALL_STATUS), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
