/*
 * Reply to an ad-address request. is_success and error_msg report the outcome, and ad carries the
 * AdUrlData, which stays null until set.
 */
package com.pelderia.pay.pa.dto;

/**
 * 获取相关地址的返回信息
 */
public class AdUrlResponse {
    private AdUrlData ad;
    private String error_msg;
    private boolean is_success;

    public AdUrlData getAd() {
        return ad;
    }

    public String getError_msg() {
        return error_msg;
    }

    public boolean isIs_success() {
        return is_success;
    }

    public void setAd(AdUrlData ad) {
        this.ad = ad;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
