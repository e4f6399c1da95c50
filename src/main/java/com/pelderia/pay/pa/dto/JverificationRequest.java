/*
 * Base request that holds app, ad, network, device and user values and renders them either as a
 * parameter map or as a Gson JsonObject. Both forms pass every value through addPropter, which
 * drops empty strings, so an absent field leaves no key at all. The MD5Sign overloads add a sign
 * computed by MD5Utils to whichever form was built. Subclasses such as JverificationLoginRequest
 * extend getArgs and toJson by calling these first.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.pa.http.RPCClient;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class JverificationRequest {
    private String app_key;
    private String ad_id;
    private String network_type;
    private String device_type;
    private String imei;
    private String mac;
    private String mobile;
    /**
     * uid is an int, so an unset uid is 0 rather than absent.
     */
    private int uid;
    private int gameVersionCode;
    private String gameVersionName;

    /**
     * Signs the JSON text that toString produces at the time of the call, so every property must
     * be added before signing. The sign property is then added to the same object, which is also
     * the return value.
     */
    public JsonObject MD5Sign(JsonObject jsonObject) {
        addPropter(jsonObject,"sign", MD5Utils.getAccountSign(jsonObject.toString()));
        return jsonObject;
    }

    /**
     * The map form of the same step: the sign covers the map as it stands, is then put into it,
     * and the same instance is returned.
     */
    public Map<String, String> MD5Sign(Map<String, String> map) {
        addPropter(map,"sign", MD5Utils.getAccountSign(map));
        return map;
    }

    /**
     * A key whose value StringUtils.isEmpty reports as empty is left out rather than sent blank.
     */
    protected void addPropter(JsonObject jsonObject, String propter, String str) {
        if (StringUtils.isEmpty(str)) {
            return;
        }
        jsonObject.addProperty(propter, str);
    }

    protected void addPropter(Map<String, String> map, String propter, String str) {
        if (StringUtils.isEmpty(str)) {
            return;
        }
        map.put(propter, str);
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getApp_key() {
        return app_key;
    }

    /**
     * The int fields are turned into text before the emptiness check, so they always appear. An
     * unset uid is sent as "0", and so is an unset gameVersionCode. Unlike toJson, this map also
     * carries gameVersionCode and gameVersionName.
     */
    public Map<String, String> getArgs() {
        Map<String, String> map = new HashMap<>(0);
        addPropter(map,"app_key", app_key);
        addPropter(map,"ad_id", ad_id);
        addPropter(map,"network_type", network_type);
        addPropter(map,"device_type", device_type);
        addPropter(map,"imei", imei);
        addPropter(map,"mac", mac);
        addPropter(map,"version", RPCClient.VERSION);
        addPropter(map,"mobile", mobile);
        addPropter(map,"uid", uid + "");
        addPropter(map,"version", RPCClient.VERSIONCODE + "");
        addPropter(map,"gameVersionCode", gameVersionCode + "");
        addPropter(map,"gameVersionName", gameVersionName);
        return map;
    }

    public String getDevice_type() {
        return device_type;
    }

    public int getGameVersionCode() {
        return gameVersionCode;
    }

    public String getGameVersionName() {
        return gameVersionName;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public int getUid() {
        return uid;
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

    public void setGameVersionCode(int gameVersionCode) {
        this.gameVersionCode = gameVersionCode;
    }

    public void setGameVersionName(String gameVersionName) {
        this.gameVersionName = gameVersionName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Carries the same base keys as getArgs except the two game version entries. No sign is added
     * here; MD5Sign does that.
     */
    public JsonObject toJson() {
        JsonObject jsonObject = new JsonObject();
        addPropter(jsonObject,"app_key", app_key);
        addPropter(jsonObject,"ad_id", ad_id);
        addPropter(jsonObject,"network_type", network_type);
        addPropter(jsonObject,"device_type", device_type);
        addPropter(jsonObject,"imei", imei);
        addPropter(jsonObject,"mac", mac);
        addPropter(jsonObject,"version", RPCClient.VERSION);
        addPropter(jsonObject,"mobile", mobile);
        addPropter(jsonObject,"uid", uid + "");
        addPropter(jsonObject,"version", RPCClient.VERSIONCODE + "");
        return jsonObject;
    }
}
