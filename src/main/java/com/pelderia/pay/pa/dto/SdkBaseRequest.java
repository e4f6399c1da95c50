/*
 * Builds the common request parameters shared by SDK calls and signs them. getArgs gathers app and
 * device identity from PPayCenter plus a few instance values, and MD5SignArgs adds a "sign" entry
 * to that map. Fields are protected, so subclasses and package code can set them directly. Of
 * these fields, only token, network_type, uid, platform and password feed getArgs.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class SdkBaseRequest {
    protected String uid;
    protected String app_key;
    protected int ad_id;
    protected String device_type;
    protected String imei;
    protected String mac;
    protected String version;
    /**
     * Defaults to 0 and is always sent as text.
     */
    protected int platform = 0;
    protected String network_type;
    protected String token;
    protected String sign;
    protected String password;
    protected String game_version_name;
    protected String game_version_code;

    /**
     * Adds a sign only when the map has no "sign" key yet. A map signed once keeps its first sign
     * on a second call. The given map is changed in place and returned. A null sign from
     * getAccountSign is skipped by addPropter.
     */
    public Map<String, String> MD5Sign(Map<String, String> map) {
        if (!map.containsKey("sign")) {
            String sign = MD5Utils.getAccountSign(map);
            addPropter(map, "sign", sign);
        }
        return map;
    }

    /**
     * Builds a fresh map with getArgs and signs it. Each call rebuilds the map from the current
     * state of PPayCenter and this object.
     */
    public Map<String, String> MD5SignArgs() {
        return MD5Sign(getArgs());
    }

    /**
     * Null values are never stored, so a missing value leaves its key out of the map entirely
     * rather than mapping it to null. An existing key is overwritten by a non-null value.
     */
    protected void addPropter(Map<String, String> result, String key, String value) {
        if (value == null) {
            return;
        }
        result.put(key, value);
    }

    public int getAd_id() {
        return ad_id;
    }

    public String getApp_key() {
        return app_key;
    }

    /**
     * The token is taken from this object unless StringUtils.isEmpty reports it empty. In that
     * case the current user's token from PPayCenter is used, and when there is no user info the
     * "token" key is left out. platform and emu are joined to "", so they are always present, for
     * example platform 0 gives "0". Every other value is skipped when null.
     */
    public Map<String, String> getArgs() {
        Map<String, String> result = new HashMap<>();
        addPropter(result, "app_key", PPayCenter.getAppKey());
        if (StringUtils.isEmpty(token)) {
            if (PPayCenter.getUserInfo() != null) {
                addPropter(result, "token", PPayCenter.getUserInfo().getToken());
            }
        } else {
            addPropter(result, "token", token);
        }
        addPropter(result, "network_type", network_type);
        addPropter(result, "device_type", PPayCenter.getVendor());
        addPropter(result, "imei", PPayCenter.getImei());
        addPropter(result, "version", RPCClient.VERSION);
        addPropter(result, "uid", uid);
        addPropter(result, "mac", PPayCenter.getMac());
        addPropter(result, "platform", "" + platform);
        addPropter(result, "password", password);
        addPropter(result, "ad_id", PPayCenter.getAdId());
        addPropter(result, "game_version_code", PPayCenter.appVersion);
        addPropter(result, "game_version_name", PPayCenter.appName);
        addPropter(result, "emu", "" + PPayCenter.isEmulator());
        addPropter(result, "oaid", PPayCenter.getOaId());

        return result;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getGame_version_code() {
        return game_version_code;
    }

    public String getGame_version_name() {
        return game_version_name;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public String getPassword() {
        return password;
    }

    public int getPlatform() {
        return platform;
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

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setGame_version_code(String game_version_code) {
        this.game_version_code = game_version_code;
    }

    public void setGame_version_name(String game_version_name) {
        this.game_version_name = game_version_name;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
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
