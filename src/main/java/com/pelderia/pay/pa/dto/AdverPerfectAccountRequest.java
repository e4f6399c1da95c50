/*
 * Builds the signed parameter map for a perfect-account request. getArgs takes the uid, token and
 * account_type from this object. It reads the app key, mac, IMEI and ad id from PPayCenter, the
 * device model from SystemInfoUtils, and the version from RPCClient.VERSION.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.core.SystemInfoUtils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class AdverPerfectAccountRequest {
    private String app_key;
    private String uid;
    private String token;
    private String device_type;
    private String mac;
    private String imei;
    private int account_type;
    private String sign;
    private String version;

    public int getAccount_type() {
        return account_type;
    }

    public String getApp_key() {
        return app_key;
    }

    public Map<String, String> getArgs() {
        Map<String, String> arg = new HashMap<>(0);
        arg.put("app_key", PPayCenter.getAppKey());
        arg.put("device_type", SystemInfoUtils.getMobileMODEL());
        arg.put("mac", PPayCenter.getMac());
        arg.put("imei", PPayCenter.getImei());
        arg.put("version", RPCClient.VERSION);
        // Concatenation turns a null uid or token into the text "null" rather than dropping the
        // entry. account_type is an int, so it is always a number, and 0 when unset.
        arg.put("uid", uid + "");
        arg.put("token", token + "");
        arg.put("ad_id", PPayCenter.getAdId());
        arg.put("account_type", account_type + "");
        // The sign is built from all nine entries before it is added, so any entry put in after
        // this line would go unsigned.
        String sign = MD5Utils.getAccountSign(arg);
        arg.put("sign", sign);
        return arg;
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

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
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

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
