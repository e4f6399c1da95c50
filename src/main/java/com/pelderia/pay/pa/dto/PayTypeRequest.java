/*
 * Gathers device, account and amount details, and getArgs turns them into a signed map for the
 * payment-type query. Most entries come from setters, but oaid and the emulator flags are read
 * from PPayCenter during the call. MD5Utils.getAccountSign runs over the twelve preceding entries
 * before sign is added.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.business.PPayCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取支付列表的请求
 */
public class PayTypeRequest {

    //网络类型
    private String network_type;
    //mac
    private String mac;
    //广告id
    private String ad_id;
    //imei
    private String imei;
    //应用的key
    private String app_key;
    //设备类型
    private String device_type;
    //SDK版本号
    private int version;
    //支付的金额
    private String pay_amount;
    private String uid;
    private String oaid;
    private String sign;

    public String getAd_id() {
        return ad_id;
    }

    public String getApp_key() {
        return app_key;
    }

    public Map<String, String> getArgs() {
        Map<String, String> map = new HashMap<>(0);
        map.put("app_key", app_key);
        map.put("uid", uid);
        // Concatenation makes an unset ad_id the four-letter text null instead of a null value.
        map.put("ad_id", ad_id + "");
        map.put("device_type", device_type);
        map.put("network_type", network_type);
        map.put("mac", mac);
        map.put("imei", imei);
        // An int, so an unset version is sent as "0"; version 3 becomes "3".
        map.put("version", version + "");
        map.put("pay_amount", pay_amount);
        // Read from PPayCenter at call time; no setter here affects it.
        map.put("oaid", PPayCenter.getOaId());
        // Sends the emulator check as "true" or "false"; is_simulator below encodes it again as
        // "1" or "0".
        map.put("emu", PPayCenter.isEmulator() + "");
        boolean isEmulator = PPayCenter.isEmulator();
        map.put("is_simulator", isEmulator ? "1" : "0");
        // Runs after all twelve puts so the signature covers them; sign itself is added
        // afterwards.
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

    public String getPay_amount() {
        return pay_amount;
    }

    public String getSign() {
        return sign;
    }

    public String getUid() {
        return uid;
    }

    public int getVersion() {
        return version;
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

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
