/*
 * Builds the signed parameter map for a request that carries an app key, ad id, token, uid and
 * IMEI. Callers set the fields one by one; getArgs then adds the version, OAID and emulator flag
 * and signs the result with MD5Utils.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class GetSdkMainRequest {
    private String appKey;
    private String adId;
    private String token;
    private String imei;
    private String uid;

    public String getAdId() {
        return adId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * All keys are put first and the sign last, so the sign covers uid along with the rest. No
     * emptiness check is made here, so an unset field is still put, with a null value.
     */
    public Map<String, String> getArgs() {
        Map<String, String> map = new HashMap<>(0);
        map.put("app_key", appKey);
        map.put("ad_id", adId);
        map.put("token", token);
        map.put("uid", uid);
        map.put("imei", imei);
        map.put("version", RPCClient.VERSION);
        map.put("oaid", PPayCenter.getOaId());
        map.put("emu", PPayCenter.isEmulator() + "");
        map.put("sign", MD5Utils.getAccountSign(map));
        return map;
    }

    public String getImei() {
        return imei;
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

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
