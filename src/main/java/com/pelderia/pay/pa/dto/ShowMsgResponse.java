/*
 * Holds a reply carrying a success flag, an error message and a UserInfo object. is_success is
 * false until it is set, and the other two fields read as null.
 */
package com.pelderia.pay.pa.dto;

public class ShowMsgResponse {
    private String error_msg;
    private boolean is_success;

    public String getError_msg() {
        return error_msg;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isIs_success() {
        return is_success;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Declared after the accessors, and it remains null unless setUserInfo is called.
     */
    private UserInfo userInfo;
}
