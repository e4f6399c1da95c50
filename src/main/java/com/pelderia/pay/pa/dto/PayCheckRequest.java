/*
 * Builds a signed map from the stored app key and order id plus the ad id read from PPayCenter at
 * call time; sign is computed over those three entries and added last.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.business.PPayCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付检查请求
 */
public class PayCheckRequest {
    //游戏提供的key
    private String appKey;
    //游戏提供的订单id
    private String app_order_id;
    //签名
    private String sign;

    public String getAppKey() {
        return appKey;
    }

    public String getApp_order_id() {
        return app_order_id;
    }

    public Map<String, String> getArgs() {
        Map<String, String> map = new HashMap<>(0);
        // Field appKey is sent under the snake_case key app_key, matching the other requests.
        map.put("app_key", appKey);
        map.put("app_order_id", app_order_id);
        // Read on each call, so a later change in PPayCenter shows up on the next getArgs.
        map.put("ad_id", PPayCenter.getAdId());
        String sign = MD5Utils.getAccountSign(map);
        map.put("sign", sign);
        return map;
    }

    public String getSign() {
        return sign;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setApp_order_id(String app_order_id) {
        this.app_order_id = app_order_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
