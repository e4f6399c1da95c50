/*
 * Holds a success flag and an error message for an unread-message reply; is_success defaults to
 * false until set.
 */
package com.pelderia.pay.pa.dto;

public class UnreadMessageResponse{
    private boolean is_success;

    private String error_msg;

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
