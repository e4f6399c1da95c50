/*
 * Message part of ErrorRequestBean, pairing a model type string with a PAPAErrorDto as its args;
 * the constructor sets both, and the setters can replace either.
 */
package com.pelderia.pay.pa.dto;

public class ErrorRequestMessage {
    private String modeltype;
    private PAPAErrorDto args;

    public ErrorRequestMessage(String modeltype, PAPAErrorDto args) {
        this.modeltype = modeltype;
        this.args = args;
    }

    public PAPAErrorDto getArgs() {
        return args;
    }

    public String getModeltype() {
        return modeltype;
    }

    public void setArgs(PAPAErrorDto args) {
        this.args = args;
    }

    public void setModeltype(String modeltype) {
        this.modeltype = modeltype;
    }
}
