/*
 * Pays through PPayCenter.pay with a fixed order and records each pay code in payCodes. pay()
 * returns the real-name form the pay brings up, and fill() enters a name and an id card and
 * submits them. The backend account's audit state, autonym and payGame settings, together with the
 * anti-addiction root, decide what comes before pay. That covers the form and its cancel, the
 * under-age dialog, a failed real-name query, and the notice screen that gates pay until the
 * server allows it. One test shows the anti-addiction dialog and its exit.
 */
package com.pelderia.pay.pa.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.pelderia.pay.R;
import com.pelderia.pay.pa.activity.PANoticeDialogActivity;
import com.pelderia.pay.pa.activity.PaayActivity;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.http.RPCClient;
import com.pelderia.pay.testing.SdkTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What stands before pay (the real-name form, its cancel, the under-age dialog, the server's pay gate) and the
 * anti-addiction dialog.
 */
public class RealNameTest extends SdkTestBase {

    /**
     * An instance field, so JUnit gives each test an empty list.
     */
    private final List<Integer> payCodes = new ArrayList<>();

    /** Pays as the game does and returns the real-name form that comes up. */
    private Dialog pay() {
        // Clears the dialog record so the await below can only find the form this pay brings up.
        ShadowDialog.reset();
        PPayCenter.pay(order(), payCodes::add);
        // The form is told apart from other dialogs by its id-card field.
        await("the real-name form", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_id_card) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static PaayArg order() {
        PaayArg arg = new PaayArg();
        arg.MONEY_AMOUNT = "6";
        // nanoTime gives each call its own order id, so a second pay in a test is a new order.
        arg.APP_ORDER_ID = "order-" + System.nanoTime();
        arg.APP_NAME = "Security";
        arg.APP_USER_ID = "role1";
        arg.APP_USER_NAME = "hero";
        arg.NOTIFY_URI = "https://game.invalid/notify";
        arg.PA_OPEN_UID = 1;
        arg.PRODUCT_ID = "p6";
        arg.PRODUCT_NAME = "60 gems";
        arg.GAME_SERVER = "s1";
        return arg;
    }

    private static void fill(Dialog form, String name, String idCard) {
        ((EditText) form.findViewById(R.id.et_real_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_id_card)).setText(idCard);
        form.findViewById(R.id.btn_auth_submit).performClick();
    }

    @Test
    public void anUncheckedPlayerCancelsTheFormThenSubmitsItAndPayGoesOn() {
        // The login answer carries certification.realname_authentication with close set to true.
        backend.loginExtra.put("certification", Collections.singletonMap("realname_authentication",
                Collections.singletonMap("close", true)));
        backend.addAccount("player1", "pw123456");
        loginThroughTheScreen("player1", "pw123456", new ArrayList<LoginResult>());
        Dialog form = pay();
        // Cancelling reports 1015 and closes the form.
        form.findViewById(R.id.btn_auth_cancel).performClick();
        await("pay code for the cancel", () -> !payCodes.isEmpty());
        assertEquals(Collections.singletonList(1015), payCodes);
        assertFalse(form.isShowing());

        // The second pay brings the form up again; an adult id card lets pay go on to the pay
        // screen, sets the audit state to ok and adds no pay code.
        fill(pay(), "张三", BackendServer.idCard("19900101"));
        awaitStarted(PaayActivity.class);
        assertEquals("ok", backend.account("player1").auditState);
        assertEquals(Collections.singletonList(1015), payCodes);
    }

    @Test
    public void aPayWhoseRealNameQueryFailsReportsItsCode() {
        backend.addAccount("offline1", "pw123456");
        loginThroughTheScreen("offline1", "pw123456", new ArrayList<LoginResult>());
        await("the config's anti-addiction root", () -> RPCClient.SDK_ANTI_ADDICTION_URL != null);
        String anti = RPCClient.SDK_ANTI_ADDICTION_URL;
        // An anti-addiction root under /gone makes the real-name query fail; the finally restores
        // the root for later tests.
        RPCClient.SDK_ANTI_ADDICTION_URL = backend.root() + "/gone";
        try {
            PPayCenter.pay(order(), payCodes::add);
            await("the pay code", () -> !payCodes.isEmpty());
            // The failed query reports 1015.
            assertEquals(Collections.singletonList(1015), payCodes);
        } finally {
            RPCClient.SDK_ANTI_ADDICTION_URL = anti;
        }
    }

    @Test
    public void anUnderAgeCheckShowsTheAgeDialogAndItsConfirmSubmits() {
        backend.addAccount("minor1", "pw123456");
        loginThroughTheScreen("minor1", "pw123456", new ArrayList<LoginResult>());
        // An id card whose birth date is today twelve years ago, in yyyyMMdd form, so the dialog
        // shows age 12.
        String idCard = BackendServer.idCard(java.time.LocalDate.now().minusYears(12).format(
                java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
        Dialog form = pay();
        fill(form, "李四", idCard);
        await("the age dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_age_left) != null);
        Dialog age = ShadowDialog.getLatestDialog();
        assertEquals("您当前身份证年龄为12岁", ((TextView) age.findViewById(R.id.tv_age_title)).getText().toString());
        // Nothing has been submitted yet, because the age dialog comes before the submit.
        assertTrue(backend.requests("/anti/submit").isEmpty());
        // Confirming submits the form, which leaves the account in review, reports 1015 and closes
        // the form.
        age.findViewById(R.id.btn_age_left).performClick();
        await("the pay code", () -> !payCodes.isEmpty());
        assertEquals("in_review", backend.account("minor1").auditState);
        assertEquals(Collections.singletonList(1015), payCodes);
        assertFalse(form.isShowing());
    }

    @Test
    public void theAntiAddictionDialogCannotBeCancelledAndItsButtonEndsInTheExitListener() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PPayCenter.init(game);
        List<Integer> exits = new ArrayList<>();
        PPayCenter.setPpExitListener(exits::add);
        PPayCenter.showAntiAddictionDialog();
        await("the anti-addiction dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_anti_exit) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A back press must not close the dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_anti_exit).performClick();
        // The exit button hands 1 to the exit listener and closes the dialog.
        assertEquals(Collections.singletonList(1), exits);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void thePayGateOpensTheNoticeUntilTheServerAllowsPay() {
        BackendServer.Account account = backend.addAccount("payer1", "pw123456");
        // An audited, real-named account with payGame 1 is refused pay by the server: the pay
        // reports 1013 and opens the notice with showType 2.
        account.auditState = "ok";
        account.autonym = 1;
        account.payGame = 1;
        Activity game = loginThroughTheScreen("payer1", "pw123456", new ArrayList<LoginResult>());
        PPayCenter.pay(order(), payCodes::add);
        await("the pay code", () -> !payCodes.isEmpty());
        assertEquals(Collections.singletonList(1013), payCodes);
        Intent gate = awaitStarted(PANoticeDialogActivity.class);
        assertEquals(2, gate.getIntExtra("showType", 0));

        // The token before the notice screen runs, kept to see that the notice logs in again.
        String token = AccountUtil.getInstance(game).getToken();
        ActivityController<PANoticeDialogActivity> notice = Robolectric.buildActivity(PANoticeDialogActivity.class,
                gate).setup();
        // The notice's own login replaces the stored token.
        await("the notice's login", () -> !token.equals(AccountUtil.getInstance(game).getToken()));
        assertFalse(notice.get().isFinishing());

        // With payGame 2 the server allows pay; pausing and resuming the notice makes it check
        // again and close.
        account.payGame = 2;
        notice.pause().resume();
        await("the notice to close", () -> notice.get().isFinishing());
    }
}
