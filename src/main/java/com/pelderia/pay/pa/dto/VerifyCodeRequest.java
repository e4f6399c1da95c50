/*
 * Collects the parameters for a verification-code request and builds a signed map from them with
 * getArgs. The sign field and its setter take no part in that map, because getArgs works out the
 * signature again from the other entries on each call.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: VerifyCodeRequest
 * @Description: 验证码请求参数
 */

public class VerifyCodeRequest {

    private String ad_id;

    private String appKey;

    private String imei;

    private String mobile;

    private String sign;

    private String type;
    private String uid;

    public String getAd_id(){
        return ad_id;
    }

    public String getAppKey(){
        return appKey;
    }

    public Map<String, String> getArgs(){
        // A new map on each call, so the caller may change the result freely; the initial capacity
        // of 0 only means the map grows as entries are put in.
        Map<String, String> map = new HashMap<String, String>(0);
        map.put("app_key", appKey);
        map.put("ad_id", ad_id);
        map.put("mobile", mobile);
        map.put("type", type);
        map.put("imei", imei);
        // Fields that were never set go into the map as null values.
        map.put("uid",uid);
        map.put("version", RPCClient.VERSION);
        // The signature is computed over the entries put so far, which are app_key, ad_id, mobile,
        // type, imei, uid and version, and is then added, so it is not part of its own input. Any
        // entry put after this line would not be covered by it.
        map.put("sign",MD5Utils.getAccountSign(map));
        return map;
    }

    public String getImei(){
        return imei;
    }

    public String getMobile(){
        return mobile;
    }

    public String getSign(){
        return sign;
    }

    public String getType(){
        return type;
    }

    public String getUid(){
        return uid;
    }

    public void setAd_id(String ad_id){
        this.ad_id = ad_id;
    }

    public void setAppKey(String appKey){
        this.appKey = appKey;
    }

    public void setImei(String imei){
        this.imei = imei;
    }

    public void setMobile(String mobile){
        this.mobile = mobile;
    }

    public void setSign(String sign){
        this.sign = sign;
    }

    public void setType(String type){
        this.type = type;
    }

    public void setUid(String uid){
        this.uid = uid;
    }
}
