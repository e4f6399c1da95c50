/*
 * Holds an inquiry reply made of an error message, a success flag and a single UserInfo.
 */
package com.pelderia.pay.pa.dto;

public class InquiryAccountResponse {
    private String error_msg;
    private boolean is_success;
    private UserInfo user_info;

    public String getError_msg() {
        return error_msg;
    }

    /**
     * Returns null until setUser_info has been called.
     */
    public UserInfo getUser_info() {
        return user_info;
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

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }
}
