package com.pelderia.pay.pa.activity;

import com.pelderia.pay.core.HttpUtils;
import com.pelderia.pay.core.NetWorkUtils;
import com.pelderia.pay.core.StringUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's web page: ShareWebBackDirectActivity with back walking through the page history
 * instead of closing the page at once. Opened with the extra {@link #KEY_INTENTDATE}.
 * <p>
 * Link type 3 is the H5 pay page: the page address receives the signed order
 * (IntentDateBean.getCrc_link_type_val()) as a form POST, and closing the page reports the order's
 * state to the game (PaayActivity.sendResult).
 */
public class ShareWebActivity extends ShareWebBackDirectActivity {
    static final int LINK_TYPE_PAY = 3;

    private boolean payReported = false;

    public ShareWebActivity() {
        backDirect = false;
    }

    boolean isPayPage() {
        return intentdate != null && intentdate.getLink_type() == LINK_TYPE_PAY
                && StringUtils.isNotEmpty(intentdate.getCrc_link_type_val());
    }

    @Override
    void afterview() {
        super.afterview();
        postOrder();
    }

    @Override
    void loding_faile() {
        super.loding_faile();
        postOrder();
    }

    /**
     * Replaces the page's plain load by a POST of the signed order's fields to the pay page.
     */
    private void postOrder() {
        if (!isPayPage() || web == null || isFinishing() || !NetWorkUtils.isNetworkConnected(this)) {
            return;
        }
        String url = intentdate.getLink_type_val();
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        web.getWebView().postUrl(url, orderForm(intentdate.getCrc_link_type_val()));
    }

    /**
     * The signed order JSON as form fields ({@code key=value&...}, URL-encoded); a text that is
     * not a JSON object is sent as it is.
     */
    static byte[] orderForm(String orderJson) {
        try {
            JSONObject object = new JSONObject(orderJson);
            Map<String, String> form = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                form.put(key, object.optString(key, ""));
            }
            return HttpUtils.formBody(form).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            return orderJson.getBytes(StandardCharsets.UTF_8);
        }
    }

    @Override
    public void finish() {
        reportResult();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            reportResult();
        }
        super.onDestroy();
    }

    /**
     * Closing the pay page, whichever way, tells the game the order's state once.
     */
    private void reportResult() {
        if (payReported || !isPayPage()) {
            return;
        }
        payReported = true;
        PaayActivity.sendResult();
    }
}
