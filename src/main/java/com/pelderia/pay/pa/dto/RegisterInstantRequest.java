/*
 * Collects the fields for an instant registration call and turns them into a signed parameter map.
 * The caller sets account, password, registration type and device details; getArgs adds the SDK
 * version and the Android id, then computes the sign last over all other entries.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 即时注册接口
 */
public class RegisterInstantRequest {
    /**
     * These codes are ints but regType holds text, so a code has to be converted before use, for
     * example TYPE_WEIXIN becomes "2".
     */
    public static final int TYPE_QQ = 1;
    public static final int TYPE_WEIXIN = 2;
    public static final int TYPE_WEIBO = 3;
    public static final int TYPE_SDK = 4;

    private String networktype; // 网络状态
    private String account;//账号
    private String password;//密码
    private String regType;// 注册方式 1(QQ)、2(微信)、3(微博)、4(手机号码等SDK注册)
    private String appKey;
    private String mac;
    private String imei;
    private String deviceType;
    private String sign;
    private String ad_id;       //广告位id

    public String getAccount() {
        return account;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getAppKey() {
        return appKey;
    }

    public Map<String, String> getArgs() {
        // Builds a new map on each call, and every field goes in as set, so an unset field is
        // stored as a null value, which HashMap accepts.
        Map<String, String> map = new HashMap<String, String>(0);
        map.put("app_key", appKey);
        map.put("ad_id", ad_id);
        map.put("device_type", deviceType);
        map.put("network_type", networktype);
        map.put("account", account);
        map.put("password", password);
        map.put("reg_type", regType);

        map.put("mac", mac);
        map.put("imei", imei);
        map.put("version", RPCClient.VERSION);

        // androidId is read from PPayCenter at call time rather than stored on the request, and it
        // is put before the sign so the sign covers it.
        map.put("androidId", PPayCenter.getAndroidId());

        // Stays last so the sign covers every key above, password included.
        map.put("sign", MD5Utils.getAccountSign(map));

        return map;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getNetworktype() {
        return networktype;
    }

    public String getPassword() {
        return password;
    }

    public String getRegType() {
        return regType;
    }

    public String getSign() {
        return sign;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNetworktype(String networktype) {
        this.networktype = networktype;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
