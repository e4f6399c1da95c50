/*
 * Holds thirteen String parameters for a special statistics request. Unlike the request classes
 * here that build their own maps, it has no getArgs and no sign, so callers read each value
 * through its getter. Every field is a String, uid included, and reads as null until its setter is
 * called.
 */
package com.pelderia.pay.pa.dto;

/**
 * 专项数据统计请求参数
 */
public class RequestStatsArgs {
    private String act;
    private String app_id;
    private String ad;
    private String ip;
    private String times;
    private String mac;
    private String online;
    private String count_type;
    private String error;
    private String uid;
    private String status;
    private String device_id;
    private String game_id;

    public String getAct() {
        return act;
    }

    public String getAd() {
        return ad;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getCount_type() {
        return count_type;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getError() {
        return error;
    }

    /**
     * Returns game_id exactly as set, with no default and no trimming.
     */
    public String getGame_id() {
        return game_id;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getOnline() {
        return online;
    }

    public String getStatus() {
        return status;
    }

    public String getTimes() {
        return times;
    }

    public String getUid() {
        return uid;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setCount_type(String count_type) {
        this.count_type = count_type;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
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

    public void setOnline(String online) {
        this.online = online;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    /**
     * uid is kept as text here while RebateRequest holds uid as an int, so moving a value between
     * them needs a conversion.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }
}
