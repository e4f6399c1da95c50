package com.pelderia.pay.pa.activity;

import static com.pelderia.pay.testing.SdkTestBase.await;
import static com.pelderia.pay.testing.SdkTestBase.awaitStarted;
import static com.pelderia.pay.testing.SdkTestBase.startAndLogIn;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mingyou.mobile.sqhj.MainActivity;
import com.pelderia.pay.pa.business.PPayCenter;

import backend.BackendServer;

import org.robolectric.Robolectric;

/** A user's steps into the user centre, shared by the gift and activity centre tests. */
final class UserCentreSteps {

    private UserCentreSteps() {
    }

    /**
     * Registers {@code name} at the stand-in, starts the game and logs in as {@code name} on the SDK's login screen:
     * each test its own user, so one test's claims do not show in another.
     */
    static MainActivity login(BackendServer backend, String name) {
        backend.addAccount(name, "pw" + name);
        return startAndLogIn(name, "pw" + name);
    }

    /** Opens the user centre as the SDK does (PPayCenter.userCenter: the gift tab). */
    static MGMainActivity openUserCentre(MainActivity main) {
        PPayCenter.userCenter(main);
        return Robolectric.buildActivity(MGMainActivity.class, awaitStarted(MGMainActivity.class)).setup().get();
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
