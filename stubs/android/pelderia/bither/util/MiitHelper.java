/*
 * Stand-in for the device-id helper over the MSA OAID service (pelderia.bither.util.MiitHelper), outside code no
 * registry serves. There is no device-id service here: getDeviceIds answers through the callback, on the caller's
 * thread, with the value of serviceOaid ("" by default, what a device without the service gives).
 * Each call is recorded in CALLS (and logged).
 */
package pelderia.bither.util;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asks the (absent) device-id service for the OAID and hands it to an {@link AppIdsUpdater}.
 */
public class MiitHelper {

    /** Told the ids once they are known. */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    /** What the stand-in service answers; a run may set it to play a device that has an OAID. */
    public static volatile String serviceOaid = "";

    /** Every call, oldest first. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    private final AppIdsUpdater updater;

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        String ids = serviceOaid == null ? "" : serviceOaid;
        CALLS.add("getDeviceIds() -> " + ids);
        Log.i("MiitHelper", "getDeviceIds() -> " + ids);
        if (updater != null) {
            updater.OnIdsAvalid(ids);
        }
    }

    /** Forgets what was recorded and sets the service's answer back to "". */
    public static void reset() {
        CALLS.clear();
        serviceOaid = "";
    }
}
