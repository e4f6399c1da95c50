/*
 * With a real-named demo account logged in, sends three game orders through callFromGame. They are
 * stopped in turn by the amount check (1002), the game-server check (1014) and the server's pay
 * rule (1013). The last one also opens the notice screen with showType 2.
 */
package com.pelderia.pay.pa.business;

import static org.junit.Assert.assertEquals;

import com.mingyou.mobile.sqhj.MainActivity;
import com.pelderia.pay.pa.activity.PANoticeDialogActivity;
import com.pelderia.pay.testing.SdkTestBase;
import com.pelderia.sdk.platform.PeldeRiaPlatform;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayChecksTest extends SdkTestBase {

    @Test
    public void aRealNamedUserPassesTheQueryAndTheOrderAndRuleChecksStopThePay() throws Exception {
        backend.account("demo").auditState = "ok";
        backend.account("demo").payGame = 1;
        MainActivity main = startAndLogIn();
        List<Integer> codes = new CopyOnWriteArrayList<>();
        // Pay codes reach this thread-safe list from the listener while await reads it.
        PeldeRiaPlatform.getInstance().setPayListener(codes::add);

        // An amount of 0 is refused first.
        main.nativeAndroid.callFromGame("1007", gameOrder("C1", 0, "一区"));
        await("the amount check", () -> codes.size() == 1);
        // A valid amount with an empty game server is refused next.
        main.nativeAndroid.callFromGame("1007", gameOrder("C2", 6, ""));
        await("the game server check", () -> codes.size() == 2);
        main.nativeAndroid.callFromGame("1007", gameOrder("C3", 6, "一区"));
        assertEquals(2, awaitStarted(PANoticeDialogActivity.class).getIntExtra("showType", 0));
        await("the pay rule", () -> codes.size() == 3);
        assertEquals(Arrays.asList(1002, 1014, 1013), codes);
    }
}
