/*
 * Holds a reply made of an error message, a success flag and a list of SdkMainBean entries under
 * user_info. toString prints all three.
 */
package com.pelderia.pay.pa.dto;

import java.util.List;

public class GetSdkMainResponse {

    private String error_msg;
    private boolean is_success;
    /**
     * Unlike LoginResponse, user_info here is a list rather than a single UserInfo. It stays null
     * until setUser_info is called.
     */
    private List<SdkMainBean> user_info;

    public String getError_msg() {
        return error_msg;
    }

    public List<SdkMainBean> getUser_info() {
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

    public void setUser_info(List<SdkMainBean> user_info) {
        this.user_info = user_info;
    }

    @Override
    public String toString() {
        return "GetSdkMainResponse{" +
                "error_msg='" + error_msg + '\'' +
                ", is_success=" + is_success +
                ", user_info=" + user_info +
                '}';
    }
}
