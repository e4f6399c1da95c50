/*
 * Collects app, ad, token and device identifiers and turns them into a signed parameter map for
 * one request. Callers fill the fields through the setters and then call getArgs. getArgs adds the
 * client version, an OAID and an emulator flag from PPayCenter, and finally a sign that MD5Utils
 * computes over everything put before it.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class GetMobileBody {
    private String appKey;
    private String ad_id;
    private String token;
    private String imei;
    private String mac;
    private String sign;

    public String getAd_id() {
        return ad_id;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * The sign entry must be put last, because getAccountSign sees the map as it stands and would
     * not cover any key added after it. A new map is built on each call, so setter changes show up
     * in the next call.
     */
    public Map<String, String> getArgs() {
        Map<String, String> map = new HashMap<>(0);
        map.put("app_key", appKey);
        map.put("ad_id", ad_id);
        map.put("token", token);
        map.put("imei", imei);
        map.put("mac", mac);
        map.put("version", RPCClient.VERSION);
        map.put("oaid", PPayCenter.getOaId());
        // Concatenating the boolean with "" yields the text "true" or "false".
        map.put("emu", PPayCenter.isEmulator() + "");
        map.put("sign", MD5Utils.getAccountSign(map));
        return map;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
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

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
