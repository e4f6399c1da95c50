/*
 * Holds a login reply made of an error message, a success flag and a JverificationLoginStatusInfo
 * that carries the detailed state.
 */
package com.pelderia.pay.pa.dto;

public class JverificationLoginResponse {
    private String error_msg;
    /**
     * Stays null until setInfo is called; only a newly constructed JverificationLoginStatusInfo
     * carries the defaults from setDeft.
     */
    private JverificationLoginStatusInfo info;
    private boolean is_success;

    public String getError_msg() {
        return error_msg;
    }

    public JverificationLoginStatusInfo getInfo() {
        return info;
    }

    public boolean isIs_success() {
        return is_success;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setInfo(JverificationLoginStatusInfo info) {
        this.info = info;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
