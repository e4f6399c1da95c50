/*
 * Builds the signed parameter map for an ad-address request from the app key, ad id and IMEI set
 * on this object, adding RPCClient.VERSION and a sign.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class AdUrlRequest {
    private String appKey;
    private String ad_id;
    private String imei;
    private String sign;

    public String getAd_id() {
        return ad_id;
    }


    public String getAppKey() {
        return appKey;
    }

    public Map<String, String> getArgs() {
        Map<String, String> arg = new HashMap<>(0);
        arg.put("app_key", appKey);
        arg.put("ad_id", ad_id);
        arg.put("imei", imei);
        arg.put("version", RPCClient.VERSION);

        // The sign is computed over the four entries before it is added, so it never covers
        // itself. It is recomputed on every getArgs call.
        String sign = MD5Utils.getAccountSign(arg);

        arg.put("sign", sign);
        return arg;
    }


    public String getImei() {
        return imei;
    }

    public String getSign() {
        return sign;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
