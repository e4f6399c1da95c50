/*
 * Tests ShareWebActivity, the web page opened for a link. It covers the page's load and its retry
 * after a failure, the JavaScript bridge's uid and clipboard calls, the hand-off of outside links
 * to the browser, and a finished rule with nobody logged in. The page is opened either through
 * IntentUtil from a logged-in game or by building its intent with an IntentDateBean directly.
 */
package com.pelderia.pay.pa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.mingyou.mobile.sqhj.MainActivity;
import com.pelderia.pay.core.IntentDateBean;
import com.pelderia.pay.core.IntentUtil;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.testing.SdkTestBase;
import com.pelderia.pay.widget.LJWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class WebPageTest extends SdkTestBase {

    @Test
    public void aLinkOpensThePageWhichRetriesAFailedLoadAndAnswersItsBridge() throws Exception {
        MainActivity game = startAndLogIn();
        // Uses the https form of the backend link; IntentUtil opens it in ShareWebActivity, whose
        // web view must load exactly that URL.
        String link = backend.root().replace("http://", "https://") + "/h5/notice";
        IntentUtil.getInstance(game).start(game, link);
        ShareWebActivity page = Robolectric.buildActivity(ShareWebActivity.class,
                awaitStarted(ShareWebActivity.class)).setup().get();
        WebView web = page.web.getWebView();
        ShadowWebView engine = shadowOf(web);
        assertEquals(link, engine.getLastLoadedUrl());

        // A name-resolution error makes loding_faile visible. With success callbacks enabled,
        // tapping it reloads the same link and puts the web view back in place of the pane once
        // the main looper has run.
        engine.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", link);
        assertEquals(View.VISIBLE, page.loding_faile.getVisibility());
        engine.performSuccessfulPageLoadClientCallbacks();
        page.loding_faile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(link, engine.getLastLoadedUrl());
        assertEquals(View.GONE, page.loding_faile.getVisibility());
        assertEquals(View.VISIBLE, page.web.getVisibility());

        ShareWebBackDirectActivity.WebJSPInterfaceMethedBean bridge = (ShareWebBackDirectActivity.WebJSPInterfaceMethedBean)
                engine.getJavascriptInterface(LJWebView.JS_INTERFACE_NAME);
        // The bridge returns the logged-in demo account's uid as text, and copyToClipboard puts
        // its argument on the system clipboard.
        assertEquals(String.valueOf(backend.account("demo").uid), bridge.uid());
        bridge.copyToClipboard("G101-ABCDEF");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("G101-ABCDEF", clipboard.getText().toString());
    }

    /** The web page on the link, as the SDK opens it, with nobody logged in. */
    private static ShareWebActivity openPage(String link) {
        // The link goes in as the IntentDateBean's link_type_val under KEY_INTENTDATE, the same
        // extra that opened() in the pay test reads.
        IntentDateBean date = new IntentDateBean();
        date.setLink_type_val(link);
        return Robolectric.buildActivity(ShareWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShareWebActivity.class).putExtra(ShareWebBackDirectActivity.KEY_INTENTDATE, date)).setup().get();
    }

    @Test
    public void aLinkToAnOutsidePageOpensInTheBrowserAndNotInTheBridgedPage() {
        String link = backend.root() + "/h5/notice";
        ShareWebActivity page = openPage(link);
        WebView web = page.web.getWebView();
        // Returning true means the web view does not load the outside URL itself: the last loaded
        // URL stays the notice page, and an ACTION_VIEW intent for the outside URL is started
        // instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/promo"));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/promo", browser.getDataString());
    }

    @Test
    public void aFinishedRuleWithNobodyLoggedInIsPassedOver() {
        ShareWebActivity page = openPage(backend.root() + "/h5/notice");
        ((ShareWebBackDirectActivity.WebJSPInterfaceMethedBean) shadowOf(page.web.getWebView())
                .getJavascriptInterface(LJWebView.JS_INTERFACE_NAME)).onRuleFinish(true, "{\"play_game\":2}");
        // With nobody logged in, onRuleFinish leaves AccountUtil with no stored account.
        assertNull(AccountUtil.getInstance(page).getAccountData());
    }
}
