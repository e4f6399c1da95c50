/*
 * Exercises PALoginActivity through its three ways in (account and password, phone and code,
 * tourist) and checks what follows a login. Each test builds MainActivity, waits for the login
 * screen that it starts, and builds that screen from the started intent. The test then types into
 * the fields and clicks. Results are checked where they end up: APPData for the game's login,
 * AccountUtil for the stored account, and the backend for accounts, codes and socket events.
 */
package com.pelderia.pay.pa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import com.mingyou.mobile.sqhj.MainActivity;
import com.pelderia.pay.R;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.service.FloatWindowService;
import com.pelderia.pay.testing.SdkTestBase;
import com.sh.data.APPData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login screen as the launcher opens it when no account is stored; the game's login lands in APPData. */
public class PALoginActivityTest extends SdkTestBase {

    /**
     * Setting up MainActivity is what starts the login screen; the intent it started is then used
     * to build PALoginActivity.
     */
    private static PALoginActivity openLoginScreen() {
        Robolectric.buildActivity(MainActivity.class).setup();
        return Robolectric.buildActivity(PALoginActivity.class, awaitStarted(PALoginActivity.class)).setup().get();
    }

    private static void type(PALoginActivity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static void awaitGameLogin(BackendServer.Account account) {
        // APPData's username holds the account's uid as text, so the login counts as done once the
        // two match.
        await("game gets " + account.name, () -> String.valueOf(account.uid).equals(APPData.ins.getUsername()));
    }

    private static AccountBean stored() {
        // Returns the account that AccountUtil keeps for the application, read after a login to
        // check what was stored.
        return AccountUtil.getInstance(RuntimeEnvironment.getApplication()).getAccountData();
    }

    @Test
    public void accountAndPasswordLogIn() {
        BackendServer.Account player = backend.addAccount("player", "pw-player");
        PALoginActivity screen = openLoginScreen();
        type(screen, R.id.et_account, player.name);
        type(screen, R.id.et_password, "wrong");
        // A wrong password brings the refusal toast and the screen stays open, so the same fields
        // can be used again.
        screen.findViewById(R.id.btn_login).performClick();
        await("refusal", () -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());

        type(screen, R.id.et_password, player.password);
        screen.findViewById(R.id.btn_login).performClick();
        awaitGameLogin(player);
        // The token handed to the game must be one that the backend issued to this account.
        assertTrue(player.tokens.contains(APPData.ins.getToken()));
        assertEquals(player.name, stored().getAccount());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void phoneAndCodeLogIn() {
        String mobile = "13800138000";
        PALoginActivity screen = openLoginScreen();
        // The phone tab has its own fields and buttons; the code is read back from the backend
        // once it has been sent there.
        screen.findViewById(R.id.tv_tab_phone).performClick();
        type(screen, R.id.et_login_phone, mobile);
        screen.findViewById(R.id.tv_get_code).performClick();
        await("code sent", () -> backend.codes.get(mobile) != null);
        await("code request answered", () -> "发送成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        type(screen, R.id.et_login_code, backend.codeFor(mobile));
        screen.findViewById(R.id.btn_phone_login).performClick();
        // Logging in with a code creates an account for that mobile at the backend; the test finds
        // it by mobile to learn which uid to wait for.
        await("phone account", () -> backend.accounts.stream().anyMatch(a -> mobile.equals(a.mobile)));
        BackendServer.Account account = backend.accounts.stream().filter(a -> mobile.equals(a.mobile)).findFirst().get();
        awaitGameLogin(account);
        assertEquals(mobile, stored().getMobile());
    }

    @Test
    public void touristLoginMakesATouristAccount() {
        PALoginActivity screen = openLoginScreen();
        screen.findViewById(R.id.btn_tourist).performClick();
        // Tourist accounts are the ones of type 2, and the tourist button creates one at the
        // backend.
        await("tourist account", () -> backend.accounts.stream().anyMatch(a -> a.type == 2));
        BackendServer.Account tourist = backend.accounts.stream().filter(a -> a.type == 2).findFirst().get();
        awaitGameLogin(tourist);
        // stored with the password the server gave it, so the next start logs it in again
        assertEquals(tourist.name, stored().getAccount());
        assertEquals(tourist.password, stored().getPass());
        // The same server-given password is also written to the copy on the sdcard.
        assertEquals(tourist.password, AccountUtil.getInstance(screen).getAccountFromeSdcard().getPass());
    }

    @Test
    public void afterLoginTheFloatBallStartsAndTheSocketLogsIn() {
        BackendServer.Account player = backend.addAccount("ball", "pw-ball");
        PALoginActivity screen = openLoginScreen();
        type(screen, R.id.et_account, player.name);
        type(screen, R.id.et_password, player.password);
        screen.findViewById(R.id.btn_login).performClick();
        awaitGameLogin(player);

        // The next service started after the login is FloatWindowService.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), service.getComponent().getClassName());
        // The socket's login event must be valid and must carry the player's uid in its JSON data.
        await("socket login", () -> backend.wsEvents.stream()
                .anyMatch(e -> "login".equals(e.event) && e.valid && e.data.contains("\"uid\":" + player.uid)));
    }
}
