/*
 * Runs an H5 payment with the backend set to send orders to a web pay page. openAndPost builds the
 * pay page from the intent the game's order started, then posts the signed order form just as the
 * page's web view would, and checks that the server shows the order as unpaid. The test places two
 * orders through message 1007, leaves the first unpaid and marks the second paid, closes the page
 * each time, and checks the codes the pay listener gets, in order.
 */
package com.pelderia.pay.pa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.mingyou.mobile.sqhj.MainActivity;
import com.pelderia.pay.R;
import com.pelderia.pay.core.IntentDateBean;
import com.pelderia.pay.pa.business.PayArgsCheckResult;
import com.pelderia.pay.testing.SdkTestBase;
import com.pelderia.sdk.platform.PeldeRiaPlatform;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class H5PayTest extends SdkTestBase {

    /** Opens the pay page of the game's order and posts the signed order to the server as the page's web view does. */
    private static ShareWebActivity openAndPost() throws Exception {
        // The page is built from the intent the order started, because Robolectric does not start
        // activities on its own.
        ShareWebActivity page = Robolectric.buildActivity(ShareWebActivity.class, awaitStarted(ShareWebActivity.class))
                .setup().get();
        IntentDateBean order = page.intentdate;
        assertEquals(ShareWebActivity.LINK_TYPE_PAY, order.getLink_type());
        assertEquals(backend.payHtml, shadowOf(page.web.getWebView()).getLastLoadedUrl());
        // Posts to the order's link_type_val with the body orderForm builds from the CRC value, so
        // the server checks the same signed form the page would send.
        HttpURLConnection post = (HttpURLConnection) new URL(order.getLink_type_val()).openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(ShareWebActivity.orderForm(order.getCrc_link_type_val()));
        }
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        try (InputStream in = post.getInputStream()) {
            in.transferTo(html);
        }
        // the server takes the sign and shows the unpaid order
        assertTrue(html.toString("UTF-8"), html.toString("UTF-8").contains("<p id=\"status\">未支付</p>"));
        return page;
    }

    @Test
    public void theSignedOrderOpensOnThePayPageAndClosingItReportsTheOrdersState() throws Exception {
        // These backend settings make the order go to the web pay page whose URL openAndPost
        // expects the web view to load.
        backend.account("demo").auditState = "ok";
        backend.payInterface = 2;
        backend.payHtml = backend.root() + "/pay/pay_transfer";
        MainActivity main = startAndLogIn();
        List<Integer> codes = new CopyOnWriteArrayList<>();
        PeldeRiaPlatform.getInstance().setPayListener(codes::add);

        // 1007 is the game's message for placing an order, here order H1 for 6 in zone 一区.
        main.nativeAndroid.callFromGame("1007", gameOrder("H1", 6, "一区"));
        openAndPost().findViewById(R.id.back_image).performClick();
        await("the unpaid order's code", () -> !codes.isEmpty());

        // paid on the server (as billing would mark it) before the page closes
        main.nativeAndroid.callFromGame("1007", gameOrder("H2", 6, "一区"));
        ShareWebActivity page = openAndPost();
        // markPaid must find order H2, and the order must be paid before the page closes so that
        // closing reports the paid state.
        assertTrue(backend.markPaid("H2"));
        page.findViewById(R.id.back_image).performClick();
        await("the paid order's code", () -> codes.size() == 2);
        // The unpaid order reports CHECK_RESULT_PAY_ERROR first, then the paid one reports
        // CHECK_RESULT_OK.
        assertEquals(Arrays.asList(PayArgsCheckResult.CHECK_RESULT_PAY_ERROR, PayArgsCheckResult.CHECK_RESULT_OK), codes);
    }
}
