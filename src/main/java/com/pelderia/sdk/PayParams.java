/*
 * A plain holder of one game order, filled through its setters. PeldeRiaPlatform.pay copies its
 * readable fields into a PaayArg: price as MONEY_AMOUNT text, orderID, roleId as APP_USER_ID,
 * roleName, serverName, payNotifyUrl, productId, productName, and extension as APP_EXT1.
 */
package com.pelderia.sdk;

/**
 * An order as the game sends it (bridge message 1007). price is in yuan.
 */
public class PayParams {
    /**
     * Also names the order in pay's log line and is passed twice to submitPay.
     */
    private String orderID;
    private int buyNum;
    private int coinNum;
    private String extension;
    /**
     * pay sends it as text and, times 100, as fen to the statistics: 6 yuan gives "6" and 600; the
     * int product stays exact only up to 21474836 yuan.
     */
    private int price;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Sent as APP_USER_ID; the SDK uid goes separately in PA_OPEN_UID.
     */
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String vip;
    private String payNotifyUrl;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    /**
     * Passed back unchanged with the pay result (the order's APP_EXT1).
     */
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Amount in yuan.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Sent as NOTIFY_URI and handed on to submitPay as well.
     */
    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }
}
