package com.mingyou.mobile.sqhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelderia.pay.pa.activity.PALoginActivity;
import com.pelderia.pay.pa.http.RPCClient;
import com.pelderia.pay.testing.SdkTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends SdkTestBase {

    @Test
    public void launcherReachesInitAndOpensTheLoginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(backend.awaitRequest("/api/sdk_config", 10_000));
        await("roots from the config reply", () -> backend.root().equals(RPCClient.PAPA_ACCOUNTROOT));
        await("login screen", () -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && PALoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals(PALoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
