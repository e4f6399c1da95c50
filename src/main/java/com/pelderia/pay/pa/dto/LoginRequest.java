/*
 * Builds the signed parameter map for a login by account and password. getArgs puts the app key,
 * ad id, account, password, IMEI and MAC, adds the version, OAID and emulator flag, and signs the
 * whole map with MD5Utils as its last step.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest {
    private String appKey;
    private String ad_id;
    private String account;
    private String password;
    private String imei;
    private String mac;
    private String sign;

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
        Map<String, String> map = new HashMap<>(0);
        map.put("app_key", appKey);
        map.put("ad_id", ad_id);
        map.put("account", account);
        // The password is put as given, with nothing here transforming it, so it is part of the
        // signed input.
        map.put("password", password);
        map.put("imei", imei);
        map.put("mac", mac);
        map.put("version", RPCClient.VERSION);
        map.put("oaid", PPayCenter.getOaId());
        map.put("emu", PPayCenter.isEmulator() + "");
        // The sign is computed over the map before it holds a sign key and is added afterwards.
        // Moving any put below this line would leave that key out of the signed input.
        map.put("sign", MD5Utils.getAccountSign(map));
        return map;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getPassword() {
        return password;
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

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
