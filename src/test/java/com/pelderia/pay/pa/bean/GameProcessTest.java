/*
 * Checks what the game-process poll shows after a login: the perfect-account guide with its phone
 * binding and reward, the warm pop-up, and top banners from the poll and from the login advert.
 * Each test sets backend.gameProcess (and, in one test, loginAd) as the answer the poll gets, then
 * logs in through the screen. It then runs single poll ticks by hand and waits for the dialog or
 * popup window to appear. The request counts on /api/game_process show when a tick skips asking
 * the backend.
 */
package com.pelderia.pay.pa.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelderia.pay.R;
import com.pelderia.pay.pa.business.LoginResult;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.testing.SdkTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/** What the game-process poll shows: the perfect-account guide, the warm pop-up and the top banner. */
public class GameProcessTest extends SdkTestBase {

    /**
     * One tick of the poll that GameProcessManager.startProcess runs every minute after login; the minute timer
     * itself is paused (as the game's onPause does) so that it stays out of the test's way.
     */
    private static void poll() throws ReflectiveOperationException {
        // Pausing first keeps the timer from firing ticks of its own between the test's steps.
        GameProcessManager.getInstance().pause(true);
        // getProcess is private, so it is reached by reflection.
        Method tick = GameProcessManager.class.getDeclaredMethod("getProcess");
        tick.setAccessible(true);
        tick.invoke(GameProcessManager.getInstance());
    }

    private static Dialog awaitDialogWith(String what, int viewId) {
        // Only a showing dialog that holds the wanted view counts, so an earlier dialog that is
        // still the latest one does not match by mistake.
        await(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void thePerfectAccountGuideBindsThePhoneAndShowsTheReward() throws Exception {
        backend.addAccount("perfect1", "pw123456");
        backend.gameProcess = map("perfect_guide", map("text", "完善账号", "sub_text", "绑定手机领礼包",
                "btn_text", "立即绑定", "close_btn", true, "btn_event", "close", "show_type", "perfect",
                "welfare", map("type", "gift", "icon_tag_copy", "绑定成功", "popo_window_copy", "礼包已发放",
                        "gift", map("name", "新手礼包", "icon", backend.root() + "/static/gift.png",
                                "list", Collections.singletonList(map("name", "金币", "img", ""))))));
        Activity game = loginThroughTheScreen("perfect1", "pw123456", new ArrayList<LoginResult>());
        // Counts the poll requests made before the manual ticks; the later counts are measured
        // from this one.
        int polls = backend.requests("/api/game_process").size();
        poll();
        Dialog guide = awaitDialogWith("the perfect-account dialog", R.id.et_phone);
        // A second tick runs while the guide is up; the count check further down shows that it
        // sends no request.
        poll();

        // Tapping send with the phone field empty only brings the empty-phone toast.
        guide.findViewById(R.id.tv_send_code).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        String phone = "13800138001";
        ((EditText) guide.findViewById(R.id.et_phone)).setText(phone);
        guide.findViewById(R.id.tv_send_code).performClick();
        await("the code", () -> backend.codeFor(phone) != null);
        ((EditText) guide.findViewById(R.id.et_code)).setText(backend.codeFor(phone));
        // Submitting the code binds the phone: the guide closes and a reward dialog opens, titled
        // with the welfare's icon_tag_copy.
        guide.findViewById(R.id.btn_comit).performClick();

        Dialog reward = awaitDialogWith("the reward popup", R.id.btn_confirm_right);
        assertEquals("绑定成功", ((TextView) reward.findViewById(R.id.tv_confirm_title)).getText().toString());
        assertFalse(guide.isShowing());
        // The bound mobile is stored both in the local account and on the backend's account.
        assertEquals(phone, AccountUtil.getInstance(game).getAccountData().getMobile());
        assertEquals(phone, backend.account("perfect1").mobile);
        // polls + 1: the first tick asked the backend, and the second, made while the guide was
        // up, did not.
        assertEquals("the poll waits while a dialog is up", polls + 1, backend.requests("/api/game_process").size());

        reward.findViewById(R.id.btn_confirm_right).performClick();
        // Once the reward is confirmed and the answer is empty, a tick asks again, so the count
        // reaches polls + 2 within the 5000 ms wait.
        backend.gameProcess = new LinkedHashMap<>();
        poll();
        assertEquals(polls + 2, backend.awaitRequests("/api/game_process", polls + 2, 5_000).size());
    }

    @Test
    public void aWarmPopUpAndATopBannerFromThePollShowAndClose() throws Exception {
        backend.addAccount("warm1", "pw123456");
        backend.gameProcess = map(
                "pop_window", map("msg", "您今日已游戏1小时，请注意休息", "button_text", "知道了",
                        "button_event", "close", "close_btn", true, "close_btn_event", "close"),
                "top_banner_guide", map("top_prompt_banner_text", "绑定手机，账号更安全",
                        "top_prompt_banner_icon_text", "知道了", "top_prompt_banner_icon_text_event", "close",
                        "auto_close_seconds", 3, "pop_window_time", 0));
        loginThroughTheScreen("warm1", "pw123456", new ArrayList<LoginResult>());
        // The answer holds both a pop_window and a top_banner_guide; the warm pop-up is checked
        // first.
        poll();

        Dialog warm = awaitDialogWith("the warm pop-up", R.id.tv_warm);
        assertEquals("您今日已游戏1小时，请注意休息", ((TextView) warm.findViewById(R.id.tv_warm)).getText().toString());
        // The close button dismisses the pop-up.
        warm.findViewById(R.id.btn_close).performClick();
        assertFalse(warm.isShowing());

        PopupWindow[] banner = new PopupWindow[1];
        // The banner is a PopupWindow rather than a dialog, found through the application's
        // shadow; the one-element array lets the lambda hand it back.
        await("the top banner", () -> (banner[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow()) != null && banner[0].isShowing());
        TextView text = (TextView) banner[0].getContentView().findViewById(R.id.iv_content);
        assertEquals("绑定手机，账号更安全", text.getText().toString());
        // Tapping the banner's button, whose event is close, dismisses it; the check comes after
        // 500 ms of main-looper time.
        banner[0].getContentView().findViewById(R.id.btn_perfect).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(banner[0].isShowing());
    }

    @Test
    public void aPollBannerShowsAfterTheLoginBannerHasClosed() throws Exception {
        // A login advert of show_type 2 gives a banner right after the login, before any manual
        // tick.
        backend.loginAd = map("show_type", 2, "title_copywriting", "完善账号，领取新手礼包",
                "title_icon", backend.root() + "/static/title.png", "title_btn_icon", backend.root() + "/static/button.png",
                "title_jump_url", backend.root() + "/h5/perfect");
        backend.gameProcess = map("top_banner_guide", map("top_prompt_banner_text", "绑定手机，账号更安全",
                "top_prompt_banner_icon_text", "知道了", "top_prompt_banner_icon_text_event", "close",
                "auto_close_seconds", 3, "pop_window_time", 0));
        backend.addAccount("banner2", "pw123456");
        loginThroughTheScreen("banner2", "pw123456", new ArrayList<LoginResult>());
        PopupWindow[] banner = new PopupWindow[1];
        await("the login banner", () -> (banner[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow()) != null && banner[0].isShowing());
        // The login advert is cleared and 5000 ms of main-looper time pass; by then the login
        // banner has closed without a tap.
        backend.loginAd = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(banner[0].isShowing());

        // Only after that does a tick show the poll's banner, the one holding iv_content, which
        // its button closes as before.
        poll();
        await("the poll's banner", () -> (banner[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow()) != null && banner[0].isShowing()
                && banner[0].getContentView().findViewById(R.id.iv_content) != null);
        banner[0].getContentView().findViewById(R.id.btn_perfect).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(banner[0].isShowing());
    }
}
