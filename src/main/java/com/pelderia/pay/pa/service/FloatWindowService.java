package com.pelderia.pay.pa.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.widget.floatviewer.view.PapaFloatView;

/**
 * Hosts the float ball (PapaFloatView) over the game's activity while the user is logged in.
 * Started after login and on the game's onResume; stopped on pause, logout, change of account and
 * when the user centre opens.
 */
public class FloatWindowService extends Service {
    private static final String TAG = "FloatWindowService";

    private PapaFloatView floatView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Shows the ball anew on every start: the ball removes itself when its menu opens the user
     * centre, and the game's activity may have changed since the last start.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showFloatView();
        return START_NOT_STICKY;
    }

    private void showFloatView() {
        removeFloatView();
        // The ball is an application window (PapaFloatView sets inApplication), so it needs the
        // token of an activity, not the service's context.
        Activity activity = PPayCenter.getActivity();
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "no game activity to show the float ball on");
            return;
        }
        try {
            floatView = new PapaFloatView(activity);
            floatView.show();
        } catch (Exception e) {
            e.printStackTrace();
            removeFloatView();
        }
    }

    private void removeFloatView() {
        if (floatView == null) {
            return;
        }
        try {
            floatView.destroy();
        } catch (Exception e) {
            // destroy() needs the window params of a view that was shown.
            e.printStackTrace();
        }
        floatView = null;
    }

    @Override
    public void onDestroy() {
        removeFloatView();
        super.onDestroy();
    }
}
