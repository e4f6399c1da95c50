/*
 * Collects the account values for adding a role and turns them into a signed parameter map.
 * getArgs reads each field as it stands when called, so all setters should be called first.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class RoleAddRequest {
    private String uid;
    private String token;
    private String server;

    private String roleName;
    private int district;
    private String appKey; //应用id
    private String imei;
    private String adId;

    public String getAdId() {
        return adId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Adds nine entries and then the sign. Unset string fields go into the map as null values,
     * which HashMap allows. server and district are joined to "", so district 3 becomes "3", and a
     * null server becomes the text "null". version comes from RPCClient.VERSION, not from a field.
     * The sign is computed from the map before the "sign" key exists, so it does not sign itself.
     */
    public Map<String, String> getArgs() {
        Map<String, String> result = new HashMap<>(0);
        result.put("app_key", appKey);
        result.put("ad_id", adId);
        result.put("token", token);
        result.put("uid", uid);
        result.put("server", "" + server);
        result.put("district", "" + district);
        result.put("role_name", roleName);
        result.put("imei", imei);
        result.put("version", RPCClient.VERSION);
        String sign = MD5Utils.getAccountSign(result);
        result.put("sign", sign);
        return result;
    }

    public int getDistrict() {
        return district;
    }

    public String getImei() {
        return imei;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServer() {
        return server;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDistrict(int district) {
        this.district = district;
    }
    public void setImei(String imei) {
        this.imei = imei;
    }
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
