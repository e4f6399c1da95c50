/*
 * Collects a message id with the user and device values and turns them into a signed parameter
 * map. getArgs reads the fields as they stand, so the setters must be called before it.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class ShowMsgRequest {
    private String id;
    private String uid;
    private String appKey; //应用id
    private String imei;
    private String ad_id;

    public String getAd_id() {
        return ad_id;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Puts six entries, with unset fields stored as null values, and then adds a sign computed
     * over them. version comes from RPCClient.VERSION rather than a field.
     */
    public Map<String, String> getArgs() {
        Map<String, String> result = new HashMap<>(0);
        result.put("app_key", appKey);
        result.put("ad_id", ad_id);
        result.put("imei", imei);
        result.put("id", id);
        result.put("uid", uid);
        result.put("version", RPCClient.VERSION);
        String sign = MD5Utils.getAccountSign(result);
        result.put("sign", sign);
        return result;
    }

    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getUid() {
        return uid;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
