/*
 * Holds the app key, ad id, device id and user id for an unread-message query: getArgs puts those
 * four plus RPCClient.VERSION into a map, signs it with MD5Utils.getAccountSign, and adds the
 * result as sign.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class UnreadMessageRequest {
    private String app_key;
    /**
     * 广告ID
     */
    private String ad_id;
    /**
     * 设备识别码
     */
    private String imei;
    /**
     * 平台用户Id
     */
    private String uid;

    private String sign;

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public Map<String, String> getArgs() {
        HashMap<String, String> args = new HashMap<>(0);
        args.put("app_key", app_key);
        args.put("ad_id", ad_id);
        args.put("imei", imei);
        args.put("uid", uid);

        // version goes in before signing so the signature covers it; sign is added only after the
        // signature is computed.
        args.put("version", RPCClient.VERSION);
        String sign = MD5Utils.getAccountSign(args);
        args.put("sign",sign);
        return args;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
