/*
 * Collects registration inputs such as account, password, device ids and profile data, and turns
 * them into a signed parameter map. getArgs copies ten fields plus RPCClient.VERSION into a map,
 * asks MD5Utils.getAccountSign for a signature over that map, then adds the result under sign.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class ThirdRegisterInstantRequest {
    /**
     * Integer codes for registration kinds; regType itself is a String, so a caller using these
     * must convert them to text.
     */
    public static final int TYPE_QQ = 1;
    public static final int TYPE_WEIXIN = 2;
    public static final int TYPE_WEIBO = 3;
    public static final int TYPE_SDK = 4;

    private String appKey;
    private String sign;
    private String ad_id;
    private String regType;
    private String account;
    private String uniqueId;
    private String password;
    private String imei;
    private String mac;
    private String gender;
    private String avatarSrc;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Map<String, String> getArgs() {
        // Initial capacity 0 only sets the starting table size; the map grows as the eleven
        // entries plus sign are added.
        Map<String, String> args = new HashMap<>(0);
        // Unset fields go in as null values, which HashMap accepts; keys are the snake_case names,
        // not the Java field names.
        args.put("app_key", appKey);
        args.put("ad_id", ad_id);
        args.put("unique_id", uniqueId);
        args.put("account", account);
        args.put("password", password);
        args.put("reg_type", regType);
        args.put("mac", mac);
        args.put("imei", imei);
        args.put("gender", gender);
        args.put("avatar_src", avatarSrc);
        args.put("version", RPCClient.VERSION);

        // The signature is computed before sign is added, so it covers exactly the eleven entries
        // above; adding sign earlier would make it part of its own input.
        String sign = MD5Utils.getAccountSign(args);
        args.put("sign", sign);
        return args;
    }

    public String getAvatarSrc() {
        return avatarSrc;
    }

    public void setAvatarSrc(String avatarSrc) {
        this.avatarSrc = avatarSrc;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRegType() {
        return regType;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
