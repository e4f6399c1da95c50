/*
 * Collects device and ad details for one action, then getArgs turns them into a signed map: seven
 * fields plus the shared RPCClient.VERSION constant are put in, MD5Utils.getAccountSign runs over
 * those eight entries, and its result is added under sign. The class keeps no sign field of its
 * own, so each getArgs call makes a new signature.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付行为请求
 */
public class PayActionRequest {

    //当前的动作
    private String action;
    //网络类型
    private String network_type;
    //mac
    private String mac;
    //imei
    private String imei;
    //设备类型
    private String device_type;
    //商户key
    private String app_key;
    //广告id
    private String ad_id;

    public String getAction() {
        return action;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getApp_key() {
        return app_key;
    }

    public Map<String, String> getArgs() {
        // Initial capacity 0 only sizes the table; HashMap grows as the nine entries arrive.
        Map<String, String> map = new HashMap<>(0);
        map.put("app_key", app_key);
        map.put("ad_id", ad_id);
        map.put("device_type", device_type);
        map.put("network_type", network_type);
        map.put("mac", mac);
        map.put("imei", imei);
        // Taken from RPCClient rather than a field, so every request built here carries the same
        // version.
        map.put("version", RPCClient.VERSION);
        map.put("action", action);
        String sign = MD5Utils.getAccountSign(map);
        map.put("sign", sign);
        return map;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }
}
