/*
 * Tests the user centre: opening it through PPayCenter.userCenter, the web tabs built from the
 * backend's sdkMain list, a tab page's failure pane and retry, and FloatWindowService stopping on
 * entry and starting on leaving. The other tests put CommonWebFragment on a bare FragmentActivity
 * and call its JavaScript bridge directly. They check how the bridge updates the account history
 * in PrefUtil and that history clearing is posted to the UI thread.
 */
package com.pelderia.pay.pa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mingyou.mobile.sqhj.MainActivity;
import com.pelderia.pay.R;
import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.service.FloatWindowService;
import com.pelderia.pay.testing.SdkTestBase;
import com.pelderia.pay.widget.LJWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserCentreTest extends SdkTestBase {

    @Test
    public void userCenterOpensItsTabPageWithTheLoginAndLeavingBringsTheBallBack() throws Exception {
        // the web tabs only (account, message, customer): the gift and forum tabs have their own tests
        backend.sdkMain.removeIf(tab -> !"web".equals(tab.get("type")));
        MainActivity game = startAndLogIn();
        Application app = RuntimeEnvironment.getApplication();
        // Opening the centre stops the float ball service before the centre's activity has even
        // been built.
        PPayCenter.userCenter(game);
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        ActivityController<MGMainActivity> centre = Robolectric.buildActivity(MGMainActivity.class,
                awaitStarted(MGMainActivity.class)).create().start();
        // The loaded URL carries the login as query parameters (appkey, the demo account's uid and
        // one of its tokens); without the query it is the customer page.
        Uri page = Uri.parse(shadowOf(((LJWebView) centre.get().findViewById(R.id.web)).getWebView()).getLastLoadedUrl());
        assertEquals(backend.root() + "/h5/customer", page.buildUpon().clearQuery().build().toString());
        assertEquals("sec1001", page.getQueryParameter("appkey"));
        assertEquals(String.valueOf(backend.account("demo").uid), page.getQueryParameter("uid"));
        assertTrue(backend.account("demo").tokens.contains(page.getQueryParameter("token")));
        centre.resume().visible();

        // The page loaded shows and takes the taps; a failed load shows the failure pane, whose retry loads again.
        View tab = centre.get().getCurrentFragment().getView();
        LJWebView web = tab.findViewById(R.id.web);
        View pane = tab.findViewById(R.id.loadingView);
        ShadowWebView engine = shadowOf(web.getWebView());
        // Progress 100 with no error ends the load, so the web view shows and the pane stays
        // hidden.
        engine.getWebChromeClient().onProgressChanged(web.getWebView(), 100);
        assertTrue(web.isShown());
        assertFalse(pane.isShown());
        // An error reported before the load ends makes the pane show once progress reaches 100,
        // with the failure message.
        engine.getWebViewClient().onReceivedError(web.getWebView(), -6, "net::ERR_CONNECTION_REFUSED", page.toString());
        engine.getWebChromeClient().onProgressChanged(web.getWebView(), 100);
        assertTrue(pane.isShown());
        assertEquals("加载失败，再试试吧~", ((TextView) pane.findViewById(R.id.failedMessage)).getText().toString());
        // Makes each later load run the shadow's success callbacks, so the retry button's reload
        // hides the pane once the main looper has run the posted work.
        engine.performSuccessfulPageLoadClientCallbacks();
        pane.findViewById(R.id.setNetwork).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pane.isShown());

        ViewGroup tabBar = centre.get().findViewById(R.id.mgMainTabBar);
        String[] names = {"账号", "消息", "客服"};
        // The first three buttons of the tab bar are the account, message and customer tabs kept
        // above; each click must show a visible fragment with that title.
        for (int i = 0; i < names.length; i++) {
            tabBar.getChildAt(i).performClick();
            Fragment shown = centre.get().getCurrentFragment();
            assertTrue(shown.isVisible());
            assertEquals(names[i], ((TextView) shown.getView().findViewById(R.id.forum_title_center)).getText().toString());
        }

        // Empties the queue of started services, so the next one read is the service started by
        // leaving the centre.
        while (shadowOf(app).getNextStartedService() != null) {
            // the ball of the login
        }
        // Going back to the game and destroying the centre starts the float ball service again.
        centre.get().getCurrentFragment().getView().findViewById(R.id.backToGame).performClick();
        centre.pause().stop().destroy();
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** The account tab's page on its own, as the centre adds it; returns its web view. */
    private static WebView openAccountTab() {
        // commitNow adds the page synchronously, so its view and web view exist when the method
        // returns.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonWebFragment page = new CommonWebFragment();
        Bundle args = new Bundle();
        args.putCharSequence(CommonWebFragment.KEY_FIRST_URL, backend.root() + "/h5/account");
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return ((LJWebView) page.getView().findViewById(R.id.web)).getWebView();
    }

    private static CommonWebFragment.MyJavaScriptInterface bridge(WebView web) {
        // The page registers its bridge on the web view under LJWebView.JS_INTERFACE_NAME; the
        // cast fails if an object of another type is found there.
        return (CommonWebFragment.MyJavaScriptInterface) shadowOf(web).getJavascriptInterface(LJWebView.JS_INTERFACE_NAME);
    }

    private static AccountBean account(String name, int uid) {
        AccountBean bean = new AccountBean();
        bean.setAccount(name);
        bean.setUid(uid);
        return bean;
    }

    @Test
    public void theGuestThePageUpgradesIsRenamedInTheHistoryBeforeAnotherAccount() {
        // The LinkedHashMap keeps insertion order: 游客1001 (uid 1001) comes before demo (uid 1002).
        Map<String, AccountBean> history = new LinkedHashMap<>();
        history.put("游客1001", account("游客1001", 1001));
        history.put("demo", account("demo", 1002));
        PrefUtil prefs = PrefUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setAllAccountHistory(history);
        // The page reports a login as player1 with uid 1001, the same uid as 游客1001. That entry
        // drops out and player1 lands after demo, giving the keys demo, player1.
        bridge(openAccountTab()).setUserInfo("player1", "pw123456", "t1", 1001);
        assertEquals(Arrays.asList("demo", "player1"), new ArrayList<>(prefs.getAllAccountHistory().keySet()));
    }

    @Test
    public void thePageClearsItsHistoryOnTheUiThread() throws Exception {
        WebView web = openAccountTab();
        // cleanHistory runs on a plain thread that is joined, so the call has returned before the
        // checks.
        Thread bridgeThread = new Thread(() -> bridge(web).cleanHistory());
        bridgeThread.start();
        bridgeThread.join();
        // Nothing is cleared until the main looper runs, which shows the clearing was posted to
        // the UI thread rather than done on the calling thread.
        assertFalse(shadowOf(web).wasClearHistoryCalled());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).wasClearHistoryCalled());
    }
}
