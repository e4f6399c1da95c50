/*
 * Builds a signed parameter map for a verification-code request from an app key, ad id, a length
 * value and the IMEI. Unlike GetMobileBody and LoginRequest, getArgs adds no oaid or emu keys, so
 * the sign covers only these fields plus the version.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class GetVerificationCodeRequest {
    private String appKey;
    private String ad_id;
    /**
     * length is kept and sent as text, so a caller holding a number must convert it first, e.g.
     * with String.valueOf(n).
     */
    private String length;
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
        map.put("length", length);
        map.put("imei", imei);
        map.put("version", RPCClient.VERSION);
        // The sign is put after every other key, so all of them are part of its input.
        map.put("sign", MD5Utils.getAccountSign(map));
        return map;
    }

    public String getImei() {
        return imei;
    }

    public String getLength() {
        return length;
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

    public void setLength(String length) {
        this.length = length;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
