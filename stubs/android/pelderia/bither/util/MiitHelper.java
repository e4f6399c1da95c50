/*
 * Stand-in for the device-id helper over the MSA OAID service (pelderia.bither.util.MiitHelper), outside code no
 * registry serves. There is no device-id service here: getDeviceIds answers through the callback, on the caller's
 * thread, with "", what a device without the service gives. Each call is logged.
 */
package pelderia.bither.util;

import android.content.Context;
import android.util.Log;

/**
 * Asks the (absent) device-id service for the OAID and hands it to an {@link AppIdsUpdater}.
 */
public class MiitHelper {

    /** Told the ids once they are known. */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    private final AppIdsUpdater updater;

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        Log.i("MiitHelper", "getDeviceIds() -> \"\"");
        if (updater != null) {
            updater.OnIdsAvalid("");
        }
    }
}
