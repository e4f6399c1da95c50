/*
 * Builds the signed parameter map for an account inquiry from an app key, ad id and IMEI. getArgs
 * adds the client version and then a sign from MD5Utils over those four keys; it sends no oaid or
 * emu entry.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class InquiryAccountRequest {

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
        Map<String, String> map = new HashMap<>(0);
        map.put("app_key", appKey);
        map.put("ad_id", ad_id);
        map.put("imei", imei);
        map.put("version", RPCClient.VERSION);
        // The sign is computed after every other put, so the sign itself is not part of its own
        // input.
        map.put("sign", MD5Utils.getAccountSign(map));
        return map;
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
