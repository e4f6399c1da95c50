package com.pelderia.pay.pa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mingyou.mobile.sqhj.MainActivity;
import com.pelderia.pay.R;
import com.pelderia.pay.core.IntentDateBean;
import com.pelderia.pay.testing.SdkTestBase;
import com.pelderia.sdk.platform.PeldeRiaPlatform;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class H5PayTest extends SdkTestBase {

    @Test
    public void theSignedOrderOpensOnThePayPageAndClosingItReportsUnpaid() throws Exception {
        backend.account("demo").auditState = "ok";
        backend.payInterface = 2;
        backend.payHtml = backend.root() + "/pay/pay_transfer";
        MainActivity main = startAndLogIn();
        List<Integer> codes = new CopyOnWriteArrayList<>();
        PeldeRiaPlatform.getInstance().setPayListener(codes::add);
        main.nativeAndroid.callFromGame("1007", gameOrder("H1", 6, "一区"));
        Intent intent = awaitStarted(ShareWebActivity.class);
        ShareWebActivity page = Robolectric.buildActivity(ShareWebActivity.class, intent).setup().get();
        IntentDateBean order = page.intentdate;
        assertEquals(ShareWebActivity.LINK_TYPE_PAY, order.getLink_type());
        assertEquals(backend.payHtml, shadowOf(page.web.getWebView()).getLastLoadedUrl());

        // What the page's web view posts: the server takes the sign and shows the unpaid order.
        HttpURLConnection post = (HttpURLConnection) new URL(order.getLink_type_val()).openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(ShareWebActivity.orderForm(order.getCrc_link_type_val()));
        }
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        try (InputStream in = post.getInputStream()) {
            in.transferTo(html);
        }
        assertTrue(html.toString("UTF-8"), html.toString("UTF-8").contains("<p id=\"status\">未支付</p>"));

        page.findViewById(R.id.back_image).performClick();
        assertEquals(Collections.singletonList(1014), codes);
    }
}
