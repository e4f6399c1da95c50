/*
 * Message part of ErrorPapaRequestBean, pairing a model type string with a RequestStatsArgs
 * argument object; the constructor sets both.
 */
package com.pelderia.pay.pa.dto;

public class ErrorPapaRequestMessage {
    private String modeltype;
    private RequestStatsArgs args;

    public ErrorPapaRequestMessage(String modeltype, RequestStatsArgs args) {
        this.modeltype = modeltype;
        this.args = args;
    }

    public RequestStatsArgs getArgs() {
        return args;
    }

    public String getModeltype() {
        return modeltype;
    }

    public void setArgs(RequestStatsArgs args) {
        this.args = args;
    }

    public void setModeltype(String modeltype) {
        this.modeltype = modeltype;
    }
}
