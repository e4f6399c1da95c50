package com.pelderia.pay.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import backend.BackendServer;

import com.mingyou.mobile.sqhj.MainActivity;
import com.pelderia.pay.R;
import com.pelderia.pay.pa.activity.PALoginActivity;
import com.pelderia.pay.pa.business.LoginResult;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the SDK against the backend stand-in: the stand-in runs in-process on free ports
 * (one per test JVM; surefire forks one JVM per test class), and the manifest's PA_SERVER_ROOT setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected static BackendServer backend;

    @Before
    public void pointTheSdkAtTheBackend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0, 0);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("PA_SERVER_ROOT", backend.root());
        // each test is a new start: AccountUtil keeps the account store of the context it first saw, and
        // PPayCenter.login drops a call within 500 ms of the previous one
        Field accountUtil = AccountUtil.class.getDeclaredField("instance");
        accountUtil.setAccessible(true);
        accountUtil.set(null, null);
        Field lastLogin = PPayCenter.class.getDeclaredField("lastTime");
        lastLogin.setAccessible(true);
        lastLogin.setLong(null, 0);
        backend.loginExtra.clear();
    }

    /** Stores an account as an earlier login leaves it, so the next login goes through the auto-login dialog. */
    public static void storeAccount(BackendServer.Account account) {
        AccountBean bean = new AccountBean();
        bean.setUid(account.uid);
        bean.setAccount(account.name);
        bean.setPass(account.password);
        bean.setAccount_type(account.type);
        AccountUtil.getInstance(RuntimeEnvironment.getApplication()).saveAccountData(bean);
    }

    /**
     * Starts the game (the launcher) and logs in as the seeded demo/demo123 on the SDK's login screen, as a user does.
     * @return the game's activity, resumed, with the login finished
     */
    public static MainActivity startAndLogIn() {
        return startAndLogIn("demo", "demo123");
    }

    /** The same as {@link #startAndLogIn()} with the stand-in's account {@code name}. */
    public static MainActivity startAndLogIn(String name, String password) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PALoginActivity login = Robolectric.buildActivity(PALoginActivity.class, awaitStarted(PALoginActivity.class))
                .setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        await("login", login::isFinishing);
        return main;
    }

    /**
     * Logs in as a game does with nothing stored: PPayCenter.init and PPayCenter.login on a new activity, then the
     * login screen's account form. Returns the game's activity once the screen has closed: the game's login callback
     * (which adds to results) has then answered, unless the login went on to the play gate.
     */
    public static Activity loginThroughTheScreen(String account, String password, List<LoginResult> results) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PPayCenter.init(game);
        PPayCenter.login(game, results::add);
        PALoginActivity screen = Robolectric.buildActivity(PALoginActivity.class, awaitStarted(PALoginActivity.class))
                .setup().get();
        ((EditText) screen.findViewById(R.id.et_account)).setText(account);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        await("the login", screen::isFinishing);
        return game;
    }

    /** Waits until an activity of that class is started (other starts are passed over); returns its intent. */
    public static Intent awaitStarted(Class<? extends Activity> activity) {
        final Intent[] found = new Intent[1];
        await(activity.getSimpleName(), () -> {
            Intent next;
            while (found[0] == null
                    && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The game's order message (bridge message 1007): the price in yuan, the server's name. */
    public static String gameOrder(String orderId, int rmb, String serverName) throws JSONException {
        return new JSONObject().put("orderId", orderId).put("roleId", "r1").put("id", "gem60").put("sid", "1")
                .put("rmb", rmb).put("name", "60钻石").put("desc", "60钻石").put("level", "3").put("roleName", "勇者")
                .put("serverName", serverName).toString();
    }

    /** A map of the stand-in's settings, from keys and values in turn, in that order. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The UI-event reports (/stat/act) of that event and advert position, as their tag1 (the advert's id). */
    public static List<String> statActs(String event, String position) {
        List<String> found = new ArrayList<>();
        for (BackendServer.Request r : backend.requests("/stat/act")) {
            if (event.equals(r.param("event_type")) && position.equals(r.param("ad_position"))) {
                found.add(r.param("tag1"));
            }
        }
        return found;
    }

    /**
     * Runs the main looper's due tasks until the condition holds, for at most ten seconds; the looper's clock follows
     * the time waited, so delayed tasks come due as they would.
     */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }
}
