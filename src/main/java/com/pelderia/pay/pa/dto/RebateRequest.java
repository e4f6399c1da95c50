/*
 * Builds the signed parameter maps for two red envelope calls: one carries a recharge amount and
 * the other carries the user's uid and token. Both maps take the app key, ad id and network type
 * from this object, while device model, MAC, IMEI, OAID, the emulator flag and the SDK version are
 * read at call time from SystemInfoUtils, PPayCenter and RPCClient. Each method signs the finished
 * map last, so the sign covers every other entry.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.core.SystemInfoUtils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 获取红包信息接口
 */
public class RebateRequest {
    private String app_key;

    // 广告位id
    private String ad_id;

    // 设备型号
    private String device_type;

    // 网络状态
    private String network_type;

    // MAC地址
    private String mac;

    // imei
    private String imei;

    // 注册或者登录后返回
    private int uid;

    // 注册或者登录后返回
    private String token;

    // 充值金额
    private String money;

    // sdk版本号
    private String version;

    // 签名
    private String sign;

    public String getAd_id() {
        return ad_id;
    }

    public String getApp_key() {
        return app_key;
    }
    /**
     * Creates a fresh map on each call, so repeated calls re-read the device values and sign
     * again; the initial capacity of 0 only means the map grows as keys are added.
     */
    public Map<String, String> getArgs() {
        Map<String, String> map = new HashMap<String, String>(0);

        map.put("app_key", app_key);
        map.put("ad_id", ad_id);
        map.put("device_type", SystemInfoUtils.getMobileMODEL());
        map.put("network_type", network_type);
        map.put("mac", PPayCenter.getMac());
        map.put("imei", PPayCenter.getImei());
        // money + "" turns an unset money into the text "null" instead of storing a null value.
        map.put("money", money+"");
        map.put("version", RPCClient.VERSION);

        // 收集设备参数信息
        map.put("oaid", PPayCenter.getOaId());
        // The boolean from isEmulator is sent as the text true or false.
        map.put("emu", PPayCenter.isEmulator() + "");

        // Must stay the final put, because the sign is computed from the map as it stands and any
        // key added after this line would be sent unsigned.
        map.put("sign", MD5Utils.getAccountSign(map));
        return map;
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

    public String getMoney() {
        return money;
    }

    public String getNetwork_type() {
        return network_type;
    }

    /**
     * Sends the same device fields as getArgs, leaves out money and adds uid and token; uid is an
     * int, so an unset uid is sent as "0".
     */
    public Map<String, String> getPaySuccessArgs() {
        Map<String, String> map = new HashMap<String, String>(0);

        map.put("app_key", app_key);
        map.put("ad_id", ad_id);
        map.put("device_type", SystemInfoUtils.getMobileMODEL());
        map.put("network_type", network_type);
        map.put("mac", PPayCenter.getMac());
        map.put("imei", PPayCenter.getImei());
        map.put("version", RPCClient.VERSION);
        map.put("uid", uid+"");
        map.put("token", token);

        // 收集设备参数信息
        map.put("oaid", PPayCenter.getOaId());
        map.put("emu", PPayCenter.isEmulator() + "");

        map.put("sign", MD5Utils.getAccountSign(map));
        return map;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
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

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
