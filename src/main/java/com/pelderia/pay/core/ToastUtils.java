package com.pelderia.pay.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread: a call off the main thread is posted to the main looper.
 */
public class ToastUtils {

    private static ToastUtils instance;

    private Context context;

    private ToastUtils(Context context) {
        this.context = context;
    }

    public static synchronized ToastUtils getInstance(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (instance == null) {
            instance = new ToastUtils(app);
        } else if (app != null) {
            instance.context = app;
        }
        return instance;
    }

    /**
     * Shows msg as a short system toast; empty text is ignored.
     */
    public void showToastSystem(final String msg) {
        if (StringUtils.isEmpty(msg) || context == null) {
            return;
        }
        final Context ctx = context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs r now when on the main thread, else posts it to the main looper (in call order).
     */
    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
