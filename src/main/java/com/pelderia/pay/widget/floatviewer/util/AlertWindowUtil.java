package com.pelderia.pay.widget.floatviewer.util;

import android.os.Build;
import android.view.WindowManager;

/**
 * Window types for the float view.
 */
public class AlertWindowUtil {

    /**
     * @param global true for a window over other apps (needs the overlay permission), false for a
     *               window that lives on the app's own activity token
     * @return TYPE_APPLICATION_OVERLAY from Android 8.0, TYPE_PHONE before it, or TYPE_APPLICATION
     * when not global
     */
    public static int getFloatViewType(boolean global) {
        if (!global) {
            return WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_PHONE;
    }
}
