/*
 * Checks what follows a login before the game gets it. A login advert closes by its button, by its
 * timer and by a click on its image, and reports show and click points. An H5 message at
 * auto-login opens its page in the advert screen. A guest upgraded in that screen's page leaves
 * another stored card account alone. A warm pop-up holds the login result until it is closed. The
 * play gate keeps the result back until the server allows play. autoLogin and
 * loginThroughTheScreen both feed LoginResults into results.
 */
package com.pelderia.pay.pa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import backend.BackendServer;

import com.pelderia.pay.R;
import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.pa.business.LoginResult;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.testing.SdkTestBase;
import com.pelderia.pay.widget.LJWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What a login shows after it: the login advert, the H5 message, the warm pop-up, the play gate. */
public class AfterLoginTest extends SdkTestBase {

    /**
     * Collects each LoginResult handed to the login callback; while it is empty the game has not
     * yet received the login.
     */
    private final List<LoginResult> results = new ArrayList<>();

    /** A start with the account stored: PPayCenter.login logs in through the auto-login dialog. */
    private void autoLogin(BackendServer.Account account) {
        // The account must be stored before login so that PPayCenter takes the auto-login path; a
        // bare Activity acts as the game.
        storeAccount(account);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PPayCenter.init(game);
        PPayCenter.login(game, results::add);
    }

    @Test
    public void aLoginAdvertShowsItsImageAndClosesByItsButtonItsTimeOrAClick() {
        backend.addAccount("adv1", "pw123456");
        // show_millisecond 4000 is the timer the byTime case checks, and sk_id 7 comes back as the
        // id of the click point.
        backend.loginExtra.put("login_ad", map("sk_id", 7, "show_num", 3, "show_millisecond", 4000,
                "vertical_img", backend.root() + "/static/ad_v.png", "horizontal_img", backend.root() + "/static/ad_h.png",
                "jump_url", backend.root() + "/h5/ad", "close_img", ""));
        loginThroughTheScreen("adv1", "pw123456", results);
        // Only the launch intent is awaited; the test then builds three separate AdvertActivity
        // instances from that same intent.
        Intent ad = awaitStarted(AdvertActivity.class);

        AdvertActivity byButton = Robolectric.buildActivity(AdvertActivity.class, ad).setup().get();
        ImageView img = byButton.findViewById(R.id.img);
        await("the advert's image", () -> img.getDrawable() != null);
        byButton.findViewById(R.id.close).performClick();
        assertTrue(byButton.isFinishing());

        AdvertActivity byTime = Robolectric.buildActivity(AdvertActivity.class, ad).setup().get();
        // After 3 900 of the 4 000 ms the screen is still open; 100 ms more reaches 4 000 and the
        // timer closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertFalse(byTime.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(byTime.isFinishing());

        AdvertActivity byClick = Robolectric.buildActivity(AdvertActivity.class, ad).setup().get();
        byClick.findViewById(R.id.img).performClick();
        assertTrue(byClick.isFinishing());
        // One show point per built screen gives 3, and only the byClick case adds a click point.
        await("the show and click points", () -> statActs("ad_show", "bigphoto").size() == 3
                && statActs("ad_click", "bigphoto").size() == 1);
        assertEquals("7", statActs("ad_click", "bigphoto").get(0));
    }

    @Test
    public void anH5MessageAtAutoLoginOpensItsPageInTheAdvertScreen() {
        String page = backend.root() + "/h5/notice";
        // show_type 2 together with h5_url makes the message open that page.
        backend.loginExtra.put("msg", map("unread_count", "0",
                "message", map("id", "1", "title", "公告", "show_type", 2, "h5_url", page)));
        autoLogin(backend.addAccount("h5user", "pw123456"));
        await("the auto-login", () -> results.size() == 1);

        // The screen is built from the intent the auto-login started, so it carries the message's
        // page URL.
        AdvertActivity screen = Robolectric.buildActivity(AdvertActivity.class, awaitStarted(AdvertActivity.class))
                .setup().get();
        LJWebView web = screen.findViewById(R.id.adWeb);
        assertEquals(page, shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aGuestUpgradedOnTheMessagePageLeavesAnotherUsersCardAccountAlone() {
        // The account history holds only the guest, while the card account belongs to "other"; the
        // upgrade must not overwrite it.
        AccountBean guest = new AccountBean();
        guest.setAccount("游客1001");
        Map<String, AccountBean> history = new LinkedHashMap<>();
        history.put("游客1001", guest);
        PrefUtil.getInstance(RuntimeEnvironment.getApplication()).setAllAccountHistory(history);
        AccountBean other = new AccountBean();
        other.setAccount("other");
        AccountUtil.getInstance(RuntimeEnvironment.getApplication()).setAccountToSdcard(other);
        AdvertActivity screen = Robolectric.buildActivity(AdvertActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), AdvertActivity.class).putExtra("message", backend.root() + "/h5/notice")).setup().get();
        LJWebView web = screen.findViewById(R.id.adWeb);
        ((AdvertActivity.WebJSPInterfaceMethedBean) shadowOf(web.getWebView())
                .getJavascriptInterface(LJWebView.JS_INTERFACE_NAME)).setUserInfo("player1", "pw123456", 1001);
        assertEquals("other", AccountUtil.getInstance(RuntimeEnvironment.getApplication()).getAccountFromeSdcard()
                .getAccount());
    }

    @Test
    public void theWarmPopUpAtAutoLoginClosesAndTheGameGetsTheLogin() {
        // Real-name authentication is not closed, and the pop-up's button and close button both
        // have the event "close".
        backend.loginExtra.put("certification", map("realname_authentication", map("close", false),
                "pop_window", map("msg", "欢迎回来", "button_text", "知道了", "button_event", "close",
                        "close_btn", true, "close_btn_event", "close")));
        autoLogin(backend.addAccount("warm2", "pw123456"));
        await("the warm pop-up", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_warm) != null);
        Dialog warm = ShadowDialog.getLatestDialog();
        // The result is held while the pop-up shows and is delivered only once it closes, exactly
        // once.
        assertTrue(results.isEmpty());
        warm.findViewById(R.id.btn_close).performClick();
        assertFalse(warm.isShowing());
        assertEquals(1, results.size());
        assertEquals(LoginResult.LOGIN_CODE_SUCCESS, results.get(0).getCode());
    }

    @Test
    public void thePlayGateHoldsTheLoginUntilTheServerAllowsPlay() {
        // playGame 1 keeps the gate closed; the test later sets 2 to open it.
        backend.addAccount("gate1", "pw123456").playGame = 1;
        Activity game = loginThroughTheScreen("gate1", "pw123456", results);
        Intent gate = awaitStarted(PANoticeDialogActivity.class);
        // The token from the screen login is kept so the test can see when the gate makes its own
        // login with a new token.
        String token = AccountUtil.getInstance(game).getToken();

        ActivityController<PANoticeDialogActivity> notice = Robolectric.buildActivity(PANoticeDialogActivity.class,
                gate).setup();
        await("the gate's login", () -> !token.equals(AccountUtil.getInstance(game).getToken()));
        // Back must not dismiss the gate, and no result may reach the game while play is refused.
        notice.get().onBackPressed();
        assertFalse(notice.get().isFinishing());
        assertTrue(results.isEmpty());

        backend.account("gate1").playGame = 2;
        // Pausing and resuming makes the gate ask the server again, and this time it now allows
        // play.
        notice.pause().resume();
        await("the gate to open", () -> notice.get().isFinishing());
        assertEquals(1, results.size());
        assertEquals(LoginResult.LOGIN_CODE_SUCCESS, results.get(0).getCode());
    }
}
