/*
 * Plain holder for the data object of an ad-address reply, reached through AdUrlResponse.getAd. It
 * holds an icon address, a button's link and text, a content link and url_v23. Nothing is
 * defaulted, so each getter returns null until its setter runs.
 */
package com.pelderia.pay.pa.dto;

/**
 * 用与获取地址的「data」字段
 */
public class AdUrlData {
    /**
     * 图标访问地址
     */
    private String icon;

    /**
     * 按钮跳转地址
     */
    private String button_url;

    /**
     * 按钮文案
     */
    private String button_copywriting;

    /**
     * 此字段用于跳转至具体的内容
     */
    private String url;

    /**
     * 地址
     */
    private String url_v23;

    public String getButton_copywriting() {
        return button_copywriting;
    }

    public String getButton_url() {
        return button_url;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_v23() {
        return url_v23;
    }

    public void setButton_copywriting(String button_copywriting) {
        this.button_copywriting = button_copywriting;
    }

    public void setButton_url(String button_url) {
        this.button_url = button_url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl_v23(String url_v23) {
        this.url_v23 = url_v23;
    }
}
