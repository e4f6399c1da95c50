/*
 * Envelope for a stats report: version, device id, request type and a sign sit beside one
 * ErrorPapaRequestMessage, which carries a model type and a RequestStatsArgs payload.
 */
package com.pelderia.pay.pa.dto;

/**
 * 统计请求 对象类
 */
public class ErrorPapaRequestBean {
    private String				version;
    private String			deviceid;
    private String			requesttype;
    private String			sign;
    /**
     * Single nested message object; replacing it with setMessages does not change the stored sign.
     */
    private ErrorPapaRequestMessage messages;

    /**
     * Every field is set in one step from the arguments; the sign is stored as passed and is not
     * computed from the other fields here.
     */
    public ErrorPapaRequestBean(String version, String deviceid, String requesttype, String sign, ErrorPapaRequestMessage messages) {
        this.version = version;
        this.deviceid = deviceid;
        this.requesttype = requesttype;
        this.sign = sign;
        this.messages = messages;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public ErrorPapaRequestMessage getMessages() {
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

    public void setMessages(ErrorPapaRequestMessage messages) {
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
