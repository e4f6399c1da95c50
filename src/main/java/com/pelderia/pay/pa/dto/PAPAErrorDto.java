/*
 * Plain bean of nine String fields with matching getters and setters and no other logic; unlike
 * the request beans beside it, it builds no parameter map and computes no signature, so nothing
 * here derives or validates any value.
 */
package com.pelderia.pay.pa.dto;

public class PAPAErrorDto {

    /**
     * model : string
     * plugin_package_name : string
     * plugin_version : string
     * times : string
     * ip : string
     * mac : string
     * error : string
     * game_id : string
     * uid : string
     */

    private String model;
    /**
     * All fields start null, and each getter returns exactly what the matching setter stored.
     */
    private String plugin_package_name;
    private String plugin_version;
    /**
     * Stored as text, not a number or time type, so no parsing or range check happens here.
     */
    private String times;
    private String ip;
    private String mac;
    /**
     * A String here, unlike the int error in OemResponse.
     */
    private String error;
    private String game_id;
    private String uid;

    public String getError() {
        return error;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getPlugin_package_name() {
        return plugin_package_name;
    }

    public String getPlugin_version() {
        return plugin_version;
    }

    public String getTimes() {
        return times;
    }

    public String getUid() {
        return uid;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPlugin_package_name(String plugin_package_name) {
        this.plugin_package_name = plugin_package_name;
    }

    public void setPlugin_version(String plugin_version) {
        this.plugin_version = plugin_version;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
