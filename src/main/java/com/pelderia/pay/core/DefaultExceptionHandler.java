package com.pelderia.pay.core;

import android.content.Context;
import android.util.Log;

import com.pelderia.pay.pa.http.RPCClient;

public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Context context = null;
    /**
     * The default handler this one replaces (for an earlier one of these, the one that it replaced),
     * so a crash ends the process as it would without the SDK.
     */
    private Thread.UncaughtExceptionHandler previous;

    public DefaultExceptionHandler(Context ctx) {
        context = ctx;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof DefaultExceptionHandler) {
            previous = ((DefaultExceptionHandler) previous).previous;
        }
    }

    private void sendCrashReport(final Throwable ex) {

        StringBuffer sb = new StringBuffer();

        // The report is the IMEI, then the message, then every stack frame appended with no
        // separator.
        sb.append(MetaUtils.getIMEI(context) + ";error::");
        sb.append(ex.getMessage());

        StackTraceElement[] arr = ex.getStackTrace();
        for (int i = 0; i < arr.length; i++) {
            try {
                sb.append(arr[i].toString());
            } catch (Exception e) {
            }
        }

        Log.e(getClass().getName(), sb.toString());

        RPCClient.sendPapaError(context, sb.toString());
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        ex.printStackTrace();
        Thread t = new Thread() {

            @Override
            public void run() {
                super.run();

                sendCrashReport(ex);
            }
        };
        t.start();
        // 使线程休眠500毫秒
        try {
            // Gives the report thread up to half a second to run before the crash goes on to the
            // previous handler. It does not wait for the report to finish.
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
