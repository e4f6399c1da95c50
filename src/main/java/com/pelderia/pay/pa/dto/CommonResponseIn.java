/*
 * Generic inner part of a response: a success flag, an error message and an info payload of type
 * E.
 */
package com.pelderia.pay.pa.dto;

public class CommonResponseIn<E> {

    public String getError_msg() {
        return error_msg;
    }

    public E getInfo() {
        return info;
    }

    public boolean isIs_success() {
        return is_success;
    }

    /**
     * Leaves is_success false and error_msg and info null until the setters run.
     */
    public CommonResponseIn() {

    }

    public CommonResponseIn(E info) {
        this.info = info;
    }

    private String error_msg;

    private E info;

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setInfo(E info) {
        this.info = info;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    private boolean is_success;
}
