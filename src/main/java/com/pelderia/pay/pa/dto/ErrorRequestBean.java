/*
 * Same envelope shape as ErrorPapaRequestBean, but its message is an ErrorRequestMessage whose
 * args is a PAPAErrorDto; version, device id, request type and sign travel beside it.
 */
package com.pelderia.pay.pa.dto;

/**
 * 统计请求 对象类
 */
public class ErrorRequestBean {
    private String				version;
    private String			deviceid;
    private String			requesttype;
    private String			sign;
    private ErrorRequestMessage messages;

    /**
     * Takes all five values at once; the sign is kept exactly as passed, and nothing here
     * recomputes it when other fields change through the setters.
     */
    public ErrorRequestBean(String version, String deviceid, String requesttype, String sign, ErrorRequestMessage messages) {
        this.version = version;
        this.deviceid = deviceid;
        this.requesttype = requesttype;
        this.sign = sign;
        this.messages = messages;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public ErrorRequestMessage getMessages() {
        return messages;
    }

    public String getRequesttype() {
        return requesttype;
    }

    public String getSign() {
        return sign;
    }

    public String getVersion() {
        return version;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setMessages(ErrorRequestMessage messages) {
        this.messages = messages;
    }

    public void setRequesttype(String requesttype) {
        this.requesttype = requesttype;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
