/*
 * Result holder with a success flag, an error message and a UserInfo payload; is_success defaults
 * to false and the other two to null until set.
 */
package com.pelderia.pay.pa.dto;

/**
 * 支付行为的返回
 */
public class PayActionResponse {

    private boolean is_success;
    private String error_msg;
    private UserInfo info;


    public String getError_msg() {
        return error_msg;
    }

    public UserInfo getInfo() {
        return info;
    }

    public boolean isIs_success() {
        return is_success;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }


}
