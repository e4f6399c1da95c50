/*
 * Builds the signed parameter map for a tourist login from nine caller-set fields plus values read
 * at call time from RPCClient and PPayCenter. getArgs fills the map, signs it with
 * MD5Utils.getAccountSign and adds that signature last.
 */
package com.pelderia.pay.pa.dto;

import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.http.RPCClient;

import java.util.HashMap;
import java.util.Map;

public class TouristLoginRequest {
    /**
     * Explicit no-argument constructor; every field starts as null and is filled through setters.
     */
    public TouristLoginRequest() {
    }

    private String reg_type;
    private String app_key;
    private String ad_id;
    private String device_type;
    private String mac;
    private String imei;
    private String new_imei;
    private String password;
    private String network_type;

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public Map<String, String> getArgs() {
        // Each call builds a fresh map, so fields changed after a call show up only in the next
        // call's result.
        HashMap<String, String> args = new HashMap<>(0);
        args.put("app_key", app_key);
        args.put("ad_id", ad_id);
        args.put("device_type", device_type);
        args.put("network_type", network_type);
        args.put("password", password);
        args.put("reg_type", reg_type);
        args.put("mac", mac);
        args.put("imei", imei);
        args.put("new_imei", new_imei);
        args.put("version", RPCClient.VERSION);
        // oaid and emu come from static PPayCenter calls made at this moment, not from fields, so
        // two calls can differ even if no setter ran.
        args.put("oaid", PPayCenter.getOaId());
        // Concatenating with an empty string turns the result into its text form so it fits the
        // String-valued map.
        args.put("emu", PPayCenter.isEmulator() + "");

        // Signing comes after all twelve entries are in place and before sign is added, so the
        // signature covers them but not itself.
        String sign = MD5Utils.getAccountSign(args);
        args.put("sign", sign);
        return args;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public String getNew_imei() {
        return new_imei;
    }

    public void setNew_imei(String new_imei) {
        this.new_imei = new_imei;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getReg_type() {
        return reg_type;
    }

    public void setReg_type(String reg_type) {
        this.reg_type = reg_type;
    }
}
