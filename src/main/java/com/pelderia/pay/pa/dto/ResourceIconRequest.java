/*
 * Builds the signed parameter map for requesting icon image resources from the app key, ad id and
 * IMEI.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 请求图像资源参数
 */
public class ResourceIconRequest {
    private String app_key; //app_key值
    private String ad_id;   //广告位id
    private String imei;
    private String sign;    //签名

    public String getAd_id() {
        return ad_id;
    }

    public String getApp_key() {
        return app_key;
    }

    public Map<String, String> getArgs() {
        Map<String, String> map = new HashMap<String, String>(0);
        map.put("app_key", app_key);
        // ad_id + "" stores an unset ad id as the text "null", while app_key and imei go in as
        // null values.
        map.put("ad_id", ad_id + "");
        map.put("imei", imei);

        map.put("version", RPCClient.VERSION);
        // The sign is computed after version is added, so the version is part of the signed data.
        map.put("sign", MD5Utils.getAccountSign(map));

        return map;
    }

    public String getImei() {
        return imei;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
