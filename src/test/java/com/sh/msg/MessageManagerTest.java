/*
 * Sends the game's bridge messages through the engine's callFromGame as the game would, and checks
 * what reaches the backend, the dialogs, the clipboard, the started activities, the game's replies
 * and the log file. Tests that need a player store an account first so the launcher's auto-login
 * signs it in, then wait until the game's data holds that uid. Pay tests cover a player in review,
 * who gets code 1015 and the anti-addiction dialog, and an unchecked player, who sees the
 * real-name form on each of six orders. Other tests switch accounts, copy text, open links, answer
 * version queries and write log lines.
 */
package com.sh.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import backend.BackendServer;

import com.mingyou.mobile.sqhj.MainActivity;
import com.pelderia.pay.R;
import com.pelderia.pay.pa.activity.PALoginActivity;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.business.PaayArg;
import com.pelderia.pay.testing.SdkTestBase;
import com.pelderia.pay.widget.dialog.AntiAddictionDialog;
import com.pelderia.sdk.platform.PeldeRiaPlatform;
import com.sh.data.APPConfig;
import com.sh.data.APPData;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The game's messages, sent through the engine stand-in as the game sends them. */
public class MessageManagerTest extends SdkTestBase {

    /** Starts the launcher with the account stored, so the start logs it in through the auto-login dialog. */
    private static MainActivity startLoggedIn(BackendServer.Account account) {
        // The account is stored before the launcher is built, because the start reads the stored
        // account to choose the auto-login.
        storeAccount(account);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The auto-login is done once APPData holds the account's uid as its username.
        await("login of " + account.name, () -> String.valueOf(account.uid).equals(APPData.ins.getUsername()));
        return main;
    }

    @Test
    public void roleMessagesSubmitCreateEnterAndLevelUp() {
        BackendServer.Account player = backend.addAccount("roles", "pw-roles");
        EgretNativeAndroid game = startLoggedIn(player).nativeAndroid;
        game.callFromGame("1004", "{\"sid\":\"3\",\"roleName\":\"阿青\",\"serverName\":\"三区\"}");
        // Messages 1001 and 1005 each send one /role/data_add, and their levels 1 and 2 come back
        // as rolePower.
        game.callFromGame("1001", "{\"sid\":\"3\",\"roleName\":\"阿青\",\"level\":\"1\",\"roleId\":\"r7\",\"serverName\":\"三区\"}");
        game.callFromGame("1005", "{\"sid\":\"3\",\"roleName\":\"阿青\",\"level\":\"2\",\"roleId\":\"r7\",\"serverName\":\"三区\"}");

        BackendServer.Request created = backend.awaitRequest("/api/role_add", 10_000);
        assertEquals(Arrays.asList("阿青", "三区", String.valueOf(player.uid)),
                Arrays.asList(created.param("role_name"), created.param("server"), created.param("uid")));
        List<String> entered = new ArrayList<>();
        // The two role reports may arrive in either order, so they are sorted before comparing.
        for (BackendServer.Request r : backend.awaitRequests("/role/data_add", 2, 10_000)) {
            entered.add(r.param("uid") + " " + r.param("roleId") + " " + r.param("roleName") + " " + r.param("rolePower"));
        }
        Collections.sort(entered);
        assertEquals(Arrays.asList(player.uid + " r7 阿青 1", player.uid + " r7 阿青 2"), entered);
    }

    @Test
    public void payMessageReachesPayAndTheGameGetsTheCode() throws Exception {
        BackendServer.Account minor = backend.addAccount("minor", "pw-minor");
        minor.auditState = "in_review";
        EgretNativeAndroid game = startLoggedIn(minor).nativeAndroid;
        game.callFromGame("1007", gameOrder("o-77", 6, "三区"));

        // a minor may not pay: the real-name check answers 1015 without a pay screen; the state query beside the
        // pay shows the anti-addiction dialog
        await("pay result", () -> ShadowLog.getLogsForTag("GameTool").stream()
                .anyMatch(l -> l.msg.equals("pay result: 1015")));
        await("anti-addiction dialog", () -> ShadowDialog.getLatestDialog() instanceof AntiAddictionDialog);
        // The order's arguments must match gameOrder's fields, with the price as "6" and the
        // player's uid as the open uid.
        PaayArg order = PPayCenter.getArgs();
        assertEquals(Arrays.asList("o-77", "6", "60钻石", "gem60", "r1", "勇者", "三区", minor.uid),
                Arrays.asList(order.APP_ORDER_ID, order.MONEY_AMOUNT, order.PRODUCT_NAME, order.PRODUCT_ID,
                        order.APP_USER_ID, order.APP_USER_NAME, order.GAME_SERVER, order.PA_OPEN_UID));
    }

    @Test
    public void payMessageOfAnUncheckedPlayerOpensTheFormThatServesThePay() throws Exception {
        MainActivity main = startLoggedIn(backend.addAccount("unchecked", "pw-unchecked"));
        List<Integer> codes = new CopyOnWriteArrayList<>();
        // The listener collects each pay result code the platform passes to the game.
        PeldeRiaPlatform.getInstance().setPayListener(codes::add);
        // the pay and the state query beside it both ask the state: whichever answers first, the form is the pay's
        for (int i = 1; i <= 6; i++) {
            // Resetting means getLatestDialog can only return a dialog shown for this round's
            // order.
            ShadowDialog.reset();
            main.nativeAndroid.callFromGame("1007", gameOrder("U" + i, 6, "一区"));
            await("the real-name form", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btn_auth_cancel) != null);
            // Each order sends two state queries, so after round i there are 2·i of them; waiting
            // for both settles the round's race before the form is cancelled.
            backend.awaitRequests("/anti/query", 2 * i, 10_000);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_auth_cancel).performClick();
            // A copy of i, because the lambda needs an effectively final value.
            int paid = i;
            await("the code of pay " + i, () -> codes.size() == paid);
        }
        // Six rounds, each ending in 1015, whichever of the two queries answered first.
        assertEquals(Collections.nCopies(6, 1015), codes);
    }

    @Test
    public void switchAccountOpensTheLoginScreenAndTheSocketTakesTheNewLogin() {
        BackendServer.Account first = backend.addAccount("first", "pw-first");
        BackendServer.Account other = backend.addAccount("other", "pw-other");
        EgretNativeAndroid game = startLoggedIn(first).nativeAndroid;
        // Message 1003 with an empty body opens the login screen for another account.
        game.callFromGame("1003", "");

        PALoginActivity screen = Robolectric.buildActivity(PALoginActivity.class, awaitStarted(PALoginActivity.class))
                .setup().get();
        ((EditText) screen.findViewById(R.id.et_account)).setText(other.name);
        ((EditText) screen.findViewById(R.id.et_password)).setText(other.password);
        screen.findViewById(R.id.btn_login).performClick();
        await("game has the other account", () -> String.valueOf(other.uid).equals(APPData.ins.getUsername()));
        // The socket's login event must name the new uid and be marked valid by the backend.
        await("socket login of the other account", () -> backend.wsEvents.stream()
                .anyMatch(e -> "login".equals(e.event) && e.data.contains("\"uid\":" + other.uid) && e.valid));
    }

    @Test
    public void copyAndOpenLinkMessages() {
        EgretNativeAndroid game = Robolectric.buildActivity(MainActivity.class).setup().get().nativeAndroid;
        game.callFromGame("1011", "邀请码 X7Q2");
        String page = backend.root() + "/h5/forum";
        // The same page with an ftp: scheme must not be opened; only the http page counts.
        game.callFromGame("1012", page.replace("http:", "ftp:"));
        game.callFromGame("1012", page);

        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 X7Q2", clip.getPrimaryClip().getItemAt(0).getText().toString());
        List<Uri> opened = new ArrayList<>();
        // Drains every queued start; only VIEW intents count as opened links.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                opened.add(i.getData());
            }
        }
        assertEquals(Arrays.asList(Uri.parse(page)), opened);
    }

    @Test
    public void versionMessagesAnswerTheGame() {
        EgretNativeAndroid game = Robolectric.buildActivity(MainActivity.class).setup().get().nativeAndroid;
        // Each of the three messages makes the game answer ResVersionFinish: the first two echo
        // their body, and 1025 answers with an empty string.
        game.callFromGame("ReqGetVersion", "1.2.3");
        game.callFromGame("1009", "1.2.4");
        game.callFromGame("1025", "");
        assertEquals(Arrays.asList("1.2.3", "1.2.4", ""), game.getSentToGame("ResVersionFinish"));
    }

    @Test
    public void logMessagesAreWrittenToTheLogFile() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        EgretNativeAndroid game = main.get().nativeAndroid;
        game.callFromGame("sendToNative", "hello");
        game.callFromGame("@onState", "running");
        game.callFromGame("@onError", "boom");
        game.callFromGame("@onJSError", "js boom");
        // The log lines are checked only after the activity has been destroyed.
        main.pause().stop().destroy();
        for (String sent : new String[]{"sendToNative: hello", "@onState: running", "@onError: boom", "@onJSError: js boom"}) {
            assertLogged(sent);
        }

        // the game started again in the same process logs again
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        again.get().nativeAndroid.callFromGame("sendToNative", "again");
        again.pause().stop().destroy();
        // The new line must reach the files after the first launcher was destroyed.
        assertLogged("sendToNative: again");
    }

    private static void assertLogged(String sent) throws Exception {
        List<String> lines = new ArrayList<>();
        // Every file in the log folder is read, so a line counts whichever file received it.
        for (File f : new File(APPConfig.ins.getAPP_logPath()).listFiles()) {
            lines.addAll(Files.readAllLines(f.toPath(), StandardCharsets.UTF_8));
        }
        // Each message is logged at ERROR level as "Get " followed by its name and body; matching
        // the line's end passes over its leading part.
        assertTrue(sent + " in " + lines, lines.stream().anyMatch(l -> l.endsWith("[ERROR]  Get " + sent)));
    }
}
