/*
 * Checks the floating ball the SDK shows over the game after a login. The test logs in, starts the
 * service the login requested, and finds the ball among the views the game's window manager holds.
 * Taps are sent as down/up touch pairs: the first opens a menu with one item per entry of the
 * backend's main-menu list, the second closes it, and after the saved list is lengthened to eight
 * the next tap rebuilds the menu to match. Clicking a menu item starts the user centre with that
 * item's key and hides the ball.
 */
package com.pelderia.pay.widget.floatviewer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mingyou.mobile.sqhj.MainActivity;
import com.pelderia.pay.R;
import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.pa.dto.SdkMainBean;
import com.pelderia.pay.pa.activity.MGMainActivity;
import com.pelderia.pay.pa.service.FloatWindowService;
import com.pelderia.pay.testing.SdkTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

public class FloatBallTest extends SdkTestBase {

    /**
     * Returns null when no window is a ball, which the first assertion turns into a failure.
     */
    private static PapaFloatView ball(MainActivity game) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews();
        for (View window : windows) {
            if (window instanceof PapaFloatView) {
                return (PapaFloatView) window;
            }
        }
        return null;
    }

    @Test
    public void theBallShowsAfterLoginAndItsMenuOpensTheUserCentre() throws Exception {
        // The unread count and the buoy settings drive the badge shown on the ball and on the
        // menu's first item.
        backend.unreadCount = 5;
        backend.buoy.put("message", 5);
        backend.buoy.put("show_type", "number");
        MainActivity game = startAndLogIn();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test builds it from the
        // queued intent and delivers the start command.
        Robolectric.buildService(FloatWindowService.class, service).create().startCommand(0, 1);
        PapaFloatView ball = ball(game);
        assertNotNull(ball);
        assertEquals("5", ((TextView) ball.findViewById(R.id.badge)).getText().toString());
        // One second is still inside the server's show time, so status 0 is expected.
        Thread.sleep(1000);
        assertEquals("the ball stays out for the server's show_second (3 s)", 0, ball.status);

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart act as a tap, not a drag.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Queued main-looper tasks are run before the menu is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ball.isMenuShowing());
        ViewGroup menu = (ViewGroup) ball.getPopupView();
        assertEquals(backend.sdkMain.size(), menu.getChildCount());
        TextView accountBadge = menu.getChildAt(0).findViewById(R.id.badge);
        assertEquals(View.VISIBLE, accountBadge.getVisibility());
        assertEquals("5", accountBadge.getText().toString());

        // A page's setMenu gives eight tabs: the rebuilt menu fits its own items.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(ball.isMenuShowing());
        PrefUtil prefs = PrefUtil.getInstance(game);
        List<SdkMainBean> tabs = prefs.getSdkMain();
        // Appending the first three saved tabs must give eight, so the saved list held five
        // before.
        tabs.addAll(tabs.subList(0, 3));
        prefs.setSdkMain(tabs);
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        menu = (ViewGroup) ball.getPopupView();
        assertEquals(8, menu.getChildCount());
        // The rebuilt popup must either wrap its content or take exactly the popup view's width,
        // so it fits its eight items.
        int width = ball.mPopupWindow.getWidth();
        assertTrue("popup width " + width, width == ViewGroup.LayoutParams.WRAP_CONTENT
                || width == ball.getPopupViewWidth());

        // The second item's image opens the user centre with key "1", and the ball must no longer
        // be showing.
        menu.getChildAt(1).findViewById(R.id.img).performClick();
        assertEquals("1", awaitStarted(MGMainActivity.class).getStringExtra("key"));
        assertFalse(ball.isShowing);
    }
}
