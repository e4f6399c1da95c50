/*
 * Drives a real login through the game's launcher and the login screen, then checks what the
 * account store and the preferences keep. A confirmed logout must clear the current account but
 * leave the login history. The second test logs in through the shared helper and reads the copy of
 * the account kept on the card. Both rely on the base class clearing the store's singleton before
 * each test, so the store read here belongs to this test's context.
 */
package com.pelderia.pay.pa.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import com.mingyou.mobile.sqhj.MainActivity;
import com.pelderia.pay.R;
import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.pa.activity.PALoginActivity;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.testing.SdkTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account store: a login through the login screen, then a logout.
 */
public class AccountUtilTest extends SdkTestBase {

    @Test
    public void aLoginIsStoredEncryptedAndKeptInTheHistoryAndALogoutForgetsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launcher opens the login screen asynchronously, so the main looper is pumped until a
        // start is queued before it is taken.
        await("login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PALoginActivity.class.getName(), next.getComponent().getClassName());
        PALoginActivity login = Robolectric.buildActivity(PALoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("demo");
        ((EditText) login.findViewById(R.id.et_password)).setText("demo123");
        login.findViewById(R.id.btn_login).performClick();

        AccountUtil store = AccountUtil.getInstance(main);
        // The login reply is not handled synchronously with the click, so the store is polled
        // until it holds an account rather than read at once.
        await("stored account", () -> store.getAccountData() != null);
        BackendServer.Account demo = backend.account("demo");
        AccountBean stored = store.getAccountData();
        assertEquals(demo.uid, stored.getUid());
        assertTrue(demo.tokens.contains(stored.getToken()));
        String kept = PrefUtil.getInstance(main).getAccountData();
        assertFalse(kept.isEmpty());
        // The kept string must contain neither the account name nor the token in plain text; the
        // failure message shows the string.
        assertFalse(kept, kept.contains("demo") || kept.contains(stored.getToken()));
        assertEquals(stored.getToken(), PrefUtil.getInstance(main).getAllAccountHistory().get("demo").getToken());

        final LogoutResult[] out = new LogoutResult[1];
        // The callback only fills the array, and it answers once the dialog's right-hand confirm
        // button is clicked, so out[0] is read after that click.
        PPayCenter.loginOut(main, 0, result -> out[0] = result);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        assertEquals(LogoutResult.LOGOUT_CODE_OUT, out[0].getCode());
        assertEquals(String.valueOf(demo.uid), out[0].getOpenUid());
        // After logout there is no current account and the uid reads "0", yet the history entry
        // for demo survives.
        assertNull(store.getAccountData());
        assertEquals("0", store.getUid());
        assertNotNull(PrefUtil.getInstance(main).getAllAccountHistory().get("demo"));
    }

    @Test
    public void theCardCopyOfAPlayerLeavesOutTheTokenAndThePassword() {
        MainActivity main = startAndLogIn();
        AccountBean card = AccountUtil.getInstance(main).getAccountFromeSdcard();
        assertEquals(backend.account("demo").uid, card.getUid());
        // The card copy carries the uid but neither the password nor the token.
        assertNull(card.getPass());
        assertNull(card.getToken());
    }
}
