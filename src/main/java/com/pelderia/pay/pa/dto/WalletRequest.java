/*
 * Collects the parameters for a wallet request and builds them into a map with getArgs. That
 * method adds the ad id, oaid and emulator flag, read from PPayCenter at the time of the call. The
 * sign field is not used by getArgs, which computes its own signature.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class WalletRequest {
    private String app_key;

    private String imei;

    private String sign;

    private String token;

    private String uid;


    public String getApp_key(){
        return app_key;
    }


    public Map<String, String> getArgs(){
        // A new HashMap on each call, so the order of the entries is not fixed.
        Map<String, String> map = new HashMap<String, String>(0);
        map.put("app_key", app_key);
        map.put("uid", uid);
        // The ad id comes from PPayCenter, not from a field of this request.
        map.put("ad_id", PPayCenter.getAdId());
        map.put("token", token);
        map.put("imei", imei);
        map.put("version", RPCClient.VERSION);
        // The signature covers only app_key, uid, ad_id, token, imei and version. oaid and emu are
        // put after it, so they are sent but not signed, and moving either above this line would
        // change the signature.
        map.put("sign",MD5Utils.getAccountSign(map));
        map.put("oaid",PPayCenter.getOaId());
        // The boolean is turned into the text "true" or "false" by joining it with an empty
        // string.
        map.put("emu",PPayCenter.isEmulator()+"");
        return map;
    }

    public String getImei(){
        return imei;
    }

    public String getSign(){
        return sign;
    }

    public String getToken(){
        return token;
    }

    public String getUid(){
        return uid;
    }

    public void setApp_key(String app_key){
        this.app_key = app_key;
    }

    public void setImei(String imei){
        this.imei = imei;
    }

    public void setSign(String sign){
        this.sign = sign;
    }

    public void setToken(String token){
        this.token = token;
    }

    public void setUid(String uid){
        this.uid = uid;
    }
}
