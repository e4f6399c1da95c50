/*
 * Checks that the application start picks the statistics platform named by the manifest's
 * media-channel setting, and that the SDK's events reach its reporting library. The nested
 * application writes the channel and app id into the package metadata and resets the library's
 * recorded calls before the SDK's own onCreate runs. The tests count the recorded call strings by
 * prefix: the activation once even after a second config init, then login, register, role
 * creation, an unpaid purchase and the exit log.
 */
package com.pelderia.pay.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.mingyou.mobile.sqhj.MainActivity;
import com.pelderia.pay.R;
import com.pelderia.pay.pa.activity.PALoginDialog;
import com.pelderia.pay.pa.activity.PaayActivity;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.testing.SdkTestBase;
import com.pelderia.sdk.PeldeRiaSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The statistics platform of the manifest's PA_MEDIA_CHANNEL (here 1, ByteDance) and the SDK's events reaching it.
 */
@Config(application = StatisticsFactoryTest.ByteDanceApp.class)
public class StatisticsFactoryTest extends SdkTestBase {

    /** The app built with PA_MEDIA_CHANNEL 1 and its media app id. */
    public static class ByteDanceApp extends PeldeRiaSDK {
        @Override
        public void onCreate() {
            // The metadata is written before super.onCreate, which reads it to choose the platform
            // and its app id.
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).applicationInfo.metaData
                    .putString("PA_MEDIA_CHANNEL", "1");
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).applicationInfo.metaData
                    .putString("PA_MEDIA_APPID", "tt-1001");
            // The recorded call lists are static, so they are emptied here and each application
            // start counts from zero.
            AppLog.reset();
            GameReportHelper.reset();
            super.onCreate();
        }
    }

    @Test
    public void theApplicationStartPicksThePlatformOfTheChannelAndReportsTheActivationOnce() {
        assertTrue(StatisticsFactory.getPlatformStatistics() instanceof ByteDanceStatistics);
        assertEquals("tt-1001", AppLog.config.getAppId());
        assertEquals(1, count(AppLog.CALLS, "onEventV3(app_activate"));
        // A second config init must not report the activation again, so the count stays 1.
        PPayCenter.initConfig(RuntimeEnvironment.getApplication());
        assertEquals(1, count(AppLog.CALLS, "onEventV3(app_activate"));
    }

    @Test
    public void loginRegisterRoleCreationPurchaseAndExitReachThePlatform() {
        AccountBean returning = new AccountBean();
        returning.setAccount("demo");
        returning.setPass("demo123");
        returning.setUid(backend.account("demo").uid);
        returning.setAccount_type(1);
        // A stored account with a password makes the launcher log in through the auto-login dialog
        // instead of the login screen.
        AccountUtil.getInstance(RuntimeEnvironment.getApplication()).saveAccountData(returning);
        // the host's toutiao parameters: with them the auto-login reports the login to the platform
        PALoginDialog.touTiaoParmes = new String[]{"toutiao"};
        backend.account("demo").auditState = "ok";

        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        // The one start must give exactly one login and one register event.
        await("login and register", () -> count(GameReportHelper.CALLS, "onEventLogin(account_login, true)") == 1
                && count(GameReportHelper.CALLS, "onEventRegister(") == 1);

        // Message 1004 carries the role; its roleName reaches the platform as the created role.
        launcher.get().nativeAndroid.callFromGame("1004", "{\"sid\":\"1\",\"roleName\":\"hero\",\"serverName\":\"s1\"}");
        assertEquals(1, count(GameReportHelper.CALLS, "onEventCreateGameRole(hero)"));

        launcher.get().nativeAndroid.callFromGame("1007", "{\"orderId\":\"o-77\",\"roleId\":\"r1\",\"id\":\"gem6\","
                + "\"sid\":\"1\",\"rmb\":6,\"name\":\"gems\",\"desc\":\"60 gems\",\"level\":\"3\",\"roleName\":\"hero\","
                + "\"serverName\":\"s1\"}");
        final Intent[] pay = new Intent[1];
        await("pay screen", () -> {
            // Drains the queued starts, skipping any that are not the pay screen, until its intent
            // turns up; other starts may be queued ahead of it.
            for (Intent next; pay[0] == null && (next = shadowOf(launcher.get()).getNextStartedActivity()) != null; ) {
                pay[0] = next.getComponent() != null
                        && PaayActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return pay[0] != null;
        });
        // Closing the pay screen without paying is what yields the purchase event with false.
        Robolectric.buildActivity(PaayActivity.class, pay[0]).setup().get().findViewById(R.id.payClose).performClick();
        await("unpaid purchase", () -> count(GameReportHelper.CALLS, "onEventPurchase(") == 1);
        // The call's arguments hold the order id o-77, the price 6 and false for the unpaid close;
        // on failure the message lists every recorded call.
        assertTrue(GameReportHelper.CALLS.toString(), GameReportHelper.CALLS.toString().contains("o-77, 1, o-77, 6, false, 6)"));

        // Destroying the launcher runs the exit hook, which the base platform class logs once
        // under the PelderiaStatis tag.
        launcher.pause().stop().destroy();
        assertEquals(1, ShadowLog.getLogsForTag("PelderiaStatis").stream()
                .filter(log -> log.msg.equals(BasePlatformStatistics.class.getName() + ": onExitApp")).count());
    }

    /**
     * Holds the list's lock while iterating, so appends made under the same lock cannot change the
     * list mid-count.
     */
    private static int count(List<String> calls, String prefix) {
        int n = 0;
        synchronized (calls) {
            for (String call : calls) {
                n += call.startsWith(prefix) ? 1 : 0;
            }
        }
        return n;
    }
}
