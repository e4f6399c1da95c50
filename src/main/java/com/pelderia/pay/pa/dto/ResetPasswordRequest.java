/*
 * Builds the signed parameter map for resetting a password with a mobile number and a verification
 * code. The map holds the app key, ad id, mobile, new password, code, IMEI and SDK version, and
 * the sign is computed over those entries last.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码参数
 */
public class ResetPasswordRequest {
    private String appKey;
    private String password;//密码
    private String mobile;// 手机号
    private String code; // 验证码
    private String imei;
    private String ad_id;//广告位id
    private String sign;

    public String getAd_id() {
        return ad_id;
    }

    public String getAppKey() {
        return appKey;
    }

    public Map<String, String> getArgs() {
        // Each call builds a new map from the current fields, and any field that was never set
        // goes in as a null value.
        Map<String, String> map = new HashMap<String, String>(0);
        map.put("app_key", appKey);
        map.put("ad_id", ad_id);
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("code", code);
        map.put("imei", imei);
        map.put("version", RPCClient.VERSION);

        // Keep this after every other put so the sign covers the mobile, password and code; a key
        // added later would be left out of it.
        map.put("sign", MD5Utils.getAccountSign(map));

        return map;
    }

    public String getCode() {
        return code;
    }

    public String getImei() {
        return imei;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
