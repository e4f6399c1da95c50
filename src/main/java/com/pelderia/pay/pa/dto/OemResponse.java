/*
 * Generic envelope pairing an int error code with a typed data payload; the no-arg constructor
 * leaves error 0 and data null until setters run.
 */
package com.pelderia.pay.pa.dto;

/**
 * 基础返回
 */
public class OemResponse<E> {
    private int error;
    private E data;

    public OemResponse() {
    }

    public OemResponse(int error, E data) {
        this.error = error;
        this.data = data;
    }

    public E getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public void setData(E data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }
}
