/*
 * Logs a player in through the login screen while the backend's login-ad answer is set, then
 * checks what that answer puts on screen. A show_type 2 answer gives a popup banner over the game
 * whose text is the ad title, whose button opens a web screen, and which hides itself after a
 * while. A show_type 1 answer opens the advert screen, which finishes on an image click or when
 * its delayed_close runs out. The show and click statistics of each ad are counted from the /point
 * requests by points(). The last test inits the SDK, waits for the config's roots and opens the
 * web ad dialog.
 */
package com.pelderia.pay.pa.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;

import com.pelderia.pay.R;
import com.pelderia.pay.pa.activity.AdvertActivity;
import com.pelderia.pay.pa.activity.ShareWebActivity;
import com.pelderia.pay.pa.http.RPCClient;
import com.pelderia.pay.testing.SdkTestBase;
import com.pelderia.pay.widget.LJWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What the login-ad answer shows after login (the advert screen, the banner over the game), and the web ad dialog. */
public class BannerWebAdTest extends SdkTestBase {

    /**
     * Keeps the /point requests whose event parameter equals event and whose body contains group
     * anywhere; the body test is a substring match, and no match gives an empty list.
     */
    private static List<BackendServer.Request> points(String event, String group) {
        List<BackendServer.Request> found = new ArrayList<>();
        for (BackendServer.Request r : backend.requests("/point")) {
            if (event.equals(r.param("event")) && r.body.contains(group)) {
                found.add(r);
            }
        }
        return found;
    }

    @Test
    public void aBannerAdvertShowsItsTextOpensItsLinkAndClosesByItself() {
        String link = backend.root() + "/h5/perfect";
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("show_type", 2);
        ad.put("title_copywriting", "完善账号，领取新手礼包");
        ad.put("title_icon", backend.root() + "/static/title.png");
        ad.put("title_btn_icon", backend.root() + "/static/button.png");
        ad.put("title_jump_url", link);
        backend.loginAd = ad;
        backend.addAccount("banner1", "pw123456");
        loginThroughTheScreen("banner1", "pw123456", new ArrayList<LoginResult>());

        // A one-element array lets the await lambda below hand the popup it found back to the
        // test.
        PopupWindow[] banner = new PopupWindow[1];
        await("the banner", () -> (banner[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow()) != null && banner[0].isShowing());
        TextView text = banner[0].getContentView().findViewById(R.id.loginMessage);
        assertEquals("完善账号，领取新手礼包", text.getText().toString());
        banner[0].getContentView().findViewById(R.id.changeAccount).performClick();
        // 500 ms are enough for the web screen to start, and the banner must still be up after
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        awaitStarted(ShareWebActivity.class);
        assertTrue(banner[0].isShowing());
        // These 4500 ms bring the clock to 5000 ms in all, by which time the banner must have
        // closed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertFalse(banner[0].isShowing());
        // One show and one click, since the banner was shown once and its button pressed once.
        await("the show and click points", () -> points("sdkVistPage", "accountNoticeTitleAd").size() == 1
                && points("sdkClickPage", "accountNoticeTitleAd").size() == 1);
    }

    @Test
    public void aBigAdvertAnswerOpensTheAdvertScreenThatClosesOnAClickOrAfterItsTime() {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("show_type", 1);
        ad.put("award_type", 1);
        // The advert screen closes by itself after 5000 ms, traced below as 4900 + 100.
        ad.put("delayed_close", 5000);
        ad.put("big_portrait_img", backend.root() + "/static/big_portrait.png");
        ad.put("big_landscape_img", backend.root() + "/static/big_landscape.png");
        ad.put("bmg_jump_url", backend.root() + "/h5/reward");
        backend.loginAd = ad;
        backend.addAccount("bigad1", "pw123456");
        loginThroughTheScreen("bigad1", "pw123456", new ArrayList<LoginResult>());
        Intent opened = awaitStarted(AdvertActivity.class);

        // Two screens are built from the same intent: the first is closed by a click, the second
        // is left to time out.
        AdvertActivity byClick = Robolectric.buildActivity(AdvertActivity.class, opened).setup().get();
        ImageView img = byClick.findViewById(R.id.img);
        // The click is made only once the image has a drawable.
        await("the advert's image", () -> img.getDrawable() != null);
        img.performClick();
        assertTrue(byClick.isFinishing());

        AdvertActivity byTime = Robolectric.buildActivity(AdvertActivity.class, opened).setup().get();
        // At 4900 ms the screen is still open; 100 ms more reach the 5000 ms of delayed_close, and
        // it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(byTime.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(byTime.isFinishing());
        // Two show points, one for each advert screen built, and one click point from the first.
        await("the show and click points", () -> points("sdkVistPage", "accountBigImageAd").size() == 2
                && points("sdkClickPage", "accountBigImageAd").size() == 1);
    }

    @Test
    public void theWebAdDialogLoadsThePayTransferPageAndATapOutsideItClosesIt() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PPayCenter.init(game);
        // The expected page address is built on the backend root, so the test waits until the
        // config reply has set the account root to it.
        await("the roots from the config", () -> backend.root().equals(RPCClient.PAPA_ACCOUNTROOT));
        PPayCenter.showWebAdDialog(game);
        Dialog dialog = ShadowDialog.getLatestDialog();
        LJWebView page = dialog.findViewById(R.id.webView);
        assertEquals(backend.root() + "/pay/pay_transfer", shadowOf(page.getWebView()).getLastLoadedUrl());
        // A click on mainAd stands for the tap outside the page and must dismiss the dialog.
        dialog.findViewById(R.id.mainAd).performClick();
        assertFalse(dialog.isShowing());
    }
}
