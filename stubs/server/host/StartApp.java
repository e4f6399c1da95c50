/*
 * Starts the program without a device: the backend stand-in on the manifest's PA_SERVER_ROOT port, and the app in
 * Robolectric, its host, as the manifest names it (the Application, then the launcher activity), through the SDK's
 * init to the first login screen, printing what it reached. Not a test (no assertions; surefire runs it only when
 * named: see README, "Start").
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;

import com.bun.miitmdid.core.JLibrary;
import com.pelderia.pay.R;
import com.pelderia.pay.core.MetaUtils;
import com.pelderia.pay.pa.http.RPCClient;
import com.pelderia.pay.statistics.StatisticsFactory;
import com.sh.msg.MessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer backend = BackendServer.start(Uri.parse(MetaUtils.getServerRoot(app)).getPort(), 0);
        try {
            say("backend stand-in: " + backend.root() + ", websocket " + backend.wsRoot());
            say("application: " + app.getClass().getName() + "; PPayCenter.initConfig ran: device-id loader "
                    + JLibrary.CALLS + ", statistics " + StatisticsFactory.getPlatformStatistics().getClass().getSimpleName());

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(launcher, launch).setup();
            say("launcher: " + launcher.getName() + ", game messages " + MessageManager.ins.nativeAndroid.getExternalInterfaces().keySet());

            waitFor(() -> backend.lastRequest("/api/sdk_config") != null && RPCClient.PAPA_ACCOUNTROOT != null);
            say("init: /api/sdk_config answered; account root " + RPCClient.PAPA_ACCOUNTROOT + ", websocket "
                    + RPCClient.PAPA_SOCKET_URL);
            Intent next = waitFor(() -> {
                for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())) {
                        return i;
                    }
                }
                return null;
            });
            Class<? extends Activity> screenClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
            say("login: /api/check_update " + (backend.lastRequest("/api/check_update") != null ? "answered" : "not asked")
                    + "; " + screenClass.getName() + " shown with " + text(screen, R.id.tv_tab_account) + " | "
                    + text(screen, R.id.tv_tab_phone) + " | " + text(screen, R.id.btn_login) + " | "
                    + text(screen, R.id.btn_tourist));
        } finally {
            backend.stop();
        }
    }

    private static String text(Activity screen, int id) {
        TextView view = (TextView) screen.findViewById(id);
        return view == null ? "?" : view.getText().toString();
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }

    /** Runs the main looper until what answers non-null (true for a Boolean), for at most 20 seconds. */
    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new IllegalStateException("the start did not get that far");
    }
}
