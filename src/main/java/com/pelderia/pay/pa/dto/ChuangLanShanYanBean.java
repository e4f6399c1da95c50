/*
 * Holds an app key and an int enabled flag for this login option, filled through its setters.
 */
package com.pelderia.pay.pa.dto;

public class ChuangLanShanYanBean {
    private String appKey;
    private int			enabled;

    public String getAppKey() {
        return appKey;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }
}
