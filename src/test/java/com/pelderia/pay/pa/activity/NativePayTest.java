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

import com.mingyou.mobile.sqhj.MainActivity;
import com.pelderia.pay.R;
import com.pelderia.pay.testing.SdkTestBase;
import com.pelderia.sdk.platform.PeldeRiaPlatform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativePayTest extends SdkTestBase {

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String text(PaayActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void payScreenShowsTheWalletTakesCouponsAndEndsUnpaid() throws Exception {
        backend.account("demo").auditState = "ok";
        backend.wallet.put("wallet", map("money", "1250", "red_envelope", "300"));
        backend.wallet.put("coupons", Arrays.asList(map("id", "c1", "money", 100), map("id", "c2", "money", 200)));
        MainActivity main = startAndLogIn();
        List<Integer> codes = new CopyOnWriteArrayList<>();
        PeldeRiaPlatform.getInstance().setPayListener(codes::add);
        main.nativeAndroid.callFromGame("1007", gameOrder("N1", 6, "一区"));
        PaayActivity pay = Robolectric.buildActivity(PaayActivity.class, awaitStarted(PaayActivity.class))
                .setup().get();
        await("the wallet", () -> pay.findViewById(R.id.payLoading).getVisibility() == View.GONE);

        assertEquals("¥6.00", text(pay, R.id.payMoney));
        assertEquals("啪币余额： 12.5", text(pay, R.id.pabiNumber));
        assertEquals("红包余额： 3.0", text(pay, R.id.hongbaoNumber));
        assertTrue(((CheckBox) pay.findViewById(R.id.pabiCheckBox)).isChecked());
        assertEquals("可用代金券2张", text(pay, R.id.papa_copuon_select_message));
        ListView methods = pay.findViewById(R.id.payMethodList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < methods.getCount(); i++) {
            names.add(((TextView) ((ViewGroup) methods.getAdapter().getView(i, null, methods)).getChildAt(1)).getText().toString());
        }
        assertEquals(Arrays.asList("啪币/红包/代金券", "银联支付", "京东支付", "充值卡", "先玩后付"), names);
        methods.performItemClick(null, 2, 2);
        assertTrue(pay.getSupportFragmentManager().findFragmentById(R.id.payFragmentContainer) instanceof JingdongpayFragment);
        methods.performItemClick(null, 0, 0);

        pay.findViewById(R.id.pabiCheckBox).performClick();
        pay.findViewById(R.id.payButton).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest("/pay/pay"));

        pay.findViewById(R.id.coupon).performClick();
        Dialog coupons = ShadowDialog.getLatestDialog();
        ((ListView) coupons.findViewById(R.id.lv_coupon)).performItemClick(null, 0, 0);
        ((ListView) coupons.findViewById(R.id.lv_coupon)).performItemClick(null, 1, 1);
        coupons.findViewById(R.id.btn_coupon_ok).performClick();
        assertEquals("已选择代金券3.0元", text(pay, R.id.papa_copuon_select_message));
        pay.findViewById(R.id.payButton).performClick();
        await("the game's callback", () -> !codes.isEmpty());

        assertEquals(Collections.singletonList(1014), codes);
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        Map<String, String> order = backend.lastRequest("/pay/pay").params;
        assertEquals(Arrays.asList("coupon", "c1,c2", "6.00"),
                Arrays.asList(order.get("pay_type"), order.get("coupon_ids"), order.get("pay_rmb")));
        assertTrue(pay.isFinishing());
    }
}
