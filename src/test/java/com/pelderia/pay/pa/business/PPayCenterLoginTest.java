/*
 * Starts the launcher screen, or logs in through the login screen, against the backend and checks
 * how the login reaches the game. The evidence is APPData.ins, the LoginResult callbacks, the
 * requests the backend saw and the screens started. A stored account makes the start go through
 * the auto-login dialog. The backend's loginExtra, appUpdate and position settings shape its
 * answers to cover a missing certification, message count or rule, an update dialog and a location
 * report. Logout is checked through its result codes and the stored account.
 */
package com.pelderia.pay.pa.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.mingyou.mobile.sqhj.MainActivity;
import com.pelderia.pay.R;
import com.pelderia.pay.pa.activity.PALoginActivity;
import com.pelderia.pay.pa.activity.PALoginDialog;
import com.pelderia.pay.pa.activity.UpdateDialog;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.LogoutResult;
import com.pelderia.pay.testing.SdkTestBase;
import com.sh.data.APPData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** PPayCenter.login as the launcher calls it at start, and PPayCenter.loginOut. */
public class PPayCenterLoginTest extends SdkTestBase {

    /**
     * The account AccountUtil keeps on the device; after a confirmed logout this returns null.
     */
    private static AccountBean stored() {
        return AccountUtil.getInstance(RuntimeEnvironment.getApplication()).getAccountData();
    }

    @Test
    public void aStoredAccountLogsInThroughTheAutoLoginDialog() {
        BackendServer.Account player = backend.addAccount("auto", "pw-auto");
        storeAccount(player);
        Robolectric.buildActivity(MainActivity.class).setup();
        await("auto-login dialog", () -> ShadowDialog.getLatestDialog() instanceof PALoginDialog);
        // The game's username is the account's uid as text.
        await("game gets the login", () -> String.valueOf(player.uid).equals(APPData.ins.getUsername()));
        assertTrue(player.tokens.contains(APPData.ins.getToken()));
        assertTrue(backend.requests("/api/login").stream().anyMatch(r -> player.name.equals(r.param("account"))));
        // Drains every started intent until getNextStartedActivity returns null, and fails if any
        // of them opened the login screen, because the auto-login must not fall back to it.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(i.toString(), i.getComponent() != null
                    && PALoginActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    @Test
    public void anAutoLoginWithoutCertificationDataReachesTheGame() {
        // The login answer carries certification as null.
        backend.loginExtra.put("certification", null);
        autoLoginReachesTheGame("uncertified");
    }

    /** A stored account of that name starts the game, and its auto-login reaches the game. */
    private static void autoLoginReachesTheGame(String name) {
        BackendServer.Account player = backend.addAccount(name, "pw-" + name);
        storeAccount(player);
        Robolectric.buildActivity(MainActivity.class).setup();
        await("game gets the login", () -> String.valueOf(player.uid).equals(APPData.ins.getUsername()));
    }

    @Test
    public void anAutoLoginWhoseMessageBlockHasNoUnreadCountReachesTheGame() {
        // The message block is an empty map, so it has no unread count.
        backend.loginExtra.put("msg", Collections.emptyMap());
        autoLoginReachesTheGame("uncounted");
    }

    @Test
    public void aSwitchOfAccountGivesTheGameTheNewAccountsRealNameData() {
        BackendServer.Account player = backend.addAccount("switcher", "pw-switcher");
        // The id card is built from the birth date 19900101, which the game should get back as
        // 1990-01-01.
        player.idCard = BackendServer.idCard("19900101");
        player.autonym = 1;
        // The switch starts from a logged-in demo session; changeAccount then records the birthday
        // of each login result it receives.
        loginThroughTheScreen("demo", "demo123", new ArrayList<LoginResult>());
        List<String> birthdays = new ArrayList<>();
        PPayCenter.changeAccount(r -> birthdays.add(r.getBirthday()));
        // The login screen is built from the intent that changeAccount started, and the new
        // account is entered into it.
        PALoginActivity screen = Robolectric.buildActivity(PALoginActivity.class, awaitStarted(PALoginActivity.class))
                .setup().get();
        ((EditText) screen.findViewById(R.id.et_account)).setText(player.name);
        ((EditText) screen.findViewById(R.id.et_password)).setText(player.password);
        screen.findViewById(R.id.btn_login).performClick();
        await("the game's login result", () -> !birthdays.isEmpty());
        // Exactly one result, with 19900101 turned into 1990-01-01.
        assertEquals(Collections.singletonList("1990-01-01"), birthdays);
    }

    @Test
    public void theAutoLoginDialogsChangeAccountOpensTheLoginScreen() {
        BackendServer.Account player = backend.addAccount("changer", "pw-changer");
        storeAccount(player);
        Robolectric.buildActivity(MainActivity.class).setup();
        await("auto-login dialog", () -> ShadowDialog.getLatestDialog() instanceof PALoginDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.changeAccount).performClick();

        Intent screen = awaitStarted(PALoginActivity.class);
        // The login screen gets the stored account in its autoLoginBean extra.
        assertEquals(player.name, ((AccountBean) screen.getSerializableExtra("autoLoginBean")).getAccount());
    }

    @Test
    public void aLoginWithoutARuleGivesTheGameTodayAsTheBirthday() {
        // With no rule in the login answer, the game's birthday falls back to today's date.
        backend.loginExtra.put("rule", null);
        backend.addAccount("norule", "pw-norule");
        List<LoginResult> results = new ArrayList<>();
        loginThroughTheScreen("norule", "pw-norule", results);
        await("the game's login result", () -> !results.isEmpty());
        assertEquals(LocalDate.now().toString(), results.get(0).getBirthday());
    }

    @Test
    public void logoutReportsItsCodes() {
        // The game screen is up before the account is stored, so loginOut has an activity to show
        // its dialog on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        storeAccount(backend.addAccount("leaver", "pw-leaver"));
        List<Integer> codes = new ArrayList<>();

        // The first logout is cancelled with the left button: it reports LOGOUT_CODE_CANCLE, and
        // the stored account stays.
        PPayCenter.loginOut(main, 0, r -> codes.add(r.getCode()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_left).performClick();
        assertEquals("leaver", stored().getAccount());
        PPayCenter.loginOut(main, 0, r -> codes.add(r.getCode()));
        // The second logout is confirmed with the right button: it reports LOGOUT_CODE_OUT and
        // clears the stored account.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();

        assertEquals(Arrays.asList(LogoutResult.LOGOUT_CODE_CANCLE, LogoutResult.LOGOUT_CODE_OUT), codes);
        assertNull(stored());
    }

    @Test
    public void anUpdateAnswerShowsTheUpdateDialogAndClosingItGoesOnToLogin() {
        // Upgrade type 1 makes the start show the update dialog; the finally sets it back to 0 so
        // that later starts see no update.
        backend.appUpdate.put("game_upgrade_type", 1);
        backend.appUpdate.put("upgrade_title", "新版本 1.1");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            await("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("新版本 1.1", ((TextView) update.findViewById(R.id.tv_update_title)).getText().toString());
            update.findViewById(R.id.btn_update_close).performClick();
            // Closing the update dialog must still lead on to the login screen.
            awaitStarted(PALoginActivity.class);
        } finally {
            backend.appUpdate.put("game_upgrade_type", 0);
        }
    }

    @Test
    public void aLoginReportsTheLastKnownLocationOnlyWithALocationPermission() throws Exception {
        // Turns on the backend's position setting for this test only; the finally turns it off.
        backend.position = true;
        try {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(30.2741);
            here.setLongitude(120.1551);
            here.setTime(System.currentTimeMillis());
            // A last known GPS fix, to be read once the location permission is granted.
            shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
            backend.addAccount("unlocated", "pw-unlocated");
            // The first login runs without the location permission and is logged out again at
            // once.
            Activity game = loginThroughTheScreen("unlocated", "pw-unlocated", new ArrayList<LoginResult>());
            AccountUtil.getInstance(game).accountLoginOut(game);

            // Fine location is granted only now, for the second login.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Thread.sleep(500); // PPayCenter.login drops a call within 500 ms of the last one
            BackendServer.Account player = backend.addAccount("located", "pw-located");
            loginThroughTheScreen("located", "pw-located", new ArrayList<LoginResult>());
            // Waits up to 5_000 for the position report of the second login.
            BackendServer.Request report = backend.awaitRequest("/api/position", 5_000);
            assertEquals("30.2741", report.param("latitude"));
            assertEquals("120.1551", report.param("longitude"));
            assertTrue(report.reply.contains("\"is_success\":true"));
            // Every position request carries the second account's uid, so the first login, made
            // without the permission, sent none.
            for (BackendServer.Request each : backend.requests("/api/position")) {
                assertEquals(String.valueOf(player.uid), each.param("uid"));
            }
        } finally {
            backend.position = false;
        }
    }
}
