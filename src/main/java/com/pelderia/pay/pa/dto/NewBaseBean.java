package com.pelderia.pay.pa.dto;

/**
 * Reply envelope of the real-name (anti-addiction) service:
 * {"code":0,"success":true,"errorMsg":"","data":T}. code 0 means the call worked.
 */
public class NewBaseBean<T> {
    private int code;
    private boolean success;
    private String errorMsg;
    private T data;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
