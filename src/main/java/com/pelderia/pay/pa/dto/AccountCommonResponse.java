/*
 * Generic response envelope that pairs an int error with a payload of type E, so one class can
 * carry differently typed account payloads.
 */
package com.pelderia.pay.pa.dto;

public class AccountCommonResponse<E> {
    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    private int error;
    private E data;


    public E getData() {
        return data;
    }


    public void setData(E data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AccountCommonResponse{" +
                "error=" + error +
                ", data=" + data +
                '}';
    }
}
