/*
 * Calls PPayCenter.init on a bare activity and checks what it leaves behind. The static server
 * roots in RPCClient are set from the backend's config reply and are restored from a cache on the
 * next init. The startup statistics and pay-type requests are sent, and the pay type is kept in
 * PrefUtil. checkToken answers true for a registered token and false for a refused token or a
 * failed request. A default uncaught-exception handler reports a crash to /stat/error and hands it
 * on to the handler it replaced. The roots and the default handler are JVM-wide state, so each
 * test saves the handler first, and the teardown puts it back and clears the roots.
 */
package com.pelderia.pay.pa.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendServer;

import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.pa.http.RPCClient;
import com.pelderia.pay.testing.SdkTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * PPayCenter.init against the backend stand-in: the config and its cache, the startup statistics and pay type, the
 * token check, the crash report.
 */
public class PPayCenterInitTest extends SdkTestBase {

    private Activity activity;
    /**
     * The default handler in place before init, put back after each test.
     */
    private Thread.UncaughtExceptionHandler jvmHandler;

    @Before
    public void startTheGameScreen() {
        // Read before anything calls init, which installs its own default handler.
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void restoreTheJvmHandlerAndForgetTheRoots() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        // Clears the static roots so the next test cannot pass on roots this one set.
        forgetRoots();
    }

    @Test
    public void initSetsEveryRootFromTheConfigAndTheNextInitRestoresThemFromTheCache() {
        PPayCenter.init(activity);
        // The anti-addiction URL serves as the sign that the config reply has been applied.
        await("roots from the config reply", () -> RPCClient.SDK_ANTI_ADDICTION_URL != null);
        String root = backend.root();
        // The socket root is host and port with no scheme, unlike the HTTP roots.
        String socket = "127.0.0.1:" + backend.wsPort();
        assertEquals(root, RPCClient.PAPA_ACCOUNTROOT);
        assertEquals(root, RPCClient.PAPA_SDK_ROOT);
        assertEquals(root, RPCClient.PAPAPAYROOT);
        assertEquals(root, RPCClient.PAPA_ROOT_URL_LB);
        assertEquals(root, RPCClient.PAPA_POINT_ROOT);
        assertEquals(root, RPCClient.PAPA_FORUM_ROOT_ROOT);
        assertEquals(socket, RPCClient.PAPA_SOCKET_URL);
        // The anti-addiction root is the backend root plus /anti.
        assertEquals(root + "/anti", RPCClient.SDK_ANTI_ADDICTION_URL);

        // the next start of the app: nothing in memory; init restores the cached roots before the config is asked
        forgetRoots();
        // The asserts follow init with no await, so the cached roots must be in place by the time
        // init returns, before any config reply.
        PPayCenter.init(activity);
        assertEquals(root, RPCClient.PAPA_ACCOUNTROOT);
        assertEquals(root, RPCClient.PAPA_SDK_ROOT);
        assertEquals(root, RPCClient.PAPAPAYROOT);
        assertEquals(root, RPCClient.PAPA_ROOT_URL_LB);
        assertEquals(root, RPCClient.PAPA_POINT_ROOT);
        assertEquals(socket, RPCClient.PAPA_SOCKET_URL);
    }

    @Test
    public void initSendsTheStartupStatisticsAndCachesThePayType() {
        PPayCenter.init(activity);
        // Waits up to 10_000 for the request; the assertNotNull catches one that never came.
        BackendServer.Request start = backend.awaitRequest("/stat/event", 10_000);
        assertNotNull(start);
        assertEquals("startApp", start.param("event"));
        assertEquals("sec1001", start.param("appKey"));
        BackendServer.Request active = backend.awaitRequest("/stat/active", 10_000);
        assertNotNull(active);
        assertEquals("1", active.param("logtype"));
        assertNotNull(backend.awaitRequest("/pay/pay_type", 10_000));
        // The pay type is cached as JSON text, and the check looks for pay_interface 1 inside it.
        await("pay type cached", () -> PrefUtil.getInstance(activity).getPayType().contains("\"pay_interface\":1"));
    }

    @Test
    public void checkTokenAnswersTrueFromTheTokenCheckAndFalseWhenTheRequestFails() {
        PPayCenter.init(activity);
        await("roots from the config reply", () -> backend.root().equals(RPCClient.PAPA_ACCOUNTROOT));
        BackendServer.Account demo = backend.account("demo");
        // Registers the token on the backend's demo account so that its token check succeeds.
        demo.tokens.add("token-of-demo");
        // A null slot means checkToken has not answered yet; the lambda fills it.
        final Boolean[] answer = new Boolean[1];
        PPayCenter.checkToken(demo.uid, "token-of-demo", result -> answer[0] = result);
        await("token check answer", () -> answer[0] != null);
        assertTrue(answer[0]);
        assertTrue(backend.lastRequest("/api/check_auth_token").reply.contains("\"is_success\":true"));

        // A root under /gone makes the token request fail, and checkToken must then answer false
        // rather than stay silent.
        RPCClient.PAPA_ACCOUNTROOT = backend.root() + "/gone";
        // Cleared so that the await waits for the second answer, not the first.
        answer[0] = null;
        PPayCenter.checkToken(demo.uid, "token-of-demo", result -> answer[0] = result);
        await("token check answer", () -> answer[0] != null);
        assertFalse(answer[0]);
    }

    @Test
    public void checkTokenAnswersFalseForATokenTheServerRefuses() {
        PPayCenter.init(activity);
        await("roots from the config reply", () -> backend.root().equals(RPCClient.PAPA_ACCOUNTROOT));
        final Boolean[] answer = new Boolean[1];
        // This token was never added to the demo account, so the server refuses it.
        PPayCenter.checkToken(backend.account("demo").uid, "no-token-of-demo", result -> answer[0] = result);
        await("token check answer", () -> answer[0] != null);
        assertFalse(answer[0]);
    }

    @Test
    public void theCrashHandlerHandsTheCrashOnToTheHandlerItReplaced() throws InterruptedException {
        List<Throwable> handedOn = new ArrayList<>();
        // Installed before init, so init's handler takes this one as the handler it replaced.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        PPayCenter.init(activity);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash-to-hand-on");
        });
        crashing.start();
        // The join ensures the crashing thread and its handler have finished before the asserts
        // run.
        crashing.join();
        // The crash is handed on exactly once.
        assertEquals(1, handedOn.size());
        assertEquals("crash-to-hand-on", handedOn.get(0).getMessage());
    }

    @Test
    public void theHandlerInitInstallsSendsTheCrashReport() throws InterruptedException {
        PPayCenter.init(activity);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash-for-report");
        });
        crashing.start();
        crashing.join();
        BackendServer.Request report = backend.awaitRequest("/stat/error", 10_000);
        assertNotNull(report);
        // The report body carries the crash message after the ";error::" marker.
        assertTrue(report.body, report.body.contains(";error::crash-for-report"));
    }

    /**
     * Nulls all eight roots, as on a fresh start of the app.
     */
    private static void forgetRoots() {
        RPCClient.PAPA_ACCOUNTROOT = null;
        RPCClient.PAPA_SDK_ROOT = null;
        RPCClient.PAPAPAYROOT = null;
        RPCClient.PAPA_ROOT_URL_LB = null;
        RPCClient.PAPA_POINT_ROOT = null;
        RPCClient.PAPA_SOCKET_URL = null;
        RPCClient.PAPA_FORUM_ROOT_ROOT = null;
        RPCClient.SDK_ANTI_ADDICTION_URL = null;
    }
}
