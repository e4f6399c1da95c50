/*
 * Works through the gift centre under Robolectric as a user who logged in on the SDK's login
 * screen. The helpers find the gift list of the tab currently shown, claim a gift and read the
 * code from the code dialog, read a row's remaining count, switch tabs, and check that loading
 * dialogs have closed. The tests cover claiming and copying a code, refused, offline and
 * logged-out claims, and paging through the list and refreshing it. They also cover the box tab's
 * listing and deletion, the detail screen and its result, the my-gifts screen, leaving that screen
 * mid-load, and a failed box load followed by a retry. Backend flags and lists that a test changes
 * are put back in finally.
 */
package com.pelderia.pay.pa.activity;

import static com.pelderia.pay.pa.activity.UserCentreSteps.findRow;
import static com.pelderia.pay.pa.activity.UserCentreSteps.login;
import static com.pelderia.pay.pa.activity.UserCentreSteps.openUserCentre;
import static com.pelderia.pay.pa.activity.UserCentreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mingyou.mobile.sqhj.MainActivity;
import com.pelderia.pay.R;
import com.pelderia.pay.core.ForumUtil;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.testing.SdkTestBase;
import com.pelderia.pay.widget.ForumLoadingView;
import com.pelderia.pay.widget.LodingDialog;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The gift centre (the user centre's gift tab, its detail and my-gifts screens) as a user logged in on the SDK's
 * login screen uses it. Each test logs in as its own new account, so one test's claims do not show in another.
 */
public class GiftCentreTest extends SdkTestBase {

    /**
     * Reads from the current fragment, so after selectTab it returns the list of the tab that is
     * now shown.
     */
    private static ListView giftList(MGMainActivity centre) {
        return centre.getCurrentFragment().getView().findViewById(R.id.papa_listView);
    }

    /** Claims the gift with its button on the gift tab and answers the code the code dialog shows. */
    private static String claim(ListView list, BackendServer.Gift gift) {
        // Picks the row whose name view shows the gift's name and clicks that row's claim button.
        row(list, R.id.giftItemName, gift.name).findViewById(R.id.giftItemReceive).performClick();
        // Waits until the latest dialog is showing and has the code view, so a loading dialog
        // shown first is not taken for it.
        await("code dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.saveCodeContent) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.saveCodeContent)).getText().toString();
    }

    /**
     * Passes only when no LodingDialog ever shown is still showing.
     */
    private static void awaitLoadingDialogClosed() {
        await("loading dialog closed", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof LodingDialog && d.isShowing()));
    }

    private static String surplus(ListView list, BackendServer.Gift gift) {
        return ((TextView) row(list, R.id.giftItemName, gift.name).findViewById(R.id.giftItemSurplus)).getText().toString();
    }

    /** Whether {@code v} or a view inside it shows {@code text}. */
    private static boolean shows(View v, String text) {
        // isShown is false if the view or any ancestor is hidden, so text in a hidden footer does
        // not count.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // Searches depth first through child views; anything that is not a ViewGroup ends the loop
        // at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void selectTab(ListView list, int index) {
        // The first child of the tab strip holds the tab buttons; index 1 is the box tab in these
        // tests.
        ViewGroup tabs = row(list, R.id.giftTabs, null).findViewById(R.id.giftTabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
    }

    @Test
    public void giftTabListsClaimsCopiesAndAsksForLogin() {
        MainActivity main = login(backend, "giftlist");
        ListView list = giftList(openUserCentre(main));
        for (BackendServer.Gift each : backend.gifts) {
            // Each row shows the server's code count, for example 3 codes as "剩余3个".
            assertEquals("剩余" + each.codes.size() + "个", surplus(list, each));
        }
        BackendServer.Gift gift = backend.gifts.get(0);
        int before = gift.codes.size();

        String code = claim(list, gift);
        // The code in the dialog must be the one the backend recorded for the latest claim.
        assertEquals(backend.claims.get(backend.claims.size() - 1).code, code);
        // The copy button must put exactly that code on the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.saveCodeTv).performClick();
        assertEquals(code, ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // The row refreshes its count after the claim, so it drops by one, for example from 5 to
        // "剩余4个".
        await("count falls", () -> ("剩余" + (before - 1) + "个").equals(surplus(list, gift)));

        // A refused claim (none left) shows the server's message and closes the claim's loading dialog.
        BackendServer.Gift none = backend.gifts.stream().filter(g -> g.codes.isEmpty()).findFirst().get();
        row(list, R.id.giftItemName, none.name).findViewById(R.id.giftItemReceive).performClick();
        await("refusal", () -> "礼包已领完".equals(ShadowToast.getTextOfLatestToast()));
        awaitLoadingDialogClosed();

        // With no network, a claim shows the network message and closes its loading dialog.
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device counts as offline, so the claim is stopped before
        // any request.
        shadowOf(network).setActiveNetworkInfo(null);
        row(list, R.id.giftItemName, backend.gifts.get(1).name).findViewById(R.id.giftItemReceive).performClick();
        await("network message", () -> main.getString(R.string.net_connect_failed).equals(ShadowToast.getTextOfLatestToast()));
        awaitLoadingDialogClosed();

        // Logged out (as the account page does it), a claim shows the login message and asks nothing.
        AccountUtil.getInstance(main).accountLoginOut(main);
        // The request count from before the click is compared afterwards, which proves the
        // logged-out claim sent nothing.
        int receives = backend.requests("/gift/receive_gift").size();
        row(list, R.id.giftItemName, backend.gifts.get(1).name).findViewById(R.id.giftItemReceive).performClick();
        await("login message", () -> main.getString(R.string.forum_user_not_login).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(receives, backend.requests("/gift/receive_gift").size());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextGiftPageAlsoAfterARefresh() {
        List<BackendServer.Gift> added = new ArrayList<>();
        // Adding ForumUtil.limit gifts pushes them all past page 1, so the last of them appears
        // only after paging.
        for (int i = 0; i < ForumUtil.limit; i++) {
            added.add(backend.addGift("翻页礼包" + i, "第二页的礼包", 0, 1));
        }
        try {
            MGMainActivity centre = openUserCentre(login(backend, "giftpages"));
            ListView list = giftList(centre);
            // Page 1 ends on the limit-th gift, and the next-page request must carry that gift's
            // id as max_id.
            String page1Last = backend.gifts.get(ForumUtil.limit - 1).id;
            String last = added.get(added.size() - 1).name;
            // Page 1 holds limit gifts; scrolling down asks for the gifts after its last one.
            row(list, R.id.giftItemName, last);
            assertTrue(backend.requests("/gift/gift_list").stream().anyMatch(r -> page1Last.equals(r.param("max_id"))));
            String noMore = centre.getString(R.string.cc_net_xlist_footer_no_more);
            int[] turn = {0};
            await("the end", () -> {
                // Switches between the second-to-last and third-to-last rows so that each try
                // moves the list and starts another end-of-list check; with 20 rows the selection
                // goes 18, 17, 18 and so on.
                list.setSelection(list.getCount() - 2 - turn[0]++ % 2);
                return shows(list, noMore);
            });

            // Past the end, a refresh shows page 1 again, and scrolling down loads page 2 again.
            int rows = list.getCount();
            centre.getCurrentFragment().getView().findViewById(R.id.refresh).performClick();
            await("page 1 again", () -> list.getCount() < rows);
            row(list, R.id.giftItemName, last);
        } finally {
            // Removes the gifts this test added, even if an assert failed, so backend.gifts holds
            // only what it held before.
            backend.gifts.removeAll(added);
        }
    }

    @Test
    public void aGiftListWithoutTheGameBlockShowsItsGifts() {
        // The gift list reply then lacks the game block; the finally puts the flag back to true.
        backend.giftGameArr = false;
        try {
            row(giftList(openUserCentre(login(backend, "giftnogame"))), R.id.giftItemName, backend.gifts.get(0).name);
        } finally {
            backend.giftGameArr = true;
        }
    }

    @Test
    public void boxTabListsTheClaimAndDeletesItAfterAsking() {
        ListView list = giftList(openUserCentre(login(backend, "giftbox")));
        BackendServer.Gift gift = backend.gifts.get(1);
        String code = claim(list, gift);
        // The OK button closes the code dialog so the tab strip can be reached.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();

        selectTab(list, 1);
        View boxRow = row(list, R.id.giftPackageName, gift.name);
        assertEquals("礼包码：" + code, ((TextView) boxRow.findViewById(R.id.giftPackageCode)).getText().toString());
        boxRow.findViewById(R.id.giftPackageDelete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除礼包？", ((TextView) ask.findViewById(R.id.forumDialogTitle)).getText().toString());
        ask.findViewById(R.id.forumDialogPositive).performClick();
        // findRow returning null means no row in the list still shows the deleted gift.
        await("row removed", () -> findRow(list, R.id.giftPackageName, gift.name) == null);
        // The latest claim must be marked deleted on the server, not only removed from the list.
        assertTrue(backend.claims.get(backend.claims.size() - 1).deleted);
    }

    @Test
    public void giftRowOpensTheDetailWhoseClaimRefreshesTheListOnReturn() {
        MGMainActivity centre = openUserCentre(login(backend, "giftdetail"));
        ListView list = giftList(centre);
        BackendServer.Gift gift = backend.gifts.get(0);
        row(list, R.id.giftItemName, gift.name).performClick();
        Intent open = awaitStarted(OemDetailActivity.class);
        OemDetailActivity detail = Robolectric.buildActivity(OemDetailActivity.class, open).setup().get();
        TextView content = detail.findViewById(R.id.giftContent);
        await("detail", () -> gift.content.contentEquals(content.getText()));

        detail.findViewById(R.id.receiveButton).performClick();
        TextView cdk = detail.findViewById(R.id.cdkNum);
        await("code", () -> !backend.claims.isEmpty()
                && cdk.getText().toString().contains(backend.claims.get(backend.claims.size() - 1).code));
        detail.onBackPressed();
        // Robolectric does not pass results back on its own, so the detail screen's result code
        // and intent are handed to the centre here.
        shadowOf(centre).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Once the list refreshes, the claimed gift's button shows the look text instead of the
        // claim text.
        await("row claimed", () -> centre.getString(R.string.cc_net_f_gift_look).contentEquals(((TextView) row(list,
                R.id.giftItemName, gift.name).findViewById(R.id.giftItemReceive)).getText()));
    }

    @Test
    public void myGiftsListsTheClaimedGiftsWithTheirCount() {
        MGMainActivity centre = openUserCentre(login(backend, "giftmine"));
        ListView list = giftList(centre);
        BackendServer.Gift gift = backend.gifts.get(0);
        String code = claim(list, gift);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
        row(list, R.id.giftItemName, gift.name).performClick();
        OemDetailActivity detail = Robolectric.buildActivity(OemDetailActivity.class,
                awaitStarted(OemDetailActivity.class)).setup().get();
        // The my-gifts link only shows once the detail has loaded for a gift this user has
        // claimed.
        await("detail", () -> detail.findViewById(R.id.myGiftPackage).isShown());
        detail.findViewById(R.id.myGiftPackage).performClick();

        OemListActivity mine = Robolectric.buildActivity(OemListActivity.class,
                awaitStarted(OemListActivity.class)).setup().get();
        ListView mineList = mine.findViewById(R.id.papa_listView);
        row(mineList, R.id.giftPackageCode, "礼包码：" + code);
        // The claim made above is the account's only one, so the count reads one gift.
        row(mineList, R.id.oemDesc, "已领取1个礼包");
    }

    @Test
    public void leavingMyGiftsWhileTheyLoadEndsTheLoadQuietly() {
        login(backend, "giftleave");
        List<Throwable> died = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Catches any exception thrown on a thread without its own handler, which includes a load
        // that ends after the screen is gone.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
        try {
            OemListActivity mine;
            // The screen is set up and destroyed at once while the backend lock is held, so the
            // load can only be answered after destroy.
            synchronized (backend) { // the stand-in answers the load once the screen is gone
                mine = Robolectric.buildActivity(OemListActivity.class).setup().destroy().get();
            }
            // Ends either when an exception was caught or when the screen has queued
            // STOP_LISTVIEW, which marks the load as finished.
            await("load ended", () -> !died.isEmpty()
                    || mine.mHandler != null && mine.mHandler.hasMessages(mine.STOP_LISTVIEW));
            assertTrue(String.valueOf(died), died.isEmpty());
        } finally {
            // Puts the process-wide handler back so later tests are not affected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void failedBoxLoadShowsTheFailedStateAndRetryLoads() {
        MGMainActivity centre = openUserCentre(login(backend, "giftfail"));
        ListView list = giftList(centre);
        // The server drops the session: the box tab's load is refused.
        BackendServer.Account account = backend.account("giftfail");
        // One token is kept before all are cleared, so the same session can be restored for the
        // retry.
        String token = account.tokens.iterator().next();
        account.tokens.clear();
        selectTab(list, 1);
        ForumLoadingView loading = centre.getCurrentFragment().getView().findViewById(R.id.loadingView);
        TextView message = loading.findViewById(R.id.failedMessage);
        await("failed state", () -> loading.isShown() && "加载失败，再试试吧~".contentEquals(message.getText()));

        account.tokens.add(token);
        // The setNetwork button in the failed state starts the load again.
        loading.findViewById(R.id.setNetwork).performClick();
        await("loaded again", () -> !loading.isShown());
        // A successful retry with no claims shows the empty box message as a row.
        row(list, R.id.giftLoadingMessage, "您还没有领取过礼包哦~");
    }
}
