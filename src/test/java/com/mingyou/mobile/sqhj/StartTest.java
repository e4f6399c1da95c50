/*
 * Runs the launcher MainActivity under Robolectric against the test base's backend. The first test
 * checks that the manifest's Application is the SDK's and has run its init entry, that setup asks
 * for the SDK config and takes its roots, and that the login screen opens. The second test clicks
 * the anti-addiction dialog's exit button and then checks three things: the code handed to
 * endProcess, the float-window service that was stopped, and the exit line written to the log
 * files. EndingMainActivity keeps that code so the test can read it.
 */
package com.mingyou.mobile.sqhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.bun.miitmdid.core.JLibrary;
import com.pelderia.pay.R;
import com.pelderia.pay.pa.activity.PALoginActivity;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.http.RPCClient;
import com.pelderia.pay.pa.service.FloatWindowService;
import com.pelderia.pay.testing.SdkTestBase;
import com.pelderia.sdk.PeldeRiaSDK;
import com.sh.data.APPConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class StartTest extends SdkTestBase {

    /** The launcher with only its last exit step (System.exit) left out, so the test's JVM lives on. */
    public static class EndingMainActivity extends MainActivity {
        /**
         * Stays -1 until endProcess runs, so the later assert on 1 shows that the exit path really
         * reached it.
         */
        int endedWith = -1;

        @Override
        protected void endProcess(int what) {
            // Only stores the code and does not call super, so the process keeps running for the
            // asserts that follow.
            endedWith = what;
        }
    }

    @Test
    public void launcherReachesInitAndOpensTheLoginScreen() {
        // the manifest's Application was created and ran the SDK's config start
        assertTrue(RuntimeEnvironment.getApplication() instanceof PeldeRiaSDK);
        assertTrue(JLibrary.CALLS.contains("InitEntry()"));

        Robolectric.buildActivity(MainActivity.class).setup();
        // assertNotNull fails the test unless awaitRequest yields the config request within 10 000
        // ms.
        assertNotNull(backend.awaitRequest("/api/sdk_config", 10_000));
        // The backend root can only match RPCClient's account root after the config reply has been
        // applied.
        await("roots from the config reply", () -> backend.root().equals(RPCClient.PAPA_ACCOUNTROOT));
        assertNotNull(awaitStarted(PALoginActivity.class));
    }

    @Test
    public void theExitListenerEndsTheGameThroughTheSdk() throws Exception {
        EndingMainActivity main = Robolectric.buildActivity(EndingMainActivity.class).setup().get();
        // Empties the queue of stopped services left by the login, so that the later
        // getNextStoppedService sees only the stop caused by the exit.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null) {
            // the login's own stop of the float ball
        }
        // The dialog is opened directly through PPayCenter, not through a server reply.
        PPayCenter.showAntiAddictionDialog();
        await("anti-addiction dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_anti_exit).performClick();

        assertEquals(1, main.endedWith);
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(FloatWindowService.class.getName(), stopped.getComponent().getClassName());
        List<String> lines = new ArrayList<>();
        // Every file in the log directory is read, because the exit line may sit in any of them.
        for (File f : new File(APPConfig.ins.getAPP_logPath()).listFiles()) {
            lines.addAll(Files.readAllLines(f.toPath(), StandardCharsets.UTF_8));
        }
        // The message lists all the lines read, so a failure shows what was logged.
        assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.endsWith("[INFO]  exit: 1")));
    }
}
