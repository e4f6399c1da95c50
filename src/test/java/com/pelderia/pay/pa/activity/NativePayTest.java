/*
 * Drives the native pay screen from end to end. The backend is given an account state, a wallet,
 * coupons and adverts, the game starts and logs in, and the game's 1007 call starts PaayActivity,
 * which Robolectric then builds from the started intent. Both tests wait for the wallet to load
 * before they read the screen. The first test checks the wallet figures, the method list and the
 * coupon dialog, then pays with coupons and checks the code the game's pay listener gets and the
 * order the backend received. The second test checks the top and JD adverts and the links they
 * open.
 */
package com.pelderia.pay.pa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mingyou.mobile.sqhj.MainActivity;
import com.pelderia.pay.R;
import com.pelderia.pay.core.IntentDateBean;
import com.pelderia.pay.testing.SdkTestBase;
import com.pelderia.sdk.platform.PeldeRiaPlatform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativePayTest extends SdkTestBase {

    /**
     * Reads the text of the view with this id; the view must be a TextView, or the cast throws.
     */
    private static String text(PaayActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void payScreenShowsTheWalletTakesCouponsAndEndsUnpaid() throws Exception {
        backend.account("demo").auditState = "ok";
        // Wallet amounts come in hundredths: money 1250 shows below as 12.5 and red_envelope 300
        // as 3.0, and coupons c1 (100) and c2 (200) together show as 3.0 yuan.
        backend.wallet.put("wallet", map("money", "1250", "red_envelope", "300"));
        backend.wallet.put("coupons", Arrays.asList(map("id", "c1", "money", 100), map("id", "c2", "money", 200)));
        // This advert is for pay interface 2, while the JD method checked below uses interface 4,
        // so this advert must not show there.
        backend.payAdverts.add(map("img", backend.root() + "/static/union_ad.png", "title", "银联立减",
                "jump_url", backend.root() + "/h5/union_ad", "pay_interface", 2));
        MainActivity main = startAndLogIn();
        List<Integer> codes = new CopyOnWriteArrayList<>();
        // Gathers every code the SDK reports to the game's pay listener; the copy-on-write list
        // lets the await below read it while the callback adds to it.
        PeldeRiaPlatform.getInstance().setPayListener(codes::add);
        main.nativeAndroid.callFromGame("1007", gameOrder("N1", 6, "一区"));
        // The game's call starts PaayActivity by intent; the test awaits that intent and uses it
        // to build and set up the activity.
        PaayActivity pay = Robolectric.buildActivity(PaayActivity.class, awaitStarted(PaayActivity.class))
                .setup().get();
        // The loading view goes GONE once the wallet has been answered, and the figures are
        // checked only after that.
        await("the wallet", () -> pay.findViewById(R.id.payLoading).getVisibility() == View.GONE);

        // The game order of 6 is shown with two decimals, as ¥6.00.
        assertEquals("¥6.00", text(pay, R.id.payMoney));
        assertEquals("啪币余额： 12.5", text(pay, R.id.pabiNumber));
        assertEquals("红包余额： 3.0", text(pay, R.id.hongbaoNumber));
        // The wallet method's checkbox starts checked, so the wallet stays the chosen way to pay
        // until the checkbox is cleared below.
        assertTrue(((CheckBox) pay.findViewById(R.id.pabiCheckBox)).isChecked());
        assertEquals("可用代金券2张", text(pay, R.id.papa_copuon_select_message));
        ListView methods = pay.findViewById(R.id.payMethodList);
        List<String> names = new ArrayList<>();
        // The second child of each row holds the method's name; the rows come straight from the
        // adapter, so rows off screen count too.
        for (int i = 0; i < methods.getCount(); i++) {
            names.add(((TextView) ((ViewGroup) methods.getAdapter().getView(i, null, methods)).getChildAt(1)).getText().toString());
        }
        assertEquals(Arrays.asList("啪币/红包/代金券", "银联支付", "京东支付", "充值卡", "先玩后付"), names);
        // Position 2 is the JD method, and clicking it puts JingdongpayFragment in the pay
        // container.
        methods.performItemClick(null, 2, 2);
        Fragment jd = pay.getSupportFragmentManager().findFragmentById(R.id.payFragmentContainer);
        assertTrue(jd instanceof JingdongpayFragment);
        // no advert for JD's interface (4): none shows
        assertEquals(View.GONE, jd.getView().findViewById(R.id.adview).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.payTopAd).getVisibility());
        // Goes back to position 0, the wallet method, for the rest of the test.
        methods.performItemClick(null, 0, 0);

        // Clearing the wallet checkbox leaves no way to pay chosen, so the pay button only shows a
        // toast and sends no /pay/pay request.
        pay.findViewById(R.id.pabiCheckBox).performClick();
        pay.findViewById(R.id.payButton).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest("/pay/pay"));

        // Picking both coupons in the dialog and confirming makes them the way to pay: 100 + 200
        // hundredths shows as 3.0 yuan.
        pay.findViewById(R.id.coupon).performClick();
        Dialog coupons = ShadowDialog.getLatestDialog();
        ((ListView) coupons.findViewById(R.id.lv_coupon)).performItemClick(null, 0, 0);
        ((ListView) coupons.findViewById(R.id.lv_coupon)).performItemClick(null, 1, 1);
        coupons.findViewById(R.id.btn_coupon_ok).performClick();
        assertEquals("已选择代金券3.0元", text(pay, R.id.papa_copuon_select_message));
        pay.findViewById(R.id.payButton).performClick();
        // The result reaches the game later, so the test waits until the listener holds a code.
        await("the game's callback", () -> !codes.isEmpty());

        // Exactly one code, 1014, reaches the game, along with the unpaid toast. The order went
        // out with pay_type coupon, coupon_ids c1,c2 joined by a comma, and the full 6.00 as
        // pay_rmb.
        assertEquals(Collections.singletonList(1014), codes);
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        Map<String, String> order = backend.lastRequest("/pay/pay").params;
        assertEquals(Arrays.asList("coupon", "c1,c2", "6.00"),
                Arrays.asList(order.get("pay_type"), order.get("coupon_ids"), order.get("pay_rmb")));
        // The pay screen finishes itself after the game has been told.
        assertTrue(pay.isFinishing());
    }

    /**
     * Waits for ShareWebActivity to start and returns the link carried in its IntentDateBean
     * extra, which is the page the tapped advert opened.
     */
    private static String opened() {
        return ((IntentDateBean) awaitStarted(ShareWebActivity.class)
                .getSerializableExtra(ShareWebBackDirectActivity.KEY_INTENTDATE)).getLink_type_val();
    }

    /**
     * Here the advert targets interface 4, JD's, and the wallet answer carries a top advert with
     * sk_id 31 plus a copywriting line.
     */
    @Test
    public void theTopAdvertAndTheJdAdvertShowAndOpenTheirLinks() throws Exception {
        backend.account("demo").auditState = "ok";
        backend.payAdverts.add(map("img", backend.root() + "/static/jd_ad.png", "title", "京东立减",
                "jump_url", backend.root() + "/h5/jd_ad", "pay_interface", 4));
        backend.wallet.put("ad", map("sk_id", 31, "left_top_status", true, "left_top_title", "首充送礼",
                "left_top_img", backend.root() + "/static/top.png", "left_top_jump_url", backend.root() + "/h5/top"));
        backend.wallet.put("papaPayCopywriting", "啪币支付享九五折");
        startAndLogIn().nativeAndroid.callFromGame("1007", gameOrder("N2", 6, "一区"));
        PaayActivity pay = Robolectric.buildActivity(PaayActivity.class, awaitStarted(PaayActivity.class))
                .setup().get();
        await("the wallet", () -> pay.findViewById(R.id.payLoading).getVisibility() == View.GONE);

        assertTrue(pay.findViewById(R.id.payTopAd).isShown());
        assertEquals("首充送礼", text(pay, R.id.payTopAdTitle));
        assertEquals("啪币支付享九五折", text(pay, R.id.payCopywriting));
        // Tapping the top advert opens its left_top_jump_url in ShareWebActivity.
        pay.findViewById(R.id.payTopAd).performClick();
        assertEquals(backend.root() + "/h5/top", opened());
        // The click report is sent asynchronously, so the test awaits it; the ad_show for paytop
        // with the same sk_id is already recorded by then.
        await("the click's report", () -> statActs("ad_click", "paytop").equals(Collections.singletonList("31")));
        assertEquals(Collections.singletonList("31"), statActs("ad_show", "paytop"));

        ((ListView) pay.findViewById(R.id.payMethodList)).performItemClick(null, 2, 2);
        // With an advert for interface 4, the JD fragment's advert view shows, and tapping it
        // opens that advert's jump_url.
        View advert = pay.getSupportFragmentManager().findFragmentById(R.id.payFragmentContainer).getView()
                .findViewById(R.id.adview);
        assertTrue(advert.isShown());
        advert.performClick();
        assertEquals(backend.root() + "/h5/jd_ad", opened());
    }
}
