package com.pelderia.pay.pa.activity;

import static com.pelderia.pay.testing.SdkTestBase.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mingyou.mobile.sqhj.MainActivity;
import com.pelderia.pay.R;
import com.pelderia.pay.core.ForumUtil;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.sh.data.APPData;

import backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A user's steps into the user centre, shared by the gift and activity centre tests. */
final class UserCentreSteps {

    private UserCentreSteps() {
    }

    /**
     * Registers {@code name} at the stand-in, starts the game and logs in on the SDK's login screen. A login left by
     * an earlier test of the class is logged out first (the SDK's statics outlive a test).
     */
    static MainActivity login(BackendServer backend, String name) {
        backend.addAccount(name, "pw" + name);
        AccountUtil.getInstance(RuntimeEnvironment.getApplication()).accountLoginOut(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PALoginActivity screen = Robolectric.buildActivity(PALoginActivity.class,
                awaitStarted(main, PALoginActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.et_account)).setText(name);
        ((EditText) screen.findViewById(R.id.et_password)).setText("pw" + name);
        screen.findViewById(R.id.btn_login).performClick();
        await("login", () -> !APPData.ins.getToken().isEmpty() && ForumUtil.isLogined(main));
        return main;
    }

    /** Opens the user centre as the SDK does (PPayCenter.userCenter: the gift tab). */
    static MGMainActivity openUserCentre(MainActivity main) {
        PPayCenter.userCenter(main);
        return Robolectric.buildActivity(MGMainActivity.class, awaitStarted(main, MGMainActivity.class)).setup().get();
    }

    /** Waits for {@code from} to start {@code screen} (passing other screens by) and answers its intent. */
    static Intent awaitStarted(Activity from, Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        await(screen.getSimpleName(), () -> {
            for (Intent next; started[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    /**
     * Waits for the shown child of {@code parent} whose view {@code id} is shown and (unless {@code text} is null)
     * shows {@code text}, and answers that child. A list is scrolled through, row by row, while it waits.
     */
    static View row(ViewGroup parent, int id, String text) {
        int[] next = {0};
        await("row " + parent.getResources().getResourceEntryName(id) + " " + text, () -> {
            if (findRow(parent, id, text) != null) {
                return true;
            }
            if (parent instanceof ListView) {
                ListView list = (ListView) parent;
                list.setSelection(next[0]++ % list.getCount());
            }
            return false;
        });
        return findRow(parent, id, text);
    }

    static View findRow(ViewGroup parent, int id, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i).findViewById(id);
            if (v != null && v.isShown() && (text == null || text.contentEquals(((TextView) v).getText()))) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }
}
